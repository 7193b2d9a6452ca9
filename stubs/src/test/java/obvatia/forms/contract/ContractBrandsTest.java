package obvatia.forms.contract;

import static obvatia.Ui.answer;
import static obvatia.Ui.button;
import static obvatia.Ui.later;
import static obvatia.Ui.onEdt;
import static obvatia.Ui.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.Ui;
import obvatia.bl.BusinessUnit;
import obvatia.bl.PersistentObject;
import obvatia.bl.Plant;
import obvatia.forms.MainForm;
import obvatia.models.customer.ContractCustomersTableModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.table.ABSPOTableModel;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContractBrandsTest {

	@BeforeAll
	static void start() throws Exception {
		MainForm.main(new String[0]);
	}

	@AfterEach
	void closeWindows() throws Exception {
		run(() -> java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> !(w instanceof MainForm)).forEach(w -> w.dispose()));
	}

	private static ContractForm openForm(int accessLevel) throws Exception {
		return onEdt(() -> {
			ContractForm form = new ContractForm(accessLevel);
			form.setVisible(true);
			return form;
		});
	}

	// Modify on the named brand; returns the brand's presentation object.
	private static JContractBrand modifyBrand(ContractForm form, String code) throws Exception {
		run(() -> {
			JTable table = form.brandsPanel.getTable();
			for (int row = 0; row < table.getRowCount(); row++) {
				if (code.equals(table.getValueAt(row, 0)))
					table.setRowSelectionInterval(row, row);
			}
			button(form.brandsPanel, "Modify").doClick();
		});
		return Ui.shown(JContractBrand.class);
	}

	private static List<String> codes(ABSPOTableModel model, int col) {
		return java.util.stream.IntStream.range(0, model.getRowCount()).mapToObj(r -> String.valueOf(model.getValueAt(r, col))).collect(Collectors.toList());
	}

	private static JTable table(JABSAvailableOptions dialog, int index) {
		return Ui.all(dialog, JTable.class).get(index);
	}

	// Selects the row showing the text in the given table of the dialog and presses the arrow.
	private static void move(JABSAvailableOptions dialog, int tableIndex, int col, String text, String arrow) throws Exception {
		run(() -> {
			JTable table = table(dialog, tableIndex);
			for (int row = 0; row < table.getRowCount(); row++) {
				if (text.equals(String.valueOf(table.getModel().getValueAt(row, col))))
					table.setRowSelectionInterval(row, row);
			}
		});
		later(() -> button(dialog, arrow).doClick());
	}

	@Test
	void customersTabListsTheContractCustomersWithBrandColumnsByModule() throws Exception {
		ContractForm form = openForm(0);
		ABSPOTableModel model = (ABSPOTableModel) form.customersPanel.getTableModel();
		assertEquals(List.of("1001", "1002", "1003", "1004", "1005"), codes(model, 0));
		assertEquals("BLUE", model.getValueAt(2, 7));
		assertEquals(10, form.customersPanel.getTable().getColumnCount());

		BusinessUnit current = ABSSettings.getCurrentBusinessUnit();
		BusinessUnit other = (BusinessUnit) current.makeCopy();
		other.setPlant(new Plant());
		ABSSettings.setCurrentBusinessUnit(other);
		try {
			ContractCustomersTableModel withoutModule = new ContractCustomersTableModel();
			assertFalse(withoutModule.isColumnSuposeToShow(7));
			assertTrue(withoutModule.isColumnSuposeToShow(9));
		} finally {
			ABSSettings.setCurrentBusinessUnit(current);
		}
	}

	@Test
	void brandProductsAreMovedAfterTheConfirmationsAndSaved() throws Exception {
		ContractForm form = openForm(0);
		assertEquals(List.of("RED", "BLUE"), codes((ABSPOTableModel) form.brandsPanel.getTableModel(), 0));
		JContractBrand brand = modifyBrand(form, "RED");
		assertEquals(List.of("JKT01", "TRS01"), codes((ABSPOTableModel) brand.productsTable.getTableModel(), 4));
		assertEquals(List.of("1001", "1002"), codes((ABSPOTableModel) brand.customersTable.getTableModel(), 0));

		run(() -> brand.productsTable.btnAddOrRemove.doClick());
		JABSAvailableOptions dialog = brand.productsTable.availableDialog;
		List<String> available = codes((ABSPOTableModel) table(dialog, 0).getModel(), 4);
		assertTrue(available.containsAll(List.of("APR01", "COAT1")) && !available.contains("JKT01") && !available.contains("SHR01"), available.toString());

		move(dialog, 1, 4, "JKT01", "<");
		assertTrue(answer("No").contains("JKT01 is in the product list of a customer"));
		assertEquals(2, table(dialog, 1).getRowCount());
		move(dialog, 1, 4, "JKT01", "<");
		answer("Yes");
		move(dialog, 1, 4, "TRS01", "<");
		assertTrue(answer("No").contains("default inventory of a wearer function"));
		move(dialog, 0, 4, "APR01", ">");
		run(() -> button(dialog, "OK").doClick());

		assertEquals("D I", brand.getCurrentObject().getContractProducts().stream().filter(p -> p.getDbFlag() != ' ').map(p -> String.valueOf(p.getDbFlag())).collect(Collectors.joining(" ")));
		assertEquals(List.of("TRS01", "APR01"), codes((ABSPOTableModel) brand.productsTable.getTableModel(), 4));
		assertTrue(brand.isSomethingChanged());

		// The removed link is offered again and picked back: it is kept, no longer deleted.
		run(() -> brand.productsTable.btnAddOrRemove.doClick());
		JABSAvailableOptions again = brand.productsTable.availableDialog;
		assertFalse(codes((ABSPOTableModel) table(again, 0).getModel(), 4).contains("APR01"));
		move(again, 0, 4, "JKT01", ">");
		run(() -> button(again, "OK").doClick());
		assertEquals("U", brand.getCurrentObject().getContractProducts().stream().filter(p -> p.getID() == 50).map(p -> String.valueOf(p.getDbFlag())).findFirst().get());
		run(() -> brand.productsTable.btnAddOrRemove.doClick());
		JABSAvailableOptions third = brand.productsTable.availableDialog;
		move(third, 1, 4, "JKT01", "<");
		answer("Yes");
		run(() -> button(third, "OK").doClick());

		java.awt.Window entry = javax.swing.SwingUtilities.getWindowAncestor(brand);
		run(() -> button(entry, "Save").doClick());
		run(() -> button(entry, "Close").doClick());
		JContractBrand reopened = modifyBrand(form, "RED");
		assertEquals(List.of("TRS01", "APR01"), codes((ABSPOTableModel) reopened.productsTable.getTableModel(), 4));
		assertTrue(reopened.getCurrentObject().getContractProducts().stream().allMatch(p -> p.getDbFlag() == ' '));
	}

	@Test
	void brandCustomerWithProductsOfAnotherBrandIsRefused() throws Exception {
		JContractBrand brand = modifyBrand(openForm(0), "RED");
		run(() -> brand.customersTable.btnAddOrRemove.doClick());
		JABSAvailableOptions dialog = brand.customersTable.availableDialog;
		move(dialog, 0, 0, "1004", ">");
		assertTrue(answer("OK").startsWith("Customer 1004 has products of another brand"));
		move(dialog, 0, 0, "1005", ">");
		run(() -> button(dialog, "OK").doClick());
		assertEquals(List.of("1001", "1002", "1005"), codes((ABSPOTableModel) brand.customersTable.getTableModel(), 0));
		assertEquals('I', ((PersistentObject) brand.getCurrentObject().getContractCustomers().get(2)).getDbFlag());
	}

	@Test
	void restrictedAccessLeavesAddOrRemoveDisabled() throws Exception {
		JContractBrand brand = modifyBrand(openForm(1), "BLUE");
		assertFalse(brand.productsTable.btnAddOrRemove.isEnabled());
		assertFalse(brand.customersTable.btnAddOrRemove.isEnabled());
	}
}
