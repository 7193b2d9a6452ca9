/*
 * Turns six protection flags into one comma-separated list of labels from the
 * ContractComponents_Res bundle, in parameter order.
 */
package obvatia.bl.customer;

import obvatia.util.ABSResourceBundle;

import java.util.StringJoiner;

public class BudgetProtectionDescription {

	// Names the covered parts, for example "Garment loss, Garment repair".
	public static String getBudgetProtectionDescription(boolean materialMaintenance, boolean garmentMaintenance, boolean garmentSetup,
			boolean garmentLoss, boolean garmentRepair, boolean mbyo) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
		boolean[] covered = { materialMaintenance, garmentMaintenance, garmentSetup, garmentLoss, garmentRepair, mbyo };
		StringJoiner description = new StringJoiner(", ");
		// The flag's index picks the key. For example, garmentLoss is index 3, so it reads
		// budgetProtection3. With no flag true, nothing is added and the result holds no text.
		for (int i = 0; i < covered.length; i++) {
			if (covered[i])
				description.add(res.getString("budgetProtection" + i));
		}
		return description.toString();
	}
}
