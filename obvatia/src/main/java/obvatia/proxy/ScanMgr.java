/*
 * Server calls for multi-read scanning: adding ID codes to a batch, reading a batch's contents
 * grouped for the stack check, running the multi-read procedure and stack check processing, and
 * deleting codes from a batch.
 */
package obvatia.proxy;

import obvatia.bl.scan.MultiReadStackCheckStackGroupedContents;
import obvatia.dto.multiread.MultiReadDTO;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.HashMap;

public interface ScanMgr extends GenericMgr {

	// Adds the ID codes to the batch; action 3 also processes them.
	void registerScannedTagsForMultiRead(int screen, int action, MultiReadDTO multiReadDTO) throws ServerArchipelException;

	/**
	 * InScanForm asks with subbatch 0 and without missing quantities.
	 */
	MultiReadStackCheckStackGroupedContents getBatchContentsForStackCheck(long batchID, int subbatch, boolean withMissingQuantities) throws ServerArchipelException;

	void doMultiReadProcedure(int screen, long batchID, int action, HashMap<String, Object> params) throws ServerArchipelException;

	long doStackCheckProcessing(long batchID, int noOfScannedElements, int result) throws ServerArchipelException;

	void deleteContentsForBatch(long batchID, ArrayList<String> idCodes) throws ServerArchipelException;
}
