/*
 * Decides, once per run, what happens to a stack of tag reads gathered for a stack check. It
 * checks that the entries agree on customer, product and size, and that the count matches the
 * configured stack mode and size. It then reports the outcome to the scan server, which may create
 * a bundle and print a label, starts a new batch, clears the screen and sets four conveyor
 * outputs. Callers fill it through setters (list, panel, conveyor controller, sensor time,
 * confirmation) before run, and configuration and module flags are read once in the constructor.
 * Results such as isStackSizeNotCorrect and hasRejectedReason stay in fields between runs and are
 * read again by openValves and shouldTriggerOutput.
 */
package obvatia.scan.multiread.tasks;

import obvatia.bl.scan.MultiReadStackCheckStackContents;
import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.ConveyorBeltController;
import obvatia.scan.multiread.MultiReadFixedParametersManager;
import obvatia.scan.multiread.MultiReadScanBatchManager;
import obvatia.scan.multiread.StackCheckConveyorBeltController;
import obvatia.scan.multiread.configuration.ConfigurationFactory;
import obvatia.scan.multiread.view.ContinuousStackCheckReadingMultiReadPanel;
import obvatia.swing.ABSSettings;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class PurgeStackCheckMultiReadTask implements Runnable {

    /**
     * Codes an output trigger may hold; shouldTriggerOutput fires an output only for codes 1 to 4,
     * so 0 or any other value leaves it off.
     */
    public static final int NOT_APPLICABLE = 0;
    public static final int STACK_CORRECT = 1;
    public static final int STACK_SIZE_DOES_NOT_MATCH_OR_HAS_REJECTED_REASON = 2;
    public static final int STACK_SIZE_DOES_NOT_MATCH = 3;
    public static final int HAS_REJECTED_REASON = 4;

    /**
     * Starting value of the answer sent to the W interface in run; it is replaced by 1 or 2 only
     * when the stack has the right size and no rejection.
     */
    public static final int STACK_APPROVED = 0;
    public static final int STACK_REJECTED = 1;

    private List<MultiReadStackCheckStackContents> validatedList;
    private int expectedNumberOfTags;
    private boolean confirmStackCheck;
    private ConveyorBeltController conveyorBeltController;
    /**
     * Sensor time passed to every output trigger; volatile, so a value set through
     * setSysTimeFromSensor from another thread is seen here.
     */
    private volatile long systime;

    private ContinuousStackCheckReadingMultiReadPanel continuousStackCheckReadingMultiReadPanel;

    /**
     * An entry read within this many milliseconds of now keeps run from treating the stack as
     * finished outside PED mode.
     */
    private int noStackTimeOutMilliseconds;


    private boolean hasAutoStackCheckInterface;
    private boolean hasWilgengroepInterface;
    private int currentStackCheckMode;
    private int currentStackCheckNumberValue;
    /**
     * Pending W interface request; while set in mode 2, calculateStackSize takes the expected
     * count from it, and run drops it after answering.
     */
    private WilgengroepInterfaceRequest wilgengroepInterfaceRequest;

    //output open/close location/parameters
    private boolean refreshUponRemovedItems;
    private boolean allowConfirmIncompleteStacks;
    private boolean hasUHFCompleteBundleOutscan;
    private int outputATrigger;
    private int outputBTrigger;
    private int outputCTrigger;
    private int outputDTrigger;

    //UHF fetch complete bundle
    private boolean createBundles;
    private boolean createBundlesNoStackSizeCheck;

    private boolean confirmValidStacks;

    /**
     * Starts true; set false after the server processes a stack and true again once a new batch
     * record is created.
     */
    private boolean batchDeleted = true;
    /**
     * Starts true, so a stack can be processed before any sensor update arrives.
     */
    private boolean sensorLow = true;
    private boolean isStackSizeNotCorrect;
    /**
     * In PED mode, blocks a second opening of the outputs until a caller resets it through
     * setValvesAreAlreadyOpened(false).
     */
    private boolean valvesAreAlreadyOpened;
    /**
     * Recomputed at the start of every calculateStackSize call.
     */
    boolean shouldProcessForWInterface;
    private boolean hasRejectedReason;


    public PurgeStackCheckMultiReadTask() {
        // Configuration is cached in fields here, so later changes reach only a newly created
        // task.
        this.noStackTimeOutMilliseconds = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().getNoStackTimeOutMilliseconds();
        // Each module lookup fails on its own; the exception goes to ExceptionHandler and that
        // flag stays false.
        try {
            hasAutoStackCheckInterface = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "AUTOSTACKCHECKINTERFACE");
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        try {
            hasUHFCompleteBundleOutscan = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "UHFCOMPLETEBUNDLEOUTSCAN");
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        this.hasWilgengroepInterface = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isWilgengroepInterface();
        this.refreshUponRemovedItems = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isRefreshUponRemovedItems();
        this.allowConfirmIncompleteStacks = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isAllowConfirmIncompleteStacks();
        this.outputATrigger = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().getOutputATrigger();
        this.outputBTrigger = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().getOutputBTrigger();
        this.outputCTrigger = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().getOutputCTrigger();
        this.outputDTrigger = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().getOutputDTrigger();
        this.createBundles = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isCreateBundles();
        this.createBundlesNoStackSizeCheck = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isCreateBundlesNoStackSizeCheck();
        this.confirmValidStacks = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isConfirmValidStacks();
    }

    @Override
    public void run() {
        // With no list or an empty one nothing happens, not even opening outputs; this also keeps
        // the list.get(0) calls in validateContent and calculateStackSize from failing.
        if (validatedList != null && validatedList.size() != 0) {

            // In PED mode the size check runs before the decision, because shouldProcess below
            // reads isStackSizeNotCorrect.
            if (continuousStackCheckReadingMultiReadPanel.isPEDfunctionality()) {
                refreshCurrentStackCheckModeAndValue();
                calculateStackSize(validatedList);
            }
            boolean purgeList = true;
            boolean haveIterated = false;
            // The stack counts as finished only when every entry is older than the timeout.
            // Example: timeout 3000 ms, now 10000; an entry stamped 7500 is at or after 7000, so
            // purgeList becomes false and the stack waits for a later run.
            for (MultiReadStackCheckStackContents next : validatedList) {
                haveIterated = true;
                if (next.getTimestamp() >= System.currentTimeMillis() - noStackTimeOutMilliseconds) {
                    purgeList = false;
                    break;
                }
            }
            boolean shouldProcess = false;
            if (continuousStackCheckReadingMultiReadPanel.isPEDfunctionality()) {
                // PED mode processes only with the sensor low, uniform content and correct size,
                // and with the panel out of inspection mode, no confirm button showing and no
                // exceptions. validateContent also stores hasRejectedReason, and is skipped when
                // sensorLow is false.
                shouldProcess = (sensorLow && ((!validateContent(validatedList) && (!isStackSizeNotCorrect())) && !continuousStackCheckReadingMultiReadPanel.isInspectionMode() && !continuousStackCheckReadingMultiReadPanel.isBtnConfirmationForConveyorVisible() && !continuousStackCheckReadingMultiReadPanel.hasExceptions()));
            } else {
                // && binds before ||, so an operator confirmation forces processing even when the
                // timeout or sensor test fails.
                shouldProcess = (purgeList && haveIterated && sensorLow || confirmStackCheck);
            }
            if (shouldProcess) {

                refreshCurrentStackCheckModeAndValue();
                // Cleared so that a mode other than 1 or 2 with no stack size, which
                // calculateStackSize leaves untouched, counts as the right size.
                isStackSizeNotCorrect = false;
                int answerForWInterface = STACK_APPROVED;
                // Runs again after the refresh so both flags reflect the latest mode and size, and
                // so confirmStackCheck can excuse a short stack.
                boolean stackComplete = calculateStackSize(validatedList);
                hasRejectedReason = validateContent(validatedList);
                if (shouldProcessForWInterface) {
                    // The answer stays 0 if the size is wrong or content is rejected; otherwise it
                    // is 2 for a complete stack and 1 for an incomplete one.
                    if (((!isStackSizeNotCorrect) && (!hasRejectedReason))) {
                        answerForWInterface = stackComplete ? 2 : 1;
                    }
                    continuousStackCheckReadingMultiReadPanel.sendMessageToWInterface(answerForWInterface);
                    wilgengroepInterfaceRequest = null;
                }


                //UHF fetch complete bundle
                int noOfScannedElements = validatedList != null && validatedList.size() > 0 ? validatedList.get(0).getStackSize() : 0;
                // The count sent to the server starts as the first entry's stack size. Example
                // with incomplete stacks allowed and a confirmation: size 8 with 10 expected in
                // mode 2 becomes 10, and the next test then sees 10 < 10 as false. In another mode
                // with a stack size of 12 it becomes 12 instead.
                if (allowConfirmIncompleteStacks && validatedList != null && noOfScannedElements < expectedNumberOfTags && confirmStackCheck && currentStackCheckMode == 2) {
                    noOfScannedElements = expectedNumberOfTags;
                }
                if (allowConfirmIncompleteStacks && validatedList != null && noOfScannedElements < expectedNumberOfTags && confirmStackCheck && currentStackCheckNumberValue > 0) {
                    noOfScannedElements = currentStackCheckNumberValue;
                }
                // Server work and batch reset need a current batch; without one they are skipped,
                // but the outputs are still opened below.
                if (MultiReadScanBatchManager.getInstance().get() != null) {
                    try {
                        if (hasUHFCompleteBundleOutscan && createBundles) {
                            // Equivalent to !confirmValidStacks || confirmStackCheck. With
                            // confirmValidStacks off both blocks below run; with it on, exactly
                            // one runs, chosen by whether the operator confirmed.
                            if (!confirmValidStacks || (confirmValidStacks && confirmStackCheck)) {
                                boolean result;
                                // The flag is sent as 1 or 0. It is always 1 in mode 1 unless
                                // createBundlesNoStackSizeCheck is set; otherwise it is 1 only
                                // when content is rejected or the size is wrong.
                                if (currentStackCheckMode == 1 && !createBundlesNoStackSizeCheck) {
                                    result = true;
                                } else result = hasRejectedReason || isStackSizeNotCorrect;
                                // The scanned entries are deleted from the batch on the server
                                // before processing; a failed delete is only handled, and
                                // processing still goes on.
                                if (refreshUponRemovedItems) {
                                    deleteBatchContent();
                                }
                                stackCheckProcessing(noOfScannedElements, result);
                                // Reached only if stackCheckProcessing did not throw; an exception
                                // jumps to the catch and leaves the flag as it was.
                                setBatchDeleted(false);
                            }
                            if (!confirmValidStacks || (confirmValidStacks && !confirmStackCheck)) {

                                // In PED mode the batch is closed only for a good stack or a
                                // wrong-sized one the operator confirmed; otherwise the screen and
                                // batch stay so the stack can be corrected.
                                if (!continuousStackCheckReadingMultiReadPanel.isPEDfunctionality() || (continuousStackCheckReadingMultiReadPanel.isPEDfunctionality() && ((!isStackSizeNotCorrect && !hasRejectedReason) || (isStackSizeNotCorrect && confirmStackCheck)))) {
                                    clearTableData();
                                    MultiReadScanBatchManager.getInstance().createNewMultiReadScanBatchRecord();
                                    continuousStackCheckReadingMultiReadPanel.getController().clearBarcodeSet();
                                    setBatchDeleted(true);
                                }
                            }
                        } else {

                            // Without bundle creation a new batch always starts. In PED mode,
                            // though, the table is cleared only when the size is right and no
                            // entry is recent, or when the operator confirmed a wrong size.
                            MultiReadScanBatchManager.getInstance().createNewMultiReadScanBatchRecord();
                            continuousStackCheckReadingMultiReadPanel.getController().clearBarcodeSet();
                            setBatchDeleted(true);
                            if (!continuousStackCheckReadingMultiReadPanel.isPEDfunctionality() || (continuousStackCheckReadingMultiReadPanel.isPEDfunctionality() && ((!isStackSizeNotCorrect && purgeList) || (isStackSizeNotCorrect && confirmStackCheck)))) {
                                clearTableData();
                            }
                        }
                        // Reset after either branch: a confirmation counts for one stack.
                        confirmStackCheck = false;
                        if (hasUHFCompleteBundleOutscan && createBundles && confirmValidStacks) {
                            continuousStackCheckReadingMultiReadPanel.disableStackConfirmationButton();
                        }
                    } catch (Exception e) {
                        ExceptionHandler.handle(e);
                    }
                }
                // Runs whether or not the batch work above failed, so the conveyor is released
                // after every processed stack.
                openValves();
                continuousStackCheckReadingMultiReadPanel.setSensorScanInProgress(false);
            } else {
                // A stack that is not processed still releases the conveyor when the sensor is
                // low, using the flags from the latest checks.
                if (sensorLow) {
                    openValves();
                }
            }
        }
    }

    /**
     * Does nothing without a conveyor controller. In PED mode the outputs are set once until the
     * flag is reset, and panel exceptions count as a rejection; otherwise every call sets them.
     */
    public void openValves() {
        if (conveyorBeltController != null) {

            if (continuousStackCheckReadingMultiReadPanel.isPEDfunctionality()) {
                if (!valvesAreAlreadyOpened) {
                    openValveForConveyorBelt(hasRejectedReason || continuousStackCheckReadingMultiReadPanel.hasExceptions());
                    valvesAreAlreadyOpened = true;
                }


            } else {

                openValveForConveyorBelt(hasRejectedReason);
            }
        }
    }

    /**
     * Requires a current batch, since its ID is read without a null check; run checks this first.
     * A positive bundle ID from the server is shown on the panel, a label is printed in every
     * case, and server errors go to the caller.
     */
    public void stackCheckProcessing(int noOfScannedElements, boolean result) throws Exception {
        long virtualBundleId = ProxyAppServer.getInstance().getScanMgr().doStackCheckProcessing(MultiReadScanBatchManager.getInstance().get().getID(), noOfScannedElements, result ? 1 : 0);
        if (virtualBundleId > 0) {
            continuousStackCheckReadingMultiReadPanel.setVirtualBundleMessage(virtualBundleId);
        }
        continuousStackCheckReadingMultiReadPanel.printNextLabel();
    }

    /**
     * Rejects the stack if any non-pack entry differs from the first in customer, product or size
     * definition (compared with !=). It also rejects if any entry has other products, mixed
     * customers or an exception ID above zero. Every entry is checked, the result is also stored
     * in the field, and an empty list makes list.get(0) throw.
     */
    public boolean validateContent(List<MultiReadStackCheckStackContents> list) {
        boolean hasRejectedReason = false;
        MultiReadStackCheckStackContents first = list.get(0);
        for (MultiReadStackCheckStackContents mrsc : list) {
            if (!mrsc.isPack()) {
                if (first != null && mrsc.getCustomerID() != first.getCustomerID()) {
                    hasRejectedReason = true;
                }
                if (first != null && mrsc.getProductID() != first.getProductID()) {
                    hasRejectedReason = true;
                }
                if (first != null && mrsc.getSizeDefinitionID() != first.getSizeDefinitionID()) {
                    hasRejectedReason = true;
                }

            }
            if (mrsc.getOtherProductsQuantity() > 0) {
                hasRejectedReason = true;
            }
            if (mrsc.getMixedCustomers() > 0) {
                hasRejectedReason = true;
            }

            if (mrsc.getMultiReadExceptionID() > 0) {
                hasRejectedReason = true;
            }

        }
        this.hasRejectedReason = hasRejectedReason;
        return hasRejectedReason;
    }


    /**
     * Sets isStackSizeNotCorrect, and returns true only when the W interface path finds the entry
     * count equal to the expected count. A configured stack size above zero takes precedence over
     * the mode.
     */
    public boolean calculateStackSize(List<MultiReadStackCheckStackContents> list) {
        boolean stackComplete = false;
        shouldProcessForWInterface = hasAutoStackCheckInterface && hasWilgengroepInterface && wilgengroepInterfaceRequest != null && currentStackCheckMode == 2;
        // Example with entries of 4, 4 and 2 pieces and a stack size of 10: summing pieces gives
        // 10, a match, but with refreshUponRemovedItems the entry count of 3 is used and does not
        // match. A short stack is excused when incomplete stacks are allowed and the operator
        // confirmed.
        if (currentStackCheckNumberValue > 0) {
            if (refreshUponRemovedItems) {
                isStackSizeNotCorrect = list.size() != currentStackCheckNumberValue;
                if (allowConfirmIncompleteStacks && list.size() < currentStackCheckNumberValue && confirmStackCheck) {
                    isStackSizeNotCorrect = false;
                }
            } else {
                isStackSizeNotCorrect = list.stream().mapToInt(x -> x.getNoPieces()).sum() != currentStackCheckNumberValue;
                if (allowConfirmIncompleteStacks && list.stream().mapToInt(x -> x.getNoPieces()).sum() < currentStackCheckNumberValue && confirmStackCheck) {
                    isStackSizeNotCorrect = false;
                }
            }
        } else {

            if (currentStackCheckMode == 2) {
                // In mode 2 the expected count starts as the first entry's stack size. With the W
                // interface it is compared with the entry count, then replaced by the request's
                // item count, or by 0 when the request has no RFID.
                expectedNumberOfTags = list.get(0).getStackSize();
                if (shouldProcessForWInterface) {
                    continuousStackCheckReadingMultiReadPanel.setSendMessageTimeoutForWInterface(false);
                    stackComplete = list.size() == expectedNumberOfTags;
                    expectedNumberOfTags = wilgengroepInterfaceRequest.hasRFID() ? wilgengroepInterfaceRequest.getNoOfItems() : 0;
                }
                if (!refreshUponRemovedItems) {
                    // Without refreshUponRemovedItems, any entry with a nonzero missing quantity
                    // marks the size wrong.
                    isStackSizeNotCorrect = (list.stream().filter(l -> l.getMissingQuantity() != 0).count()) > 0;
                } else isStackSizeNotCorrect = list.size() != expectedNumberOfTags;
                // This excuse compares the piece sum, not the entry count, with the expected
                // count.
                if (allowConfirmIncompleteStacks && list.stream().mapToInt(x -> x.getNoPieces()).sum() < expectedNumberOfTags && confirmStackCheck) {
                    isStackSizeNotCorrect = false;
                }
            } else if (currentStackCheckMode == 1) {
                // Mode 1 always counts as the right size; other modes leave the flag unchanged.
                isStackSizeNotCorrect = false;
            }
        }
        return stackComplete;
    }

    /**
     * Both values are cast to Integer and unboxed, so the map must hold Integers under "stackmode"
     * and "stacksize"; a missing key throws NullPointerException.
     */
    private void refreshCurrentStackCheckModeAndValue() {
        currentStackCheckMode = (Integer) MultiReadFixedParametersManager.getInstance().getParams().get("stackmode");
        currentStackCheckNumberValue = (Integer) MultiReadFixedParametersManager.getInstance().getParams().get("stacksize");
    }

    /**
     * Each of the four outputs gets its own decision, and triggerOutput is called for all four,
     * also with false. The controller must be a StackCheckConveyorBeltController, or the cast
     * throws.
     */
    private void openValveForConveyorBelt(boolean hasRejectedReason) {
        boolean shouldOpenValve1 = shouldTriggerOutput(outputATrigger, hasRejectedReason);
        boolean shouldOpenValve2 = shouldTriggerOutput(outputBTrigger, hasRejectedReason);
        boolean shouldOpenValve3 = shouldTriggerOutput(outputCTrigger, hasRejectedReason);
        boolean shouldOpenValve4 = shouldTriggerOutput(outputDTrigger, hasRejectedReason);
        ((StackCheckConveyorBeltController)conveyorBeltController).triggerOutput(1, shouldOpenValve1, systime, System.currentTimeMillis(), false);
        ((StackCheckConveyorBeltController)conveyorBeltController).triggerOutput(2, shouldOpenValve2, systime, System.currentTimeMillis(), false);
        ((StackCheckConveyorBeltController)conveyorBeltController).triggerOutput(3, shouldOpenValve3, systime, System.currentTimeMillis(), false);
        ((StackCheckConveyorBeltController)conveyorBeltController).triggerOutput(4, shouldOpenValve4, systime, System.currentTimeMillis(), false);
    }

    /**
     * Code 1 fires for a good stack and 2 for any fault. Code 3 fires only for a wrong size
     * without a rejection, and 4 only for a rejection with the right size. Example: a wrong size
     * plus a rejection fires only code 2 outputs.
     */
    private boolean shouldTriggerOutput(int outputTrigger, Boolean hasRejectedReason) {
        return outputTrigger > NOT_APPLICABLE &&
                ((outputTrigger == STACK_CORRECT && (!hasRejectedReason && !isStackSizeNotCorrect)) ||
                        (outputTrigger == STACK_SIZE_DOES_NOT_MATCH_OR_HAS_REJECTED_REASON && (hasRejectedReason || isStackSizeNotCorrect)) ||
                        (outputTrigger == STACK_SIZE_DOES_NOT_MATCH && (isStackSizeNotCorrect && !hasRejectedReason)) ||
                        (outputTrigger == HAS_REJECTED_REASON && (hasRejectedReason && !isStackSizeNotCorrect)));
    }

    /**
     * Blocks until clearScreen has run on the event dispatch thread, so the list is empty when run
     * continues; invokeAndWait throws an Error if called from that thread itself. Other failures
     * go to ExceptionHandler.
     */
    private void clearTableData() {
        try {
            SwingUtilities.invokeAndWait(this::clearScreen);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }

    }

    private void clearScreen() {
        continuousStackCheckReadingMultiReadPanel.clearScreen();
        if (validatedList != null) {
            // Empties the very list object given to setValidatedList, so whoever holds it sees it
            // empty too.
            validatedList.clear();
        }
        continuousStackCheckReadingMultiReadPanel.refreshCurrentStackCheckModeAndValueWhenPrevNo();
    }

    /**
     * Sends the ID code of every entry to the server for removal from the current batch; errors
     * are handled and not passed on.
     */
    private void deleteBatchContent() {
        if (validatedList != null && validatedList.size() != 0) {
            try {
                ArrayList<String> idCodes = new ArrayList<>();
                for (MultiReadStackCheckStackContents m : validatedList) {
                    idCodes.add(m.getIDCode());
                }
                ProxyAppServer.getInstance().getScanMgr().deleteContentsForBatch(MultiReadScanBatchManager.getInstance().get().getID(), idCodes);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }

        }
    }

    //<editor-fold defaultstate="collapsed" desc="setters and getters">
    public void setWilgengroepMessageRequest(WilgengroepInterfaceRequest event) {
        this.wilgengroepInterfaceRequest = event;
    }

    public void setExpectedNumberOfTags(int expectedNumberOfTags) {
        this.expectedNumberOfTags = expectedNumberOfTags;
    }

    /**
     * run clears it after processing a stack, provided a batch exists and no error occurs before
     * that point.
     */
    public void setConfirmStackCheck(boolean confirmStackCheck) {
        this.confirmStackCheck = confirmStackCheck;
    }

    public void setSysTimeFromSensor(long systime) {
        this.systime = systime;
    }

    public void setStackCheckMultiReadPanel(ContinuousStackCheckReadingMultiReadPanel continuousStackCheckReadingMultiReadPanel) {
        this.continuousStackCheckReadingMultiReadPanel = continuousStackCheckReadingMultiReadPanel;
    }

    public void setValidatedList(List<MultiReadStackCheckStackContents> validatedList) {
        this.validatedList = validatedList;
    }

    public List<MultiReadStackCheckStackContents> getValidatedList() {
        return this.validatedList;

    }

    public void setConveyorBeltController(ConveyorBeltController conveyorBeltController) {
        this.conveyorBeltController = conveyorBeltController;
    }

    public boolean isConfirmStackCheck() {
        return confirmStackCheck;
    }

    public boolean isBatchDeleted() {
        return batchDeleted;
    }

    public void setBatchDeleted(boolean batchDeleted) {
        this.batchDeleted = batchDeleted;
    }

    public void setSensorLow(boolean sensorLow) {
        this.sensorLow = sensorLow;
    }

    public boolean isStackSizeNotCorrect() {
        return isStackSizeNotCorrect;
    }

    public void setValvesAreAlreadyOpened(boolean valvesAreAlreadyOpened) {
        this.valvesAreAlreadyOpened = valvesAreAlreadyOpened;
    }

    public boolean isValvesAreAlreadyOpened() {
        return valvesAreAlreadyOpened;
    }

    public boolean isHasRejectedReason() {
        return hasRejectedReason;
    }

    //</editor-fold>
}
