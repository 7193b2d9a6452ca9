/*
 * Edits one additional charge of a contract product. The description and price fields write into
 * the current object through bind, and populate copies the description, the price and the stamp
 * text back into the fields and the saved label.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractProductAdditionalBilling;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.util.ABSResourceBundle;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

// An additional charge of a contract product.
public class JContractProductAdditionalBilling extends JABSPresentationObjectGeneric<ContractProductAdditionalBilling> {

	final JTextField txtDescription = new JTextField(20);
	final JTextField txtPrice = new JTextField(10);
	final JLabel lblStamp = new JLabel();

	public JContractProductAdditionalBilling() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractProduct_Res");
		bind(txtDescription, text -> getCurrentObject().setDescription(text));
		// Double.parseDouble reads "12.50" as 12.5 but throws NumberFormatException on "12,50" or
		// on empty text.
		bind(txtPrice, text -> getCurrentObject().setPrice(Double.parseDouble(text)));
		setLayout(new GridLayout(0, 2));
		add(new JLabel(res.getString("lblDescription")));
		add(txtDescription);
		add(new JLabel(res.getString("lblPrice")));
		add(txtPrice);
		add(new JLabel(res.getString("lblSaved")));
		add(lblStamp);
	}

	@Override
	public void populate() {
		setText(txtDescription, getCurrentObject().getDescription());
		setText(txtPrice, getCurrentObject().getPrice());
		lblStamp.setText(getStampText());
	}
}
