/*
 * Persistent brand within a contract that refers to its contract by ID rather than by object. It
 * owns three lists of product, customer and wearer-function brand entries, which callers fill
 * through the returned lists. It is tagged as an IPOChild.
 */
package obvatia.bl.contract;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

import java.util.ArrayList;

public class ContractBrand extends PersistentObject implements IPOChild {

	/**
	 * Only the ID is held, so makeCopy does not copy the contract itself; the value is 0 until
	 * set.
	 */
	private long contractID;
	private String code;
	private String description;
	private ArrayList<ContractProductBrand> contractProducts = new ArrayList<>();
	private ArrayList<ContractCustomerBrand> contractCustomers = new ArrayList<>();
	private ArrayList<ContractWearerFuncBrand> contractWearerFunctions = new ArrayList<>();

	public long getContractID() {
		return contractID;
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<ContractProductBrand> getContractProducts() {
		return contractProducts;
	}

	public ArrayList<ContractCustomerBrand> getContractCustomers() {
		return contractCustomers;
	}

	public ArrayList<ContractWearerFuncBrand> getContractWearerFunctions() {
		return contractWearerFunctions;
	}
}
