/*
 * Persistent customer with a long number, a name, free-text instructions and a default
 * BusinessUnit held as an object. A copy of a customer therefore also copies its business unit and
 * that unit's plant.
 */
package obvatia.bl.customer;

import obvatia.bl.BusinessUnit;
import obvatia.bl.PersistentObject;

public class Customer extends PersistentObject {

	private long number;
	private String name;
	private BusinessUnit defaultBU;
	private String instructions;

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

	public BusinessUnit getDefaultBU() {
		return defaultBU;
	}

	public void setDefaultBU(BusinessUnit defaultBU) {
		this.defaultBU = defaultBU;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
}
