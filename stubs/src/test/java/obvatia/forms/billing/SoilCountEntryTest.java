package obvatia.forms.billing;

import static obvatia.Ui.answer;
import static obvatia.Ui.later;
import static obvatia.Ui.onEdt;
import static obvatia.Ui.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.Ui;
import obvatia.bl.BusinessUnit;
import obvatia.bl.Plant;
import obvatia.bl.customer.DistributionPoint;
import obvatia.forms.MainForm;
import obvatia.forms.scan.InScanForm;
import obvatia.swing.ABSSettings;
import obvatia.swing.button.JABSSaveAndExitButton;

import java.awt.Frame;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoilCountEntryTest {

	static Frame mainForm;

	@BeforeAll
	static void start() throws Exception {
		MainForm.main(new String[0]);
		mainForm = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof MainForm).findFirst().get();
	}

	@AfterEach
	void closeWindows() throws Exception {
		run(() -> Arrays.stream(java.awt.Window.getWindows()).filter(w -> !(w instanceof MainForm)).forEach(w -> w.dispose()));
	}

	private static SoilCountEntryPerConsPointForm open(int accessLevel) throws Exception {
		return onEdt(() -> {
			SoilCountEntryPerConsPointForm form = new SoilCountEntryPerConsPointForm(accessLevel, mainForm);
			form.actionOpen();
			return form;
		});
	}

	private static JSoilCountEntryPerConsPoint presentation(SoilCountEntryPerConsPointForm form) {
		return Ui.all(form, JSoilCountEntryPerConsPoint.class).get(0);
	}

	private static void type(JTextField field, String text) {
		later(() -> {
			field.setText(text);
			field.postActionEvent();
		});
	}

	private static Object count(JSoilCountEntryPerConsPoint p, int row) {
		return p.productsTable.getTableModel().getValueAt(row, 2);
	}

	@Test
	void countsAreEnteredSavedWhenLeavingTheRecordAndShownAgain() throws Exception {
		JSoilCountEntryPerConsPoint p = presentation(open(0));
		type(Ui.all(p.srfCustomer, JTextField.class).get(0), "1001");
		assertEquals("Deliver before 8:00 at the back door", answer("OK"));
		run(() -> {
			p.cmbDepartment.setSelectedIndex(0);
			p.cmbDistributionPoint.setSelectedIndex(0);
			p.dfDate.setDate(Date.valueOf("2026-01-15"));
			p.dfDate.postActionEvent();
			assertEquals(2, p.productsTable.getTableModel().getRowCount());
			p.productsTable.getTableModel().setValueAt(5, 1, 2);
		});
		type(p.dfDate, "2026-01-16");
		assertTrue(answer("Yes").contains("Save them?"));
		assertEquals(0, count(p, 1));

		JSoilCountEntryPerConsPoint again = presentation(open(0));
		run(() -> {
			again.srfCustomer.setPersistentObject(p.srfCustomer.getSelectedCustomer());
			again.afterSelectingCustomer(p.srfCustomer.getSelectedCustomer());
			again.cmbDepartment.setSelectedIndex(0);
			again.cmbDistributionPoint.setSelectedIndex(0);
			again.setInscanDate(Date.valueOf("2026-01-15"));
		});
		assertEquals(5, count(again, 1));
	}

	@Test
	void routeAssistantBarcodeSelectsThePointAndTheModuleIsLookedUpOnce() throws Exception {
		SoilCountEntryPerConsPointForm form = open(0);
		JSoilCountEntryPerConsPoint p = presentation(form);
		assertTrue(form.isRouteAssistantEU());
		assertTrue(p.txtBarcode.isEnabled());
		run(() -> {
			p.txtBarcode.setText("DP0003");
			p.txtBarcode.postActionEvent();
		});
		assertEquals(1002, p.srfCustomer.getSelectedCustomer().getNumber());
		assertEquals("KI", p.cmbDepartment.getItemAt(p.cmbDepartment.getSelectedIndex()).getCode());
		assertEquals("DP0003", ((DistributionPoint) p.cmbDistributionPoint.getSelectedItem()).getBarcode());
		assertEquals(1, p.productsTable.getTableModel().getRowCount());

		BusinessUnit current = ABSSettings.getCurrentBusinessUnit();
		BusinessUnit other = (BusinessUnit) current.makeCopy();
		other.setPlant(new Plant());
		ABSSettings.setCurrentBusinessUnit(other);
		try {
			assertTrue(form.isRouteAssistantEU());
			assertFalse(open(0).isRouteAssistantEU());
		} finally {
			ABSSettings.setCurrentBusinessUnit(current);
		}
	}

	@Test
	void inScanOpensTheGarmentsPointAsADialogAndGivesTheIdCodeFieldBack() throws Exception {
		InScanForm inScan = onEdt(() -> {
			InScanForm f = new InScanForm();
			f.setVisible(true);
			return f;
		});
		run(() -> {
			inScan.getIdCodeField().setText("G0002");
			inScan.getIdCodeField().postActionEvent();
		});
		later(() -> Ui.all(inScan, javax.swing.JButton.class).stream().filter(b -> b.getText().equals("Soil count")).findFirst().get().doClick());
		JSoilCountEntryPerConsPoint p = Ui.shown(JSoilCountEntryPerConsPoint.class);
		run(() -> {
		});
		assertEquals(1002, p.srfCustomer.getSelectedCustomer().getNumber());
		assertEquals("DP0003", ((DistributionPoint) p.cmbDistributionPoint.getSelectedItem()).getBarcode());
		assertEquals(Date.valueOf(LocalDate.now()), p.dfDate.getDate());
		assertFalse(inScan.getIdCodeField().isEnabled());
		JABSSaveAndExitButton saveAndExit = Ui.all(javax.swing.SwingUtilities.getWindowAncestor(p), JABSSaveAndExitButton.class).get(0);
		assertTrue(saveAndExit.isVisible());
		run(saveAndExit::doClick);
		assertTrue(inScan.getIdCodeField().isEnabled());
		assertFalse(p.isShowing());
	}

	@Test
	void unsavedCountsAreAskedForUnlessAccessOrModeSkipTheCheck() throws Exception {
		SoilCountEntryPerConsPointForm form = open(0);
		JSoilCountEntryPerConsPoint p = presentation(form);
		run(() -> {
			p.txtBarcode.setText("DP0001");
			p.txtBarcode.postActionEvent();
			p.productsTable.getTableModel().setValueAt(3, 0, 2);
		});
		type(p.dfDate, "2020-01-01");
		answer("Cancel");
		assertEquals(Date.valueOf(LocalDate.now()), p.dfDate.getDate());
		assertEquals(3, count(p, 0));

		p.setMode(3);
		assertTrue(onEdt(form::canChangeRecord));
		SoilCountEntryPerConsPointForm restricted = open(1);
		presentation(restricted).setSomethingChanged(true);
		assertTrue(onEdt(restricted::canChangeRecord));
	}
}
