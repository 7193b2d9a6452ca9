/*
 * Registers garments at in-scan. Pressing Enter in the ID code field looks the code up on the
 * server and shows the garment's customer and distribution point, then registers the code. After
 * the reader button is pressed, each tag the station devices report is registered the same way.
 * Registration and the process button both call run, which queues the phase on one background
 * thread. That thread creates a batch when none exists, runs the standard multi-read task and
 * loads the batch contents into the table. The process-at-once checkbox decides whether a
 * registration is only validated or validated and processed.
 */
package obvatia.forms.scan;

import obvatia.bl.garment.Garment;
import obvatia.bl.scan.MultiReadStackCheckStackGroupedContents;
import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.comm.MultiReadScanEvent;
import obvatia.comm.StationDevices;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.multiread.MultiReadScanBatchManager;
import obvatia.scan.multiread.tasks.ValidateAndProcessStandardMultiRead;
import obvatia.scan.multiread.tasks.ValidateAndProcessTask;
import obvatia.scan.multiread.view.MultiReadContentsTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// In-scan of garments: an ID code typed or read here finds its garment and is registered for the current multi-read
// batch, whose codes are listed as the server reports them.
public class InScanForm extends JFrame {

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("InScanForm_Res");
	/**
	 * Screen number handed to the multi-read task; the stack check controller uses 2.
	 */
	static final int SCREEN = 1;
	final JTextField txtIdCode = new JTextField(14);
	final JLabel lblGarment = new JLabel(" ");
	final JButton btnSoilCount = new JButton();
	final JCheckBox cbProcessAtOnce = new JCheckBox();
	final MultiReadContentsTableModel batchModel = new MultiReadContentsTableModel();
	/**
	 * A single thread, so phases run one at a time in the order they were queued, and a process
	 * request waits for earlier registrations.
	 */
	private final ExecutorService multiRead = Executors.newSingleThreadExecutor();
	/**
	 * The last garment found by actionIdCode, or null when the code was unknown; actionSoilCount
	 * reads it.
	 */
	Garment garment;

	public InScanForm() {
		setTitle(res.getString("Title"));
		btnSoilCount.setText(res.getString("btnSoilCount"));
		btnSoilCount.setEnabled(false);
		btnSoilCount.addActionListener(e -> actionSoilCount());
		txtIdCode.addActionListener(e -> {
			// Blank input neither looks anything up nor registers a scan.
			if (txtIdCode.getText().isBlank())
				return;
			actionIdCode();
			// The code is registered whether or not a garment was found, after the label has been
			// updated.
			register(new MultiReadScanEvent(txtIdCode.getText().trim(), System.currentTimeMillis()));
		});
		cbProcessAtOnce.setText(res.getString("cbProcessAtOnce"));
		JButton btnProcess = new JButton(res.getString("btnProcess"));
		// No new codes are sent: only the batch as it stands is processed.
		btnProcess.addActionListener(e -> run(ValidateAndProcessTask.TaskOperationType.PROCESS, Set.of()));
		JButton btnReader = new JButton(res.getString("btnReader"));
		btnReader.addActionListener(e -> {
			// Disabled so the device listener is started once; nothing here enables the button
			// again.
			btnReader.setEnabled(false);
			StationDevices.find().start(new StationDevices.Listener() {
				public void tagRead(MultiReadScanEvent event) {
					register(event);
				}

				public void sensor(boolean high, long time) {
				}

				public void wilgengroepRequest(WilgengroepInterfaceRequest request) {
				}
			});
		});
		JPanel idCode = new JPanel(new FlowLayout(FlowLayout.LEFT));
		idCode.add(new JLabel(res.getString("lblIdCode")));
		idCode.add(txtIdCode);
		idCode.add(btnSoilCount);
		idCode.add(lblGarment);
		JPanel multiReadButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		multiReadButtons.add(cbProcessAtOnce);
		multiReadButtons.add(btnProcess);
		multiReadButtons.add(btnReader);
		add(idCode, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(batchModel)), BorderLayout.CENTER);
		add(multiReadButtons, BorderLayout.SOUTH);
		setSize(800, 400);
		setLocationRelativeTo(null);
	}

	public JTextField getIdCodeField() {
		return txtIdCode;
	}

	void actionIdCode() {
		try {
			ArrayList<Garment> found = ProxyAppServer.getInstance().getScanMgr().genericGetAll(new SelectionCriteria().add("idCode", txtIdCode.getText().trim()), Garment.class);
			// With several matches the first is taken.
			garment = found.isEmpty() ? null : found.get(0);
		} catch (Exception e) {
			// When the lookup throws, garment is not reassigned, so the label and button below
			// follow the value it held before.
			ExceptionHandler.handle(e);
		}
		// Shows the customer name, followed by " / " and the distribution point when there is one.
		lblGarment.setText(garment == null ? res.getString("msgUnknownIdCode")
				: garment.getCustomer().getName() + (garment.getDistributionPoint() != null ? " / " + garment.getDistributionPoint() : ""));
		// actionSoilCount uses the distribution point's ID, so the button is enabled only for a
		// garment that has a distribution point.
		btnSoilCount.setEnabled(garment != null && garment.getDistributionPoint() != null);
	}

	void register(MultiReadScanEvent event) {
		run(cbProcessAtOnce.isSelected() ? ValidateAndProcessTask.TaskOperationType.VALIDATE_AND_PROCESS : ValidateAndProcessTask.TaskOperationType.VALIDATE, Set.of(event));
	}

	// Runs the phase off the event thread, then lists the batch's codes as the server reports them; a processed batch is closed.
	private void run(ValidateAndProcessTask.TaskOperationType operation, Set<MultiReadScanEvent> events) {
		multiRead.execute(() -> {
			try {
				// A batch is created only when none exists yet, so the first scan has one to go
				// into.
				if (MultiReadScanBatchManager.getInstance().get() == null)
					MultiReadScanBatchManager.getInstance().createNewMultiReadScanBatchRecord();
				// Runs synchronously on this thread with no listener, so its outcome event is not
				// used here; the table is refreshed from the server instead.
				new ValidateAndProcessStandardMultiRead(SCREEN, operation, events).run();
				MultiReadStackCheckStackGroupedContents contents = ProxyAppServer.getInstance().getScanMgr()
						.getBatchContentsForStackCheck(MultiReadScanBatchManager.getInstance().get().getID(), 0, false);
				// The table model is changed on the Swing event thread.
				SwingUtilities.invokeLater(() -> batchModel.setContents(contents.getContents()));
				// After processing, a new batch replaces the current one, so the next scans start
				// fresh while the table still shows the processed batch.
				if (operation == ValidateAndProcessTask.TaskOperationType.PROCESS)
					MultiReadScanBatchManager.getInstance().createNewMultiReadScanBatchRecord();
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		});
	}

	// Opens the soil count of the garment's distribution point for today; leaving it gives the ID code field back.
	void actionSoilCount() {
		SoilCountEntryPerConsPointForm form = new SoilCountEntryPerConsPointForm(this, true);
		form.setFromInscan(this);
		form.setCustomer(garment.getCustomer());
		form.setDepartment(garment.getDepartment(), garment.getDistributionPoint().getID());
		form.setCountDate(Date.valueOf(LocalDate.now()));
		txtIdCode.setEnabled(false);
		form.actionOpen();
	}
}
