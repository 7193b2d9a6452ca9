package obvatia.bl.contract;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

// The fields of a contract's compliancy rule.
public interface IContractFields {

	enum FIELDS {
		btnCommentOnInvoice, btnCommentOnStatement, billingGroup, pricingGroup, logisticsGroup, miscellaneousGroup,
		budgetProtectionGroup, imageCareGroup;

		public String getName() {
			return name();
		}
	}

	// The label from the bundle, or the name itself when the bundle has none.
	static String getFieldLabel(String name) {
		try {
			return ResourceBundle.getBundle("ContractComponents_Res").getString(name);
		} catch (MissingResourceException e) {
			return name;
		}
	}
}
