/*
 * Persistent wearer function of a contract, holding the contract object and a list of contract
 * products as its default inventories, filled through the returned list.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;

public class ContractWearerFunction extends PersistentObject {

	private Contract contract;
	private ArrayList<ContractProduct> defaultInventories = new ArrayList<>();

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public ArrayList<ContractProduct> getDefaultInventories() {
		return defaultInventories;
	}
}
