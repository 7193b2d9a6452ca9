/*
 * Shows one contract at a time in four tabs: customers, brands, compliancy and products. The
 * contract combo is filled once at construction with the contracts the contract manager returns.
 * Each selection calls refresh, which reloads the three table panels filtered on the selected
 * contract's ID and hands the contract to the compliancy tab. Brands open for entry in a
 * JContractBrand form and products in a ContractProductTreeDialog, both with this form's access
 * level.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractBrand;
import obvatia.bl.contract.ContractCustomer;
import obvatia.bl.contract.ContractProduct;
import obvatia.models.customer.ContractBrandTableModel;
import obvatia.models.customer.ContractCustomersTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// Pick a contract and see its customers, brands, compliancy and products.
public class ContractForm extends JFrame {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");
	private final int accessLevel;
	final JComboBox<Contract> cmbContract = new JComboBox<>();
	final JTabbedPane tabs = new JTabbedPane();
	final JABSTablePanel customersPanel;
	final JABSTablePanel brandsPanel;
	final ContractCompliancyTab compliancyTab = new ContractCompliancyTab();
	final JABSTablePanel productsPanel;

	public ContractForm(int accessLevel) {
		this.accessLevel = accessLevel;
		setTitle(res.getString("titleContract"));
		customersPanel = new JABSTablePanel(false, 300) {
			@Override
			protected IABSTableModel initTableModel() {
				return new ContractCustomersTableModel();
			}

			@Override
			public Collection getCollection(SelectionCriteria conditions) throws Exception {
				// Each panel filters on its own path to the contract ID: contract.ID for customers
				// and products, contractID for brands.
				return ProxyAppServer.getInstance().getContractMgr().genericGetAll(ofContract("contract.ID"), ContractCustomer.class);
			}

			@Override
			protected DataEntryFormIC createDataEntryDialog() {
				return null;
			}
		};
		brandsPanel = new JABSTablePanel(true, 300) {
			@Override
			protected IABSTableModel initTableModel() {
				return new ContractBrandTableModel();
			}

			@Override
			public Collection getCollection(SelectionCriteria conditions) throws Exception {
				return ProxyAppServer.getInstance().getContractMgr().genericGetAll(ofContract("contractID"), ContractBrand.class);
			}

			@Override
			protected DataEntryFormIC createDataEntryDialog() {
				// The brand form gets the ID of the contract selected at the moment the dialog is
				// created.
				return new DataEntryFormIC(this, res.getString("titleContractBrand"), new JContractBrand(ContractForm.this.accessLevel, getContract().getID()));
			}
		};
		productsPanel = new JABSTablePanel(true, 300) {
			@Override
			protected IABSTableModel initTableModel() {
				return new CopyContractProductsTableModel();
			}

			@Override
			public Collection getCollection(SelectionCriteria conditions) throws Exception {
				return ProxyAppServer.getInstance().getContractMgr().genericGetAll(ofContract("contract.ID"), ContractProduct.class);
			}

			@Override
			protected DataEntryFormIC createDataEntryDialog() {
				// Products open in a tree dialog with their billing parts, bound to the contract
				// selected when it is created.
				return new ContractProductTreeDialog(this, ContractForm.this.accessLevel, getContract());
			}
		};
		customersPanel.setAccessLevel(accessLevel);
		productsPanel.setAccessLevel(accessLevel);
		brandsPanel.setAccessLevel(accessLevel);
		tabs.addTab(res.getString("tabCustomers"), customersPanel);
		tabs.addTab(res.getString("tabBrands"), brandsPanel);
		tabs.addTab(res.getString("tabCompliancy"), compliancyTab);
		tabs.addTab(res.getString("tabProducts"), productsPanel);
		try {
			ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, Contract.class).forEach(cmbContract::addItem);
		} catch (Exception e) {
			// A failed load is reported and the form still opens, with an empty combo.
			ExceptionHandler.handle(e);
		}
		// The listener is added after the combo is filled, so adding items, which selects the
		// first one, does not trigger refreshes before the tabs are ready.
		cmbContract.addActionListener(e -> refresh());
		JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));
		header.add(new JLabel(res.getString("lblContract")));
		header.add(cmbContract);
		add(header, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
		// The first refresh shows the contract the combo selected while it was being filled.
		refresh();
		setSize(1000, 500);
		setLocationRelativeTo(null);
	}

	public Contract getContract() {
		return (Contract) cmbContract.getSelectedItem();
	}

	private SelectionCriteria ofContract(String contractIDPath) {
		// With no contract selected the filter uses ID 0.
		return new SelectionCriteria().add(contractIDPath, getContract() != null ? getContract().getID() : 0L);
	}

	public void refresh() {
		customersPanel.refresh();
		brandsPanel.refresh();
		productsPanel.refresh();
		// The compliancy tab is refreshed through setContract, which refills its field combo.
		compliancyTab.setContract(getContract());
	}
}
