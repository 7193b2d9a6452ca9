/*
 * Persistent label layout record that holds only a description text.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class LabelLayout extends PersistentObject {

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
