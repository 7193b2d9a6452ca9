/*
 * Holds one business unit in a static field shared by every caller; it is null until set.
 */
package obvatia.swing;

import obvatia.bl.BusinessUnit;

public class ABSSettings {

	private static BusinessUnit currentBusinessUnit;

	public static BusinessUnit getCurrentBusinessUnit() {
		return currentBusinessUnit;
	}

	public static void setCurrentBusinessUnit(BusinessUnit businessUnit) {
		currentBusinessUnit = businessUnit;
	}
}
