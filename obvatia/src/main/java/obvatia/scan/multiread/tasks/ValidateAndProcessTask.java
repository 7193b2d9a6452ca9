/*
 * run turns the events into a list of ID codes and builds a MultiReadDTO from the current batch,
 * those codes and a copy of the fixed parameters. It then calls the one abstract step that matches
 * the operation type. A ServerArchipelException goes to ExceptionHandler, and the listener, when
 * set, still receives the event afterwards.
 */
package obvatia.scan.multiread.tasks;

import obvatia.bl.scan.MultiReadScanBatch;
import obvatia.comm.MultiReadScanEvent;
import obvatia.dto.multiread.MultiReadDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.scan.multiread.MultiReadFixedParametersManager;
import obvatia.scan.multiread.MultiReadScanBatchManager;
import obvatia.scan.multiread.events.MultiReadValidationEvent;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.function.Consumer;

// Runs one phase of a multi-read for the current batch and hands the outcome to its listener.
public abstract class ValidateAndProcessTask implements Runnable {

    public enum TaskOperationType {
        VALIDATE, PROCESS, VALIDATE_AND_PROCESS
    }

    protected final int screen;
    private final TaskOperationType operationType;
    private final Set<MultiReadScanEvent> events;
    /**
     * Optional. It must be set before run to see the outcome, and it is called on run's thread.
     */
    private Consumer<MultiReadValidationEvent> listener;

    protected ValidateAndProcessTask(int screen, TaskOperationType operationType, Set<MultiReadScanEvent> events) {
        this.screen = screen;
        this.operationType = operationType;
        this.events = events;
    }

    public void setListener(Consumer<MultiReadValidationEvent> listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MultiReadValidationEvent event = new MultiReadValidationEvent();
        // May be null when no batch has been created; the in-scan form and the stack check
        // controller create one first.
        MultiReadScanBatch batch = MultiReadScanBatchManager.getInstance().get();
        ArrayList<String> idCodes = new ArrayList<>();
        events.forEach(e -> idCodes.add(e.getIdCode()));
        // The parameter map is copied, so later changes on the stack check screen do not alter
        // this request; with the defaults it holds stackmode 2 and stacksize 0.
        MultiReadDTO multiReadDTO = new MultiReadDTO(batch, idCodes, new HashMap<>(MultiReadFixedParametersManager.getInstance().getParams()));
        try {
            // Only PROCESS also receives the batch; VALIDATE_AND_PROCESS falls to the last branch.
            if (operationType == TaskOperationType.VALIDATE)
                doValidate(event, multiReadDTO);
            else if (operationType == TaskOperationType.PROCESS)
                doProcess(event, batch, multiReadDTO);
            else
                doValidateAndProcess(event, multiReadDTO);
        } catch (ServerArchipelException e) {
            // Only this exception is caught; any other leaves run before the listener is called.
            ExceptionHandler.handle(e);
        }
        if (listener != null)
            listener.accept(event);
    }

    protected abstract void doValidateAndProcess(MultiReadValidationEvent event, MultiReadDTO multiReadDTO) throws ServerArchipelException;

    protected abstract void doProcess(MultiReadValidationEvent event, MultiReadScanBatch batch, MultiReadDTO multiReadDTO) throws ServerArchipelException;

    protected abstract void doValidate(MultiReadValidationEvent event, MultiReadDTO multiReadDTO) throws ServerArchipelException;
}
