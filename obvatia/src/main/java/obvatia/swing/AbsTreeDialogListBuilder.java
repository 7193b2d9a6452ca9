/*
 * Builds the list of named presentation objects shown for one kind of tree.
 */
package obvatia.swing;

import obvatia.forms.contract.JContractProductAdditionalBilling;
import obvatia.forms.contract.JContractProductBilling;
import obvatia.forms.contract.JContractProductGeneral;
import obvatia.util.ABSResourceBundle;

import java.util.List;

// The dialogs of each kind of tree.
public class AbsTreeDialogListBuilder {

	public enum TreeDialogType {
		CONTRACT_PRODUCT
	}

	/**
	 * Each call builds three new contract product panels, titled General, Billing and Additional
	 * Billing from the bundle; List.of makes the returned list unmodifiable.
	 */
	public static List<JAbsTreeDialogPresentationObject<?>> getDialogs(TreeDialogType type) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractProduct_Res");
		return List.of(new JAbsTreeDialogPresentationObject<>(res.getString("titleGeneral"), new JContractProductGeneral()),
				new JAbsTreeDialogPresentationObject<>(res.getString("titleBilling"), new JContractProductBilling()),
				new JAbsTreeDialogPresentationObject<>(res.getString("titleAdditionalBilling"), new JContractProductAdditionalBilling()));
	}
}
