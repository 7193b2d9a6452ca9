/*
 * Lists the customer compliancy rows that the contract manager returns for the current contract
 * and one selected field of its rule. The toolbar's field combo drives the table: setContract
 * fills it with the rule's field names, each selection refreshes the table, and the table model
 * reads the selected field and maps values to descriptions through
 * ContractBillingGroupFieldsDescription.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.Contract;
import obvatia.bl.contract.IContractFields;
import obvatia.models.customer.CompliancyRuleCustomersTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

// The contract's customers against one field of the contract's compliancy rule.
public class ContractCompliancyTab extends JABSTablePanel implements CompliancyDelegate {

	private Contract contract;
	/**
	 * Created in getButtonsToolBarSpecial rather than at construction, so it stays null until the
	 * panel builds its toolbar; setContract and the table model need it after that.
	 */
	JComboBox<String> cmbField;

	public ContractCompliancyTab() {
		super(false, 300);
	}

	@Override
	protected ArrayList getButtonsToolBarSpecial() {
		cmbField = new JComboBox<>();
		cmbField.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// The combo keeps raw field names as its items; only the shown text is the field's
				// label, and it is blank when nothing is selected.
				return super.getListCellRendererComponent(list, value == null ? "" : IContractFields.getFieldLabel((String) value), index, isSelected, cellHasFocus);
			}
		});
		cmbField.addActionListener(e -> refresh());
		ArrayList<Component> components = new ArrayList<>();
		components.add(new JLabel(ABSResourceBundle.getBundle("ContractComponents_Res").getString("lblField")));
		components.add(cmbField);
		return components;
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new CompliancyRuleCustomersTableModel() {
			@Override
			public String getFieldName() {
				// An empty name stands for no selection.
				return cmbField.getSelectedItem() != null ? (String) cmbField.getSelectedItem() : "";
			}

			@Override
			public String getRadioButton(int value) {
				// Descriptions are keyed by upper-cased field name, then by the value as text:
				// value 2 looks up "2" in the selected field's map, and a field with no map gives
				// null.
				Map<String, String> descriptions = ContractBillingGroupFieldsDescription.attributesDescriptions.get(getFieldName().toUpperCase());
				return descriptions != null ? descriptions.get(String.valueOf(value)) : null;
			}

			@Override
			public CompliancyDelegate getDelegate() {
				return ContractCompliancyTab.this;
			}
		};
	}

	// Offers the fields of the contract's rule.
	public void setContract(Contract contract) {
		this.contract = contract;
		cmbField.removeAllItems();
		if (contract != null)
			new TreeSet<>(contract.getFieldValues().keySet()).forEach(cmbField::addItem);
	}

	// The values of column 6 decide which columns show, so they are read before the columns are laid out.
	@Override
	public void refresh() {
		super.refresh();
		for (int row = 0; row < tableModel.getRowCount(); row++)
			tableModel.getValueAt(row, 6);
		refreshColumns();
	}

	@Override
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		// Without a contract or a selected field the table is empty; the search conditions are not
		// used.
		if (contract == null || cmbField.getSelectedItem() == null)
			return new ArrayList<>();
		return ProxyAppServer.getInstance().getContractMgr().getCustomerContractCompliancy(contract.getID(), (String) cmbField.getSelectedItem());
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() {
		return null;
	}
}
