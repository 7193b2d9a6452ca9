/*
 * Persistent link between a contract and a customer. It carries the customer's own start and end
 * dates for that contract, a brand code and description, an install date and a map of named field
 * values. It is tagged as an IPOChild, and ContractCustomerBrand extends it without adding
 * anything.
 */
package obvatia.bl.contract;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

import java.sql.Date;
import java.util.HashMap;

public class ContractCustomer extends PersistentObject implements IPOChild {

	/**
	 * The whole Contract object is held, so makeCopy deep-copies the contract and its field map
	 * along with this link.
	 */
	private Contract contract;
	private Customer customer;
	private Date startDateCustomerContract;
	private Date endDateCustomerContract;
	private String brandCode;
	private String brandDescription;
	private Date installDate;
	// Compliancy fields: field name to value.
	private HashMap<String, Object> fieldValues = new HashMap<>();

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Date getStartDateCustomerContract() {
		return startDateCustomerContract;
	}

	public void setStartDateCustomerContract(Date startDateCustomerContract) {
		this.startDateCustomerContract = startDateCustomerContract;
	}

	public Date getEndDateCustomerContract() {
		return endDateCustomerContract;
	}

	public void setEndDateCustomerContract(Date endDateCustomerContract) {
		this.endDateCustomerContract = endDateCustomerContract;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandDescription() {
		return brandDescription;
	}

	public void setBrandDescription(String brandDescription) {
		this.brandDescription = brandDescription;
	}

	public Date getInstallDate() {
		return installDate;
	}

	public void setInstallDate(Date installDate) {
		this.installDate = installDate;
	}

	/**
	 * Returns the live map, so entries callers add here are the ones serialized with the object.
	 */
	public HashMap<String, Object> getFieldValues() {
		return fieldValues;
	}
}
