package obvatia.forms.contract;

import static obvatia.Ui.answer;
import static obvatia.Ui.button;
import static obvatia.Ui.later;
import static obvatia.Ui.onEdt;
import static obvatia.Ui.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.ContractProduct;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.forms.MainForm;
import obvatia.forms.TreeDialog;
import obvatia.proxy.ContractMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.AbsTreeDialogListBuilder;
import obvatia.util.SelectionCriteria;

import java.sql.Timestamp;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContractProductTest {

	static ContractForm form;
	static ContractMgr mgr;

	@AfterEach
	void closeWindows() throws Exception {
		run(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> !(w instanceof MainForm)).forEach(w -> w.dispose()));
	}

	@BeforeAll
	static void start() throws Exception {
		MainForm.main(new String[0]);
		form = onEdt(() -> new ContractForm(0));
		mgr = ProxyAppServer.getInstance().getContractMgr();
	}

	private static ContractProductTreeDialog open(ContractProduct cp) throws Exception {
		return onEdt(() -> {
			ContractProductTreeDialog dialog = new ContractProductTreeDialog(form.productsPanel, 0, form.getContract());
			dialog.actionOpen(cp == null ? 1 : 2, cp);
			return dialog;
		});
	}

	private static TreeDialog<?> dialog(ContractProductTreeDialog tree, int index) {
		return tree.component.getDataEntryPanelList().get(index);
	}

	private static ContractProductBilling storedBilling(long contractProductID) throws Exception {
		return mgr.genericGetAll(new SelectionCriteria().add("contractProduct.ID", contractProductID), ContractProductBilling.class).get(0);
	}

	@Test
	void newContractProductIsInsertedWithItsBillingPartsTiedToIt() throws Exception {
		int before = form.productsPanel.getTableModel().getRowCount();
		ContractProductTreeDialog tree = open(null);
		run(() -> {
			JContractProductGeneral general = (JContractProductGeneral) dialog(tree, 0).getPresentationObject();
			general.cmbProduct.setSelectedIndex(4);
			general.txtStartDate.setText("2025-01-01");
			((JContractProductBilling) dialog(tree, 1).getPresentationObject()).txtRentPrice.setText("3.5");
			((JContractProductAdditionalBilling) dialog(tree, 2).getPresentationObject()).txtDescription.setText("Hemming");
			assertTrue(tree.actionSave());
		});
		long id = dialog(tree, 0).getPresentationObject().getCurrentObject().getID();
		assertTrue(id > 0);
		assertEquals(3.5, storedBilling(id).getRentPrice());
		assertEquals("COAT1", ((ContractProduct) mgr.genericLoad(id, ContractProduct.class)).getProduct().getCode());
		assertEquals(2, dialog(tree, 1).getMode());
		assertEquals(before + 1, form.productsPanel.getTableModel().getRowCount());
	}

	@Test
	void modifiedPartIsStoredAndOnlyItsOwnTimestampIsCopied() throws Exception {
		ContractProductTreeDialog tree = open((ContractProduct) mgr.genericLoad(50, ContractProduct.class));
		Timestamp generalStamp = dialog(tree, 0).getPresentationObject().getCurrentObject().getTimestamp();
		Timestamp billingStamp = dialog(tree, 1).getPresentationObject().getCurrentObject().getTimestamp();
		Thread.sleep(5);
		JContractProductBilling billing = (JContractProductBilling) dialog(tree, 1).getPresentationObject();
		run(() -> {
			billing.txtWashPrice.setText("0.9");
			button(dialog(tree, 1), "Save").doClick();
		});
		assertEquals(0.9, storedBilling(50).getWashPrice());
		assertNotEquals(billingStamp, billing.getCurrentObject().getTimestamp());
		assertEquals(generalStamp, dialog(tree, 0).getPresentationObject().getCurrentObject().getTimestamp());
		assertTrue(billing.lblStamp.getText().startsWith("admin, "));
		assertFalse(billing.isSomethingChanged());
	}

	@Test
	void brokenRuleShowsTheValidationMessageAndStoresNothing() throws Exception {
		ContractProductTreeDialog tree = open((ContractProduct) mgr.genericLoad(50, ContractProduct.class));
		double rent = storedBilling(50).getRentPrice();
		run(() -> ((JContractProductBilling) dialog(tree, 1).getPresentationObject()).txtRentPrice.setText("-1"));
		later(() -> button(dialog(tree, 1), "Save").doClick());
		assertTrue(answer("OK").contains("Prices may not be negative"));
		assertEquals(rent, storedBilling(50).getRentPrice());
		later(open(null)::actionSave);
		assertTrue(answer("OK").contains("needs a product"));
	}

	@Test
	void childDialogsThatStayOpenStopTheSave() throws Exception {
		ContractProductTreeDialog tree = open(null);
		AbsTreePanelComponentForContractProduct component = onEdt(() -> new AbsTreePanelComponentForContractProduct(tree,
				AbsTreeDialogListBuilder.TreeDialogType.CONTRACT_PRODUCT) {
			@Override
			public boolean canCloseChildDialogs() {
				return false;
			}
		});
		PersistentObject cp = dialog(tree, 0).getPresentationObject().getCurrentObject();
		assertFalse(component.actionSaveAndValidate(cp, 1));
		assertEquals(0, cp.getID());
		assertFalse(onEdt(((obvatia.forms.TreeDialogTreePanel<?>) component.getDataEntryPanelList().get(0))::actionSave));
	}
}
