/*
 * Edits one contract brand. A header holds code and description fields that write into the current
 * brand, and below it sit a products table and a customers table built around this form. populate
 * fills the fields from the current brand, first starting one for the constructor's contract when
 * none is set, then gives this form's mode and the brand's product and customer lists to both
 * tables. Closing is allowed only when both tables' data-entry dialogs close.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractBrand;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// A contract brand: its code, description, products and customers.
public class JContractBrand extends JABSPresentationObjectGeneric<ContractBrand> {

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContractBrand_Res");
	/**
	 * The contract that a brand started in populate is given; it is fixed for the life of the
	 * form.
	 */
	private final long contractID;
	final JTextField txtCode = new JTextField(10);
	final JTextField txtDescription = new JTextField(30);
	final ContractBrandProductsTable productsTable;
	final ContractBrandCustomersTable customersTable;

	public JContractBrand(int accessLevel, long contractID) {
		super();
		this.contractID = contractID;
		setAccessLevel(accessLevel);
		// populate copies the form's mode into both tables, so the mode set here reaches them
		// unless it changes in between.
		setMode(2);
		setLayout(new BorderLayout());
		JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));
		header.add(new JLabel(res.getString("lblCode")));
		header.add(txtCode);
		header.add(new JLabel(res.getString("lblDescription")));
		header.add(txtDescription);
		productsTable = new ContractBrandProductsTable(this);
		customersTable = new ContractBrandCustomersTable(this);
		JPanel tables = new JPanel(new GridLayout(2, 1));
		tables.add(productsTable);
		tables.add(customersTable);
		// Each edit is written to whichever brand is current when it happens, so after populate it
		// lands on the brand populate set up.
		bind(txtCode, text -> getCurrentObject().setCode(text));
		bind(txtDescription, text -> getCurrentObject().setDescription(text));
		add(header, BorderLayout.NORTH);
		add(tables, BorderLayout.CENTER);
	}

	// Without a brand a new one of this contract is started.
	@Override
	public void populate() {
		if (getCurrentObject() == null) {
			ContractBrand brand = new ContractBrand();
			brand.setContractID(contractID);
			setCurrentObject(brand);
		}
		setText(txtCode, getCurrentObject().getCode());
		setText(txtDescription, getCurrentObject().getDescription());
		productsTable.setMode(getMode());
		customersTable.setMode(getMode());
		productsTable.getTableModel().setDataArray(getCurrentObject().getContractProducts());
		customersTable.getTableModel().setDataArray(getCurrentObject().getContractCustomers());
	}

	@Override
	public boolean canCloseChildDialogs() {
		// && stops at the first false, so the customers table is asked only after the products
		// table's dialog has closed.
		return productsTable.actionCloseDataEntryDialog() && customersTable.actionCloseDataEntryDialog();
	}
}
