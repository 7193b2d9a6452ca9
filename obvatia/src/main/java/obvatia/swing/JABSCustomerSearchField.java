/*
 * Looks up a customer by the number typed into the field when Enter is pressed, and shows the
 * customer's name beside it. A found customer becomes the selected one, and every registered
 * listener is then told through a null event. If instruction display is on and the customer has
 * non-empty instructions, they are shown next in a message over the given window.
 * setPersistentObject sets or clears the customer directly, without a lookup.
 */
package obvatia.swing;

import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

// A customer number typed here selects the customer; its instructions can be shown once it is selected.
public class JABSCustomerSearchField extends JPanel {

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("ABSTablePanel_Res");
	final JTextField txtNumber = new JTextField(8);
	private final JLabel lblName = new JLabel();
	private final ArrayList<ActionListener> listeners = new ArrayList<>();
	private Customer customer;
	private boolean showInstructions;
	private Window instructionsParent;
	private String screenName;

	public JABSCustomerSearchField() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(txtNumber);
		add(lblName);
		// A text field fires its action on Enter, so the lookup runs only then.
		txtNumber.addActionListener(e -> actionSearch());
	}

	public void setShowInstructions(boolean showInstructions, Window parent, boolean modal, String screenName) {
		this.showInstructions = showInstructions;
		this.instructionsParent = parent;
		this.screenName = screenName;
	}

	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	private void actionSearch() {
		try {
			ArrayList<Customer> found = ProxyAppServer.getInstance().getApplicationAccessMgr()
					.genericGetAll(new SelectionCriteria().add("number", Long.valueOf(txtNumber.getText().trim())), Customer.class);
			if (found.isEmpty()) {
				JOptionPane.showMessageDialog(this, res.getString("msgNoCustomer"), screenName, JOptionPane.WARNING_MESSAGE);
				return;
			}
			// Only the first match is used when several customers share the number.
			setPersistentObject(found.get(0));
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage(), this);
			return;
		}
		// Listeners run only after a successful lookup, so getSelectedCustomer already returns the
		// new customer.
		listeners.forEach(l -> l.actionPerformed(null));
		if (showInstructions && customer.getInstructions() != null && !customer.getInstructions().isEmpty())
			JOptionPane.showMessageDialog(instructionsParent, customer.getInstructions(), res.getString("titleInstructions"), JOptionPane.INFORMATION_MESSAGE);
	}

	public void setPersistentObject(Customer customer) {
		this.customer = customer;
		// Null clears both the number and the name.
		txtNumber.setText(customer == null ? "" : String.valueOf(customer.getNumber()));
		lblName.setText(customer == null ? "" : " " + customer.getName());
	}

	public Customer getSelectedCustomer() {
		return customer;
	}

	public void selectDefaultValue() {
		txtNumber.requestFocus();
		txtNumber.selectAll();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		txtNumber.setEnabled(enabled);
	}
}
