/*
 * Stack-check variant of ValidateAndProcessTask in which only the validation hook does work. It
 * registers the scanned tags on the server, then loads the batch contents grouped for a stack
 * check, and stores the validated entries and the exceptions on the event. The combined
 * validate-and-process hook and the process hook are left empty.
 */
package obvatia.scan.multiread.tasks;

import obvatia.bl.scan.MultiReadScanBatch;
import obvatia.bl.scan.MultiReadStackCheckStackGroupedContents;
import obvatia.comm.MultiReadScanEvent;
import obvatia.dto.multiread.MultiReadDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.configuration.ClientStackCheckConfigurationManager;
import obvatia.scan.multiread.events.MultiReadValidationEvent;

import java.util.Set;

public class ValidateAndProcessStackCheckMultiRead extends ValidateAndProcessTask {

    public ValidateAndProcessStackCheckMultiRead(int screen, TaskOperationType operationType, Set<MultiReadScanEvent> events) {
        super(screen, operationType, events);
    }

    @Override
    protected void doValidateAndProcess(MultiReadValidationEvent event, MultiReadDTO multiReadDTO) throws ServerArchipelException {
        //nothing to do
    }

    @Override
    protected void doProcess(MultiReadValidationEvent event, MultiReadScanBatch batch, MultiReadDTO multiReadDTO) throws ServerArchipelException {
        //nothing needed
    }

    @Override
    protected void doValidate(MultiReadValidationEvent event, MultiReadDTO multiReadDTO) throws ServerArchipelException {
        // Registration uses code 3, the same code the standard variant uses in its combined hook.
        ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(screen, 3, multiReadDTO);
        // The last argument is the inverse of refreshUponRemovedItems, read from a new
        // configuration manager on every call.
        MultiReadStackCheckStackGroupedContents allValidated = ProxyAppServer.getInstance().getScanMgr().getBatchContentsForStackCheck(multiReadDTO.getBatch().getID(), multiReadDTO.getBatch().getSubatch(), !(new ClientStackCheckConfigurationManager().getStackCheckProperties().isRefreshUponRemovedItems()));
        event.setAllValidated(allValidated.getContents());
        event.setAllExceptions(allValidated.getExceptions());
    }
}
