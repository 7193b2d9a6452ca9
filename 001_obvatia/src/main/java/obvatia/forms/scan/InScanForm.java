package obvatia.forms.scan;

import obvatia.bl.garment.Garment;
import obvatia.forms.billing.SoilCountEntryPerConsPointForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.FlowLayout;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// In-scan of garments: an ID code typed here finds its garment.
public class InScanForm extends JFrame {

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("InScanForm_Res");
	final JTextField txtIdCode = new JTextField(14);
	final JLabel lblGarment = new JLabel(" ");
	final JButton btnSoilCount = new JButton();
	Garment garment;

	public InScanForm() {
		setTitle(res.getString("Title"));
		btnSoilCount.setText(res.getString("btnSoilCount"));
		btnSoilCount.setEnabled(false);
		btnSoilCount.addActionListener(e -> actionSoilCount());
		txtIdCode.addActionListener(e -> actionIdCode());
		JPanel idCode = new JPanel(new FlowLayout(FlowLayout.LEFT));
		idCode.add(new JLabel(res.getString("lblIdCode")));
		idCode.add(txtIdCode);
		idCode.add(btnSoilCount);
		idCode.add(lblGarment);
		add(idCode);
		setSize(800, 400);
		setLocationRelativeTo(null);
	}

	public JTextField getIdCodeField() {
		return txtIdCode;
	}

	void actionIdCode() {
		try {
			ArrayList<Garment> found = ProxyAppServer.getInstance().getScanMgr().genericGetAll(new SelectionCriteria().add("idCode", txtIdCode.getText().trim()), Garment.class);
			garment = found.isEmpty() ? null : found.get(0);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		lblGarment.setText(garment == null ? res.getString("msgUnknownIdCode")
				: garment.getCustomer().getName() + " / " + garment.getDepartment() + " / " + garment.getDistributionPoint());
		btnSoilCount.setEnabled(garment != null);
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
