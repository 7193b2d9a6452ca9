/*
 * Edits the product and date range of a contract product. The constructor fills the combo box once
 * with the Products the server returns for null criteria. Picking an entry writes it to the
 * current object and flags the form as changed. populate selects the entry whose ID equals the
 * object's product ID and shows both dates.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractProduct;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.GridLayout;
import java.sql.Date;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

// The contract product itself: product and dates (yyyy-mm-dd).
public class JContractProductGeneral extends JABSPresentationObjectGeneric<ContractProduct> {

	final JComboBox<Product> cmbProduct = new JComboBox<>();
	final JTextField txtStartDate = new JTextField(10);
	final JTextField txtEndDate = new JTextField(10);
	final JLabel lblStamp = new JLabel();

	public JContractProductGeneral() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ContractProduct_Res");
		try {
			// On a server error the exception goes to ExceptionHandler and the form is still
			// built, with the combo box left empty if the list call itself failed.
			ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, Product.class).forEach(cmbProduct::addItem);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		cmbProduct.addActionListener(e -> {
			getCurrentObject().setProduct((Product) cmbProduct.getSelectedItem());
			setSomethingChanged(true);
		});
		// Date.valueOf needs year, month and day joined by dashes, and throws
		// IllegalArgumentException for any other form or for empty text.
		bind(txtStartDate, text -> getCurrentObject().setStartDate(Date.valueOf(text)));
		bind(txtEndDate, text -> getCurrentObject().setEndDate(Date.valueOf(text)));
		setLayout(new GridLayout(0, 2));
		add(new JLabel(res.getString("lblProduct")));
		add(cmbProduct);
		add(new JLabel(res.getString("lblStartDate")));
		add(txtStartDate);
		add(new JLabel(res.getString("lblEndDate")));
		add(txtEndDate);
		add(new JLabel(res.getString("lblSaved")));
		add(lblStamp);
	}

	@Override
	public void populate() {
		ContractProduct cp = getCurrentObject();
		// Stays -1 when the product is null or no entry matches, and setSelectedIndex(-1) then
		// clears the selection. The loop does not stop early, so if two entries have equal IDs the
		// later one is chosen.
		int index = -1;
		for (int i = 0; i < cmbProduct.getItemCount(); i++) {
			if (cp.getProduct() != null && cmbProduct.getItemAt(i).getID() == cp.getProduct().getID())
				index = i;
		}
		cmbProduct.setSelectedIndex(index);
		setText(txtStartDate, cp.getStartDate());
		setText(txtEndDate, cp.getEndDate());
		lblStamp.setText(getStampText());
	}
}
