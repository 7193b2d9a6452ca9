/*
 * Builds the stack check screen and its controller, which calls back into the panel to show stacks
 * and status. The stack mode combo and the size spinner write the shared fixed parameters on each
 * change. Methods called from the timer thread keep their flags in volatile fields and pass Swing
 * changes to invokeLater. openFrame shows the frame and then starts the controller.
 */
package obvatia.scan.multiread.view;

import obvatia.bl.scan.MultiReadStackCheckStackContents;
import obvatia.comm.StationDevices;
import obvatia.scan.multiread.MultiReadFixedParametersManager;
import obvatia.scan.multiread.configuration.ConfigurationFactory;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

// The stack check screen: the stack as it is read, the stack mode and fixed size, and the confirmation.
public class ContinuousStackCheckReadingMultiReadPanel extends JPanel {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("StackCheck_Res");
    /**
     * Read once per panel, when it is built; each read loads the configuration again through
     * ConfigurationFactory.
     */
    private final boolean pedFunctionality = ConfigurationFactory.getConfigurationManager().getStackCheckProperties().isPEDFunctionality();
    private final StationDevices devices;
    private final ContinuousStackCheckReadingMultiReadController controller;
    final MultiReadContentsTableModel stackModel = new MultiReadContentsTableModel();
    final JComboBox<String> cmbStackMode = new JComboBox<>();
    /**
     * Whole numbers from 0 to 999, starting at 0 as the default stacksize does.
     */
    final JSpinner spStackSize = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
    final JCheckBox cbInspectionMode = new JCheckBox();
    final JButton btnConfirm = new JButton();
    final JLabel lblMessage = new JLabel(" ");
    final JLabel lblSensor = new JLabel(" ");
    /**
     * volatile because showStack writes it on the timer thread while other threads read it.
     */
    private volatile boolean hasExceptions;
    /**
     * Set by setVirtualBundleMessage and reused by printNextLabel.
     */
    private volatile long virtualBundleID;

    public ContinuousStackCheckReadingMultiReadPanel(StationDevices devices) {
        super(new BorderLayout());
        this.devices = devices;
        controller = new ContinuousStackCheckReadingMultiReadController(this, devices);
        cmbStackMode.addItem(res.getString("stackMode1"));
        cmbStackMode.addItem(res.getString("stackMode2"));
        // Index 1 stands for stackmode 2, the fixed parameter default. The listeners are added
        // after this call, so building the screen writes no parameters.
        cmbStackMode.setSelectedIndex(1);
        cmbStackMode.addActionListener(e -> refreshCurrentStackCheckModeAndValueWhenPrevNo());
        spStackSize.addChangeListener(e -> refreshCurrentStackCheckModeAndValueWhenPrevNo());
        cbInspectionMode.setText(res.getString("cbInspectionMode"));
        btnConfirm.setText(res.getString("btnConfirm"));
        btnConfirm.setEnabled(false);
        // The confirmation is queued on the timer thread rather than handled here.
        btnConfirm.addActionListener(e -> controller.confirm());
        JPanel settings = new JPanel(new FlowLayout(FlowLayout.LEFT));
        settings.add(new JLabel(res.getString("lblStackMode")));
        settings.add(cmbStackMode);
        settings.add(new JLabel(res.getString("lblStackSize")));
        settings.add(spStackSize);
        settings.add(cbInspectionMode);
        settings.add(btnConfirm);
        JPanel status = new JPanel(new FlowLayout(FlowLayout.LEFT));
        status.add(lblMessage);
        status.add(lblSensor);
        add(settings, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(stackModel)), BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
    }

    public static void openFrame() {
        ContinuousStackCheckReadingMultiReadPanel panel = new ContinuousStackCheckReadingMultiReadPanel(StationDevices.find());
        JFrame frame = new JFrame(panel.res.getString("Title"));
        frame.add(panel);
        frame.setSize(900, 500);
        frame.setLocationRelativeTo(null);
        // The frame is shown before the controller starts; if start fails, the exception is
        // handled and the frame stays open.
        frame.setVisible(true);
        try {
            panel.controller.start();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    public ContinuousStackCheckReadingMultiReadController getController() {
        return controller;
    }

    void showStack(List<MultiReadStackCheckStackContents> contents, List<MultiReadStackCheckStackContents> exceptions) {
        // Set before the Swing update is queued, so hasExceptions reports the new stack at once;
        // with three exceptions, msgExceptions is formatted with 3.
        hasExceptions = !exceptions.isEmpty();
        SwingUtilities.invokeLater(() -> {
            stackModel.setContents(contents);
            // Confirming is possible only while the stack has contents.
            btnConfirm.setEnabled(!contents.isEmpty());
            lblMessage.setText(hasExceptions ? MessageFormat.format(res.getString("msgExceptions"), exceptions.size()) : " ");
        });
    }

    public boolean isPEDfunctionality() {
        return pedFunctionality;
    }

    public boolean isInspectionMode() {
        return cbInspectionMode.isSelected();
    }

    // This screen shows no conveyor confirmation.
    public boolean isBtnConfirmationForConveyorVisible() {
        return false;
    }

    public boolean hasExceptions() {
        return hasExceptions;
    }

    public void sendMessageToWInterface(int answer) {
        devices.answerWilgengroep(answer);
    }

    // While an answer to the Wilgengroep interface is pending, the screen says so.
    public void setSendMessageTimeoutForWInterface(boolean pending) {
        SwingUtilities.invokeLater(() -> lblSensor.setText(pending ? res.getString("msgWaitingForInterface") : " "));
    }

    public void disableStackConfirmationButton() {
        SwingUtilities.invokeLater(() -> btnConfirm.setEnabled(false));
    }

    public void setSensorScanInProgress(boolean inProgress) {
        SwingUtilities.invokeLater(() -> lblSensor.setText(inProgress ? res.getString("msgSensor") : " "));
    }

    public void setVirtualBundleMessage(long virtualBundleID) {
        this.virtualBundleID = virtualBundleID;
        // String.valueOf keeps MessageFormat from formatting the ID as a number, so 12345 shows as
        // 12345 and not with grouping such as 12,345.
        SwingUtilities.invokeLater(() -> lblMessage.setText(MessageFormat.format(res.getString("msgVirtualBundle"), String.valueOf(virtualBundleID))));
    }

    public void printNextLabel() {
        // Prints the same text the message label shows for the last bundle ID.
        devices.printLabel(MessageFormat.format(res.getString("msgVirtualBundle"), String.valueOf(virtualBundleID)));
    }

    // Runs on the event thread.
    public void clearScreen() {
        // The message label and the controller's barcode set are left as they are.
        stackModel.setContents(List.of());
        btnConfirm.setEnabled(false);
        hasExceptions = false;
    }

    // The stack mode and fixed size chosen on the screen become the fixed parameters.
    public void refreshCurrentStackCheckModeAndValueWhenPrevNo() {
        // The combo index is zero-based and stackmode starts at 1, so index 0 gives 1 and index 1
        // gives 2; the spinner's SpinnerNumberModel yields an Integer.
        MultiReadFixedParametersManager.getInstance().getParams().put("stackmode", cmbStackMode.getSelectedIndex() + 1);
        MultiReadFixedParametersManager.getInstance().getParams().put("stacksize", (Integer) spStackSize.getValue());
    }
}
