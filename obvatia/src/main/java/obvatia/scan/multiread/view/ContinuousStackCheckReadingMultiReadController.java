/*
 * start creates a new batch, schedules the purge task every 500 ms and then listens to the
 * devices. Tag reads, sensor changes, interface requests and confirmations are each posted to the
 * timer thread. There they either update the purge task's state or validate a new code against the
 * current batch. The validated stack is kept in one list that the purge task also holds, and each
 * validation replaces its contents and shows the stack on the panel.
 */
package obvatia.scan.multiread.view;

import obvatia.bl.scan.MultiReadStackCheckStackContents;
import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.comm.MultiReadScanEvent;
import obvatia.comm.StationDevices;
import obvatia.exceptions.ServerArchipelException;
import obvatia.scan.multiread.MultiReadScanBatchManager;
import obvatia.scan.multiread.StackCheckConveyorBeltController;
import obvatia.scan.multiread.tasks.PurgeStackCheckMultiReadTask;
import obvatia.scan.multiread.tasks.ValidateAndProcessStackCheckMultiRead;
import obvatia.scan.multiread.tasks.ValidateAndProcessTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Feeds the station's events to the stack check. Validation and the purge run on one timer thread off the event
// thread, so they never overlap.
public class ContinuousStackCheckReadingMultiReadController implements StationDevices.Listener {

    static final int SCREEN = 2;
    private final ContinuousStackCheckReadingMultiReadPanel panel;
    private final StationDevices devices;
    final PurgeStackCheckMultiReadTask purgeTask = new PurgeStackCheckMultiReadTask();
    /**
     * ID codes already registered for this stack; only clearBarcodeSet empties it.
     */
    private final Set<String> barcodeSet = new HashSet<>();
    /**
     * The same list object is given to the purge task, so its contents are replaced in place and
     * the reference is never swapped.
     */
    private final List<MultiReadStackCheckStackContents> validatedList = new ArrayList<>();
    /**
     * A daemon thread, so it does not keep the application running.
     */
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stack check");
        thread.setDaemon(true);
        return thread;
    });

    public ContinuousStackCheckReadingMultiReadController(ContinuousStackCheckReadingMultiReadPanel panel, StationDevices devices) {
        this.panel = panel;
        this.devices = devices;
        purgeTask.setStackCheckMultiReadPanel(panel);
        purgeTask.setConveyorBeltController(new StackCheckConveyorBeltController(devices));
        purgeTask.setValidatedList(validatedList);
    }

    public void start() throws ServerArchipelException {
        // The batch exists before the first tag can arrive. If creating it fails, start throws
        // before the timer or the devices are started.
        MultiReadScanBatchManager.getInstance().createNewMultiReadScanBatchRecord();
        // Fixed delay: the first purge runs 500 ms after start, and each later run starts 500 ms
        // after the previous one finishes.
        timer.scheduleWithFixedDelay(purgeTask, 500, 500, TimeUnit.MILLISECONDS);
        devices.start(this);
    }

    // A code new to this stack is registered and the stack read again from the server.
    @Override
    public void tagRead(MultiReadScanEvent event) {
        timer.execute(() -> {
            // Set.add returns false for a code seen before, so repeated reads of one tag are
            // dropped.
            if (!barcodeSet.add(event.getIdCode()))
                return;
            ValidateAndProcessTask task = new ValidateAndProcessStackCheckMultiRead(SCREEN, ValidateAndProcessTask.TaskOperationType.VALIDATE, Set.of(event));
            // The listener runs inside task.run on the timer thread, so the purge task never sees
            // the list half-replaced.
            task.setListener(validated -> {
                validatedList.clear();
                validatedList.addAll(validated.getAllValidated());
                panel.showStack(validated.getAllValidated(), validated.getAllExceptions());
            });
            task.run();
        });
    }

    @Override
    public void sensor(boolean high, long time) {
        timer.execute(() -> {
            purgeTask.setSensorLow(!high);
            purgeTask.setSysTimeFromSensor(time);
            // A high sensor signal resets the valves-opened flag to false.
            if (high)
                purgeTask.setValvesAreAlreadyOpened(false);
            panel.setSensorScanInProgress(high);
        });
    }

    @Override
    public void wilgengroepRequest(WilgengroepInterfaceRequest request) {
        timer.execute(() -> purgeTask.setWilgengroepMessageRequest(request));
        // The panel is told at once, while the request itself reaches the purge task through the
        // queue.
        panel.setSendMessageTimeoutForWInterface(true);
    }

    public void confirm() {
        timer.execute(() -> purgeTask.setConfirmStackCheck(true));
    }

    public void clearBarcodeSet() {
        barcodeSet.clear();
    }
}
