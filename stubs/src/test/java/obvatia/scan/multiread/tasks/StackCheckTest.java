package obvatia.scan.multiread.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.bl.garment.Garment;
import obvatia.bl.scan.MultiReadStackCheckStackContents;
import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.comm.MultiReadScanEvent;
import obvatia.comm.StationDevices;
import obvatia.forms.MainForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.MultiReadFixedParametersManager;
import obvatia.scan.multiread.MultiReadScanBatchManager;
import obvatia.scan.multiread.StackCheckConveyorBeltController;
import obvatia.scan.multiread.view.ContinuousStackCheckReadingMultiReadPanel;
import obvatia.util.SelectionCriteria;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StackCheckTest {

	// Records what the station is sent.
	static class Station implements StationDevices {
		final List<String> sent = new ArrayList<>();

		public void start(Listener listener) {
		}

		public synchronized void setOutput(int output, boolean open) {
			sent.add(output + (open ? "+" : "-"));
		}

		public synchronized void printLabel(String text) {
			sent.add(text);
		}

		public synchronized void answerWilgengroep(int answer) {
			sent.add("answer " + answer);
		}

		// What was sent from the label of the processed stack on, once the outputs followed it.
		synchronized String afterLabel() throws InterruptedException {
			for (int i = 0; i < 100; i++) {
				int label = sent.stream().filter(s -> s.startsWith("Virtual")).findFirst().map(sent::indexOf).orElse(sent.size());
				if (sent.size() >= label + 5)
					return String.join(" ", sent.subList(label, label + 5));
				wait(50);
			}
			return String.join(" ", sent);
		}
	}

	@BeforeAll
	static void start() throws Exception {
		Path config = Files.createTempFile("stackcheck", ".properties");
		Files.writeString(config, "noStackTimeOutMilliseconds=300\nwilgengroepInterface=true\nallowConfirmIncompleteStacks=true\n"
				+ "outputATrigger=1\noutputBTrigger=2\noutputCTrigger=3\noutputDTrigger=4\ncreateBundles=true\n");
		System.setProperty("obvatia.stackcheck", config.toString());
		MainForm.main(new String[0]);
	}

	private static String readStack(WilgengroepInterfaceRequest request, String... codes) throws Exception {
		Station station = new Station();
		ContinuousStackCheckReadingMultiReadPanel panel = new ContinuousStackCheckReadingMultiReadPanel(station);
		panel.getController().start();
		long batch = MultiReadScanBatchManager.getInstance().get().getID();
		if (request != null)
			panel.getController().wilgengroepRequest(request);
		for (String code : codes)
			panel.getController().tagRead(new MultiReadScanEvent(code, System.currentTimeMillis()));
		String sent = station.afterLabel();
		assertTrue(MultiReadScanBatchManager.getInstance().get().getID() != batch, "a new batch starts");
		return sent + " " + String.join(" ", station.sent.stream().filter(x -> x.startsWith("answer")).toList());
	}

	private static MultiReadStackCheckStackContents entry(long customer, long product, int pieces) {
		MultiReadStackCheckStackContents c = new MultiReadStackCheckStackContents();
		c.setCustomerID(customer);
		c.setProductID(product);
		c.setNoPieces(pieces);
		c.setStackSize(3);
		return c;
	}

	@Test
	void inScanCodesAreRegisteredAndProcessingSetsTheLastScanTime() throws Exception {
		MultiReadScanBatchManager.getInstance().createNewMultiReadScanBatchRecord();
		Set<MultiReadScanEvent> read = Set.of(new MultiReadScanEvent("G0301", 1), new MultiReadScanEvent("G9999", 1));
		new ValidateAndProcessStandardMultiRead(1, ValidateAndProcessTask.TaskOperationType.VALIDATE, read).run();
		SelectionCriteria pack = new SelectionCriteria().add("idCode", "G0301");
		assertNull(ProxyAppServer.getInstance().getScanMgr().genericGetAll(pack, Garment.class).get(0).getLastScanTime());
		assertEquals("G9999", ProxyAppServer.getInstance().getScanMgr().getBatchContentsForStackCheck(MultiReadScanBatchManager.getInstance().get().getID(), 0, false).getExceptions().get(0).getIDCode());
		new ValidateAndProcessStandardMultiRead(1, ValidateAndProcessTask.TaskOperationType.PROCESS, Set.of()).run();
		assertNotNull(ProxyAppServer.getInstance().getScanMgr().genericGetAll(pack, Garment.class).get(0).getLastScanTime());
	}

	@Test
	void stackCheckMakesAVirtualBundleAndDrivesTheOutputs() throws Exception {
		String sent = readStack(null, "G0101", "G0102", "G0103");
		assertTrue(sent.matches("Virtual bundle \\d+ 1\\+ 2- 3- 4- "), sent);
		assertTrue(readStack(null, "G0101", "G0201", "G9999").endsWith("1- 2+ 3- 4- "));
		assertTrue(readStack(new WilgengroepInterfaceRequest(), "G0104", "G0105", "G0106").contains("answer 2"));
	}

	@Test
	void validateContentRejectsMixedStacks() {
		PurgeStackCheckMultiReadTask task = new PurgeStackCheckMultiReadTask();
		assertFalse(task.validateContent(List.of(entry(1, 2, 1), entry(1, 2, 1))));
		assertTrue(task.validateContent(List.of(entry(1, 2, 1), entry(3, 2, 1))));
		assertTrue(task.validateContent(List.of(entry(1, 2, 1), entry(1, 4, 1))));
		MultiReadStackCheckStackContents pack = entry(5, 6, 1);
		pack.setPack(true);
		assertFalse(task.validateContent(List.of(entry(1, 2, 1), pack)));
		pack.setMultiReadExceptionID(1);
		assertTrue(task.validateContent(List.of(entry(1, 2, 1), pack)));
	}

	private static PurgeStackCheckMultiReadTask task(Station station) {
		PurgeStackCheckMultiReadTask task = new PurgeStackCheckMultiReadTask();
		task.setStackCheckMultiReadPanel(new ContinuousStackCheckReadingMultiReadPanel(station));
		task.setConveyorBeltController(new StackCheckConveyorBeltController(station));
		return task;
	}

	// A confirmed one-entry stack is processed at once, which takes the mode and size from the parameters.
	private static void setMode(PurgeStackCheckMultiReadTask task, int mode, int size) {
		MultiReadFixedParametersManager.getInstance().getParams().put("stackmode", mode);
		MultiReadFixedParametersManager.getInstance().getParams().put("stacksize", size);
		task.setValidatedList(new ArrayList<>(List.of(entry(1, 2, 1))));
		task.setConfirmStackCheck(true);
		task.run();
		assertFalse(task.isConfirmStackCheck());
	}

	@Test
	void stackSizeFollowsTheModeTheFixedSizeAndTheConfirmation() {
		PurgeStackCheckMultiReadTask task = task(new Station());
		MultiReadStackCheckStackContents missing = entry(1, 2, 2);
		missing.setMissingQuantity(1);
		setMode(task, 1, 0);
		task.calculateStackSize(List.of(missing));
		assertFalse(task.isStackSizeNotCorrect());
		setMode(task, 2, 0);
		task.calculateStackSize(List.of(missing));
		assertTrue(task.isStackSizeNotCorrect());
		task.setConfirmStackCheck(true);
		task.calculateStackSize(List.of(missing));
		assertFalse(task.isStackSizeNotCorrect(), "a confirmed shortfall is accepted");
		setMode(task, 2, 4);
		task.setConfirmStackCheck(true);
		task.calculateStackSize(List.of(entry(1, 2, 5)));
		assertTrue(task.isStackSizeNotCorrect(), "a surplus over the fixed size is not");
		task.calculateStackSize(List.of(entry(1, 2, 4)));
		assertFalse(task.isStackSizeNotCorrect());
	}

	@Test
	void theFourTriggersFollowTheStacksFaults() throws Exception {
		Station station = new Station();
		PurgeStackCheckMultiReadTask task = task(station);
		setMode(task, 2, 0);
		station.sent.clear();
		task.validateContent(List.of(entry(1, 2, 1), entry(3, 2, 1)));
		task.openValves();
		MultiReadStackCheckStackContents missing = entry(1, 2, 1);
		missing.setMissingQuantity(2);
		task.setValvesAreAlreadyOpened(false);
		task.calculateStackSize(List.of(missing));
		task.validateContent(List.of(missing));
		task.openValves();
		assertEquals("1- 2+ 3- 4+ 1- 2+ 3+ 4-", String.join(" ", station.sent));
	}
}
