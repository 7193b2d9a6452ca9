/*
 * Persistent invoice frequency carrying two texts, a description and a separate first description,
 * each kept exactly as set and read back through its own getter.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class InvoiceFrequency extends PersistentObject {

	private String description;
	private String firstDescription;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFirstDescription() {
		return firstDescription;
	}

	public void setFirstDescription(String firstDescription) {
		this.firstDescription = firstDescription;
	}
}
