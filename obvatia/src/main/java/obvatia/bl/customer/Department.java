/*
 * Persistent department of a customer with a code and a description. toString shows them as "code
 * - description", for example "D1 - Kitchen", and prints a null part as "null".
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Department extends PersistentObject {

	private Customer customer;
	private String code;
	private String description;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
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

	@Override
	public String toString() {
		return code + " - " + description;
	}
}
