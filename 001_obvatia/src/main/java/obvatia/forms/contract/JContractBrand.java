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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// A contract brand: its code, description, products and customers.
public class JContractBrand extends JABSPresentationObjectGeneric<ContractBrand> {

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContractBrand_Res");
	private final long contractID;
	private boolean populating;
	final JTextField txtCode = new JTextField(10);
	final JTextField txtDescription = new JTextField(30);
	final ContractBrandProductsTable productsTable;
	final ContractBrandCustomersTable customersTable;

	public JContractBrand(int accessLevel, long contractID) {
		super();
		this.contractID = contractID;
		setAccessLevel(accessLevel);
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
		txtCode.getDocument().addDocumentListener(new Changes(() -> getCurrentObject().setCode(txtCode.getText())));
		txtDescription.getDocument().addDocumentListener(new Changes(() -> getCurrentObject().setDescription(txtDescription.getText())));
		add(header, BorderLayout.NORTH);
		add(tables, BorderLayout.CENTER);
	}

	// Writes a typed value into the brand, except while populate fills the fields.
	private class Changes implements DocumentListener {

		private final Runnable write;

		Changes(Runnable write) {
			this.write = write;
		}

		private void changed() {
			if (!populating) {
				write.run();
				setSomethingChanged(true);
			}
		}

		public void insertUpdate(DocumentEvent e) {
			changed();
		}

		public void removeUpdate(DocumentEvent e) {
			changed();
		}

		public void changedUpdate(DocumentEvent e) {
			changed();
		}
	}

	// Without a brand a new one of this contract is started.
	@Override
	public void populate() {
		populating = true;
		if (getCurrentObject() == null) {
			ContractBrand brand = new ContractBrand();
			brand.setContractID(contractID);
			setCurrentObject(brand);
		}
		txtCode.setText(getCurrentObject().getCode());
		txtDescription.setText(getCurrentObject().getDescription());
		productsTable.setMode(getMode());
		customersTable.setMode(getMode());
		productsTable.getTableModel().setDataArray(getCurrentObject().getContractProducts());
		customersTable.getTableModel().setDataArray(getCurrentObject().getContractCustomers());
		populating = false;
	}

	@Override
	public boolean canCloseChildDialogs() {
		return productsTable.actionCloseDataEntryDialog() && customersTable.actionCloseDataEntryDialog();
	}
}
