/*
 * Lists a contract brand's products with CopyContractProductsTableModel and builds the
 * AvailableContractProductsForBrand dialog from the whole brand, this table's access level and the
 * table itself.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractBrand;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.table.IABSTableModel;

public class ContractBrandProductsTable extends ContractBrandComponentTable<AvailableContractProductsForBrand> {

	public ContractBrandProductsTable(JABSPresentationObjectGeneric parentPresentationObject) {
		super(parentPresentationObject);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new CopyContractProductsTableModel();
	}

	@Override
	protected AvailableContractProductsForBrand buildAvailableDialog(ContractBrand contractBrand) {
		return new AvailableContractProductsForBrand(getAccessLevel(), this, contractBrand);
	}
}
