/*
 * Standard variant of ValidateAndProcessTask that forwards each hook to the scan server.
 * Validation registers the scanned tags with code 1, the combined hook registers them with code 3,
 * and processing runs the multi-read procedure on the batch with code 2 and the DTO's parameters.
 */
package obvatia.scan.multiread.tasks;

import obvatia.bl.scan.MultiReadScanBatch;
import obvatia.comm.MultiReadScanEvent;
import obvatia.dto.multiread.MultiReadDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.events.MultiReadValidationEvent;

import java.util.Set;

public class ValidateAndProcessStandardMultiRead extends ValidateAndProcessTask {

    public ValidateAndProcessStandardMultiRead(int screen, TaskOperationType operationType, Set<MultiReadScanEvent> events) {
        super(screen, operationType, events);
    }

    @Override
    protected void doValidateAndProcess(MultiReadValidationEvent event, MultiReadDTO multiReadDTO) throws ServerArchipelException {
        ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(screen, 3, multiReadDTO);
    }

    @Override
    protected void doProcess(MultiReadValidationEvent event, MultiReadScanBatch batch, MultiReadDTO multiReadDTO) throws ServerArchipelException {
        // Uses the ID of the batch passed in, not the batch held in the DTO.
        ProxyAppServer.getInstance().getScanMgr().doMultiReadProcedure(screen, batch.getID(), 2, multiReadDTO.getParams());
    }

    @Override
    protected void doValidate(MultiReadValidationEvent event, MultiReadDTO multiReadDTO) throws ServerArchipelException {
        ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(screen, 1, multiReadDTO);
    }
}
