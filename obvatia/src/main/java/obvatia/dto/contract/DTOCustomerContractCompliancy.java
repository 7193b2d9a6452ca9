/*
 * Transfer object for one customer's compliancy with a contract. It holds the customer's number
 * and name, the customer contract's start and end dates, the field values, a per-field compliant
 * flag and a text of the attributes that are not compliant. It extends PersistentObject, so it
 * compares by class and ID.
 */
package obvatia.dto.contract;

import obvatia.bl.PersistentObject;

import java.sql.Date;
import java.util.HashMap;

public class DTOCustomerContractCompliancy extends PersistentObject {

	private long number;
	private String name;
	private Date startDateCustomerContract;
	private Date endDateCustomerContract;
	private HashMap<String, Object> fieldValues = new HashMap<>();
	/**
	 * Keyed by field name like fieldValues; get on a missing key returns null, so unboxing that
	 * into a boolean throws a NullPointerException.
	 */
	private HashMap<String, Boolean> fieldCompliancy = new HashMap<>();
	private String notCompliantAttributs;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public HashMap<String, Object> getFieldValues() {
		return fieldValues;
	}

	public HashMap<String, Boolean> getFieldCompliancy() {
		return fieldCompliancy;
	}

	public String getNotCompliantAttributs() {
		return notCompliantAttributs;
	}

	public void setNotCompliantAttributs(String notCompliantAttributs) {
		this.notCompliantAttributs = notCompliantAttributs;
	}
}
