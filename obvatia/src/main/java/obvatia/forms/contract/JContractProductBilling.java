/*
 * Edits the rent and wash prices of a contract product. Both fields write parsed numbers into the
 * current object, and populate copies both prices and the stamp text back into the fields and the
 * saved label.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractProductBilling;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.util.ABSResourceBundle;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

// The rent and wash prices of a contract product.
public class JContractProductBilling extends JABSPresentationObjectGeneric<ContractProductBilling> {

	final JTextField txtRentPrice = new JTextField(10);
	final JTextField txtWashPrice = new JTextField(10);
	final JLabel lblStamp = new JLabel();

	public JContractProductBilling() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractProduct_Res");
		// Each price goes through Double.parseDouble, so "7.5" gives 7.5 while "7,5" or empty text
		// throws NumberFormatException.
		bind(txtRentPrice, text -> getCurrentObject().setRentPrice(Double.parseDouble(text)));
		bind(txtWashPrice, text -> getCurrentObject().setWashPrice(Double.parseDouble(text)));
		setLayout(new GridLayout(0, 2));
		add(new JLabel(res.getString("lblRentPrice")));
		add(txtRentPrice);
		add(new JLabel(res.getString("lblWashPrice")));
		add(txtWashPrice);
		add(new JLabel(res.getString("lblSaved")));
		add(lblStamp);
	}

	@Override
	public void populate() {
		setText(txtRentPrice, getCurrentObject().getRentPrice());
		setText(txtWashPrice, getCurrentObject().getWashPrice());
		lblStamp.setText(getStampText());
	}
}
