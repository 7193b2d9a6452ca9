// Stand-in for the application server's scan manager: keeps each multi-read batch's ID codes with their read times.
package obvatia.stubs;

import obvatia.bl.garment.Garment;
import obvatia.bl.scan.MultiReadStackCheckStackContents;
import obvatia.bl.scan.MultiReadStackCheckStackGroupedContents;
import obvatia.dto.multiread.MultiReadDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ScanMgr;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LocalScanMgr extends LocalContractMgr implements ScanMgr {

	private final Map<Long, LinkedHashMap<String, Long>> batches = new HashMap<>();

	private LinkedHashMap<String, Long> batch(long batchID) {
		return batches.computeIfAbsent(batchID, id -> new LinkedHashMap<>());
	}

	private Garment garment(String idCode) {
		return stored(Garment.class).stream().filter(g -> idCode.equals(g.getIdCode())).findFirst().orElse(null);
	}

	// Each garment of the codes gets its last scan time.
	private void process(Collection<String> idCodes) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		idCodes.stream().map(this::garment).filter(g -> g != null).forEach(g -> g.setLastScanTime(now));
	}

	@Override
	public synchronized void registerScannedTagsForMultiRead(int screen, int action, MultiReadDTO multiReadDTO) {
		long now = System.currentTimeMillis();
		multiReadDTO.getIdCodes().forEach(code -> batch(multiReadDTO.getBatch().getID()).putIfAbsent(code, now));
		if (action == 3)
			process(multiReadDTO.getIdCodes());
	}

	// One entry a code of the batch; unknown codes are exceptions. Other products and customers are counted
	// against each entry, and with the flag the pieces missing to the product's stack size.
	@Override
	public synchronized MultiReadStackCheckStackGroupedContents getBatchContentsForStackCheck(long batchID, int subbatch, boolean withMissingQuantities) {
		MultiReadStackCheckStackGroupedContents grouped = new MultiReadStackCheckStackGroupedContents();
		ArrayList<MultiReadStackCheckStackContents> known = new ArrayList<>();
		batch(batchID).forEach((code, readTime) -> {
			MultiReadStackCheckStackContents c = new MultiReadStackCheckStackContents();
			c.setIDCode(code);
			c.setTimestamp(readTime);
			Garment g = garment(code);
			if (g == null) {
				c.setMultiReadExceptionID(1);
				c.setDescription("Unknown ID code");
				grouped.getExceptions().add(c);
			} else {
				c.setCustomerID(g.getCustomer().getID());
				c.setProductID(g.getProduct().getID());
				c.setSizeDefinitionID(g.getSizeDefinitionID());
				c.setNoPieces(g.getNoPieces());
				c.setPack(g.isPack());
				c.setStackSize(g.getProduct().getStackSize());
				c.setLastScanTime(g.getLastScanTime());
				c.setDescription(g.getCustomer().getName() + " / " + g.getProduct().getCode());
				known.add(c);
			}
			grouped.getContents().add(c);
		});
		for (MultiReadStackCheckStackContents c : known) {
			c.setOtherProductsQuantity((int) known.stream().filter(o -> !o.isPack() && o.getProductID() != c.getProductID()).count());
			c.setMixedCustomers((int) known.stream().filter(o -> o.getCustomerID() != c.getCustomerID()).count());
			if (withMissingQuantities)
				c.setMissingQuantity(c.getStackSize() - known.stream().filter(o -> o.getProductID() == c.getProductID()).mapToInt(o -> o.getNoPieces()).sum());
		}
		return grouped;
	}

	@Override
	public synchronized void doMultiReadProcedure(int screen, long batchID, int action, HashMap<String, Object> params) {
		process(batch(batchID).keySet());
	}

	// The checked stack is processed and becomes a new virtual bundle.
	@Override
	public synchronized long doStackCheckProcessing(long batchID, int noOfScannedElements, int result) {
		process(batch(batchID).keySet());
		return nextID();
	}

	@Override
	public synchronized void deleteContentsForBatch(long batchID, ArrayList<String> idCodes) {
		batch(batchID).keySet().removeAll(idCodes);
	}
}
