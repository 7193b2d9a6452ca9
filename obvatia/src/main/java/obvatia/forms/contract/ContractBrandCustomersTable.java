/*
 * Lists a contract brand's customers through ContractCustomerBrandTableModel and builds the
 * AvailableContractCustomersForBrand dialog for a brand from its ID, its contract's ID and its
 * current contract customers, passing this table's access level and the table itself.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractBrand;
import obvatia.models.customer.ContractCustomerBrandTableModel;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.table.IABSTableModel;

public class ContractBrandCustomersTable extends ContractBrandComponentTable<AvailableContractCustomersForBrand> {

	public ContractBrandCustomersTable(JABSPresentationObjectGeneric parentPresentationObject) {
		super(parentPresentationObject);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ContractCustomerBrandTableModel();
	}

	@Override
	protected AvailableContractCustomersForBrand buildAvailableDialog(ContractBrand contractBrand) {
		return new AvailableContractCustomersForBrand(getAccessLevel(), this, contractBrand.getID(), contractBrand.getContractID(),
				contractBrand.getContractCustomers());
	}
}
