package obvatia.forms.contract;

import static obvatia.Ui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.forms.MainForm;
import obvatia.models.customer.CompliancyRuleCustomersTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContractCompliancyTest {

	static ContractForm form;

	@BeforeAll
	static void start() throws Exception {
		MainForm.main(new String[0]);
		form = onEdt(() -> new ContractForm(0));
	}

	// Chooses the field and returns the given column of the first two customers' rows, then of the others.
	private static List<Object> column(String field, int col) throws Exception {
		return onEdt(() -> {
			form.compliancyTab.cmbField.setSelectedItem(field);
			JTable table = form.compliancyTab.getTable();
			return IntStream.range(0, table.getRowCount()).mapToObj(r -> table.getModel().getValueAt(r, col)).collect(Collectors.toList());
		});
	}

	private static List<Integer> shownColumns() {
		JTable table = form.compliancyTab.getTable();
		return IntStream.range(0, table.getColumnCount()).map(c -> table.getColumnModel().getColumn(c).getModelIndex()).boxed().collect(Collectors.toList());
	}

	@Test
	void compliancyShowsEachKindOfValueAndWhetherTheCustomerComplies() throws Exception {
		assertEquals(Arrays.asList("Circulating", "Flat rated rent", null, null, null), column("cmbBillingMethod", 6));
		assertEquals(List.of("Compliant", "Not compliant", "Not compliant", "Not compliant", "Not compliant"), column("cmbBillingMethod", 7));
		assertEquals(List.of(true, false), column("cbChargeOveruse1", 6).subList(0, 2));
		assertEquals(List.of(14, 14), column("spAfterDays", 6).subList(0, 2));
		assertEquals(List.of(2.5, 2.0), column("tblPrepCharges", 6).subList(0, 2));
		assertEquals(List.of("Compliant", "Not compliant"), column("tblPrepCharges", 7).subList(0, 2));
		assertEquals(List.of("Monthly", "Weekly"), column("cmbInvoiceFrequency", 6).subList(0, 2));
		assertEquals(List.of("30D", "30D"), column("cmbPaymentTerms", 6).subList(0, 2));
		assertEquals(List.of("Compliant", "Compliant"), column("cmbPaymentTerms", 7).subList(0, 2));
		assertEquals(List.of("Material maintenance, Garment maintenance, Garment loss", "Garment repair, MBYO"), column("budgetProtection", 6).subList(0, 2));
		assertEquals(List.of("Standard label", "Standard label"), column("cmbLabelLayout", 6).subList(0, 2));
		assertEquals(List.of("", "LOGO-B", "LOGO-A, LOGO-B"), column("Table_CONTRACTEMBTEMP", 6).subList(0, 3));

		assertEquals(List.of("Quote the order number", "No comment"), column("btnCommentOnInvoice", 6).subList(0, 2));
		assertEquals(java.sql.Date.valueOf("2024-01-01"), column("btnCommentOnInvoice", 8).get(0));
		assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), shownColumns());
		assertEquals("Comment start date", form.compliancyTab.getTable().getColumnModel().getColumn(8).getHeaderValue());

		column("billingGroup", 7);
		assertFalse(shownColumns().contains(6) || shownColumns().contains(8));
		assertTrue(shownColumns().contains(7));
	}

	@Test
	void labelsFollowTheServer() throws Exception {
		assertEquals("Every week, not accumulated", column("cmbCalcRentEvery", 6).get(0));
		assertEquals(List.of("SUMMER", "WINTER"), column("cmbSeasonType", 6).subList(0, 2));
		assertEquals("RV-STD", column("cmbResidualValueScheme", 6).get(0));
	}

	@Test
	void onlyAnExplicitFalseIsNotCompliant() {
		ArrayList<DTOCustomerContractCompliancy> rows = new ArrayList<>();
		for (Boolean compliant : Arrays.asList(null, true, false)) {
			DTOCustomerContractCompliancy dto = new DTOCustomerContractCompliancy();
			if (compliant != null)
				dto.getFieldCompliancy().put("spAfterDays", compliant);
			rows.add(dto);
		}
		CompliancyRuleCustomersTableModel model = new CompliancyRuleCustomersTableModel() {
			@Override
			public String getFieldName() {
				return "spAfterDays";
			}
		};
		model.setDataArray(rows);
		assertEquals(List.of("Compliant", "Compliant", "Not compliant"), IntStream.range(0, 3).mapToObj(r -> model.getValueAt(r, 7)).collect(Collectors.toList()));
	}
}
