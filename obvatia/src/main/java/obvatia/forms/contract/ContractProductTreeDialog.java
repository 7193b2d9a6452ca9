/*
 * Opened from the contract form's products panel, this dialog edits one contract product together
 * with its billing and additional billing objects, each shown by one dialog of an
 * AbsTreePanelComponentForContractProduct. actionOpen loads the given product, or a new one for
 * the contract when none is given, fetches or creates its two parts, puts all three into the
 * component's dialogs and shows the window. actionSave saves and validates through the component,
 * then loads everything again from the server. setSomethingChanged keeps a star in the title and,
 * once the window is visible, refreshes the calling table.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractProduct;
import obvatia.bl.contract.ContractProductAdditionalBilling;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.bl.contract.ContractProductValidationException;
import obvatia.forms.IABSTreeDialog;
import obvatia.forms.TreeDialog;
import obvatia.forms.TreeDialogTreePanel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.AbsTreeDialogListBuilder;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JOptionPane;

// A contract product with its billing parts, one tree dialog each.
public class ContractProductTreeDialog extends DataEntryFormIC implements IABSTreeDialog {

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("ContractProduct_Res");
	private final int accessLevel;
	private final Contract contract;
	final AbsTreePanelComponentForContractProduct component;

	public ContractProductTreeDialog(JABSTablePanel caller, int accessLevel, Contract contract) {
		// No presentation object can go to super, since the tree component needs this dialog; it
		// is set right after.
		super(caller, res.getString("titleContractProduct"), null);
		this.accessLevel = accessLevel;
		this.contract = contract;
		component = new AbsTreePanelComponentForContractProduct(this, AbsTreeDialogListBuilder.TreeDialogType.CONTRACT_PRODUCT);
		setPresentationObject(component);
	}

	@Override
	public int getAccessLevel() {
		return accessLevel;
	}

	// Called after each save: the list shows what is stored.
	@Override
	public void setSomethingChanged(boolean somethingChanged) {
		setTitle(res.getString("titleContractProduct") + (somethingChanged ? " *" : ""));
		// load calls this before setVisible on opening, so the caller's table is refreshed only
		// for changes made while the window is shown, such as a save.
		if (isVisible())
			caller.refresh();
	}

	@Override
	public void actionOpen(int mode, PersistentObject po) {
		try {
			load((ContractProduct) po);
		} catch (Exception e) {
			// If loading fails the error is reported and the window is not shown.
			ExceptionHandler.handle(e);
			return;
		}
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	// A new contract product and its parts share one object, so the parts are tied to it once it is created.
	private void load(ContractProduct cp) throws Exception {
		// A null product means a new one, tied to this dialog's contract.
		if (cp == null) {
			cp = new ContractProduct();
			cp.setContract(contract);
		}
		List<PersistentObject> parts = List.of(cp, part(ContractProductBilling.class, cp, ContractProductBilling::setContractProduct),
				part(ContractProductAdditionalBilling.class, cp, ContractProductAdditionalBilling::setContractProduct));
		// Mode 2 for an object with an ID above 0, mode 1 for a new one; each part below follows
		// the same rule.
		component.setMode(cp.getID() > 0 ? 2 : 1);
		component.setContractProductID(cp.getID());
		// Parts are paired with the component's dialogs by position, so its list must hold the
		// product, billing and additional billing dialogs at indexes 0, 1 and 2.
		for (int i = 0; i < parts.size(); i++) {
			TreeDialog d = component.getDataEntryPanelList().get(i);
			d.getPresentationObject().setCurrentObject(parts.get(i));
			d.setMode(parts.get(i).getID() > 0 ? 2 : 1);
			((TreeDialogTreePanel) d).populate();
		}
		// A new contract product is inserted, and so checked, by the first Save.
		TreeDialog general = component.getDataEntryPanelList().get(0);
		general.getPresentationObject().setSomethingChanged(cp.getID() == 0);
		general.updateTreeComponent();
		// Clears the star from the title.
		setSomethingChanged(false);
	}

	private <P extends PersistentObject> P part(Class<P> cls, ContractProduct cp, BiConsumer<P, ContractProduct> tie) throws Exception {
		// A stored product's parts are fetched by its ID and the first match is used; a new
		// product, or a stored one with no such part, gets a fresh instance from the class's
		// no-argument constructor.
		ArrayList<P> stored = cp.getID() > 0
				? ProxyAppServer.getInstance().getContractMgr().genericGetAll(new SelectionCriteria().add("contractProduct.ID", cp.getID()), cls)
				: new ArrayList<>();
		P part = stored.isEmpty() ? cls.getDeclaredConstructor().newInstance() : stored.get(0);
		// Every part, fetched or new, is tied to the given product object, so a new part points at
		// the same object the general dialog shows.
		tie.accept(part, cp);
		return part;
	}

	// Stores the changed stored parts, inserts the changed new ones and shows them again as stored.
	@Override
	public boolean actionSave() {
		try {
			// Both passes must succeed; the second call is skipped when the first returns false,
			// and nothing is reloaded.
			if (!component.actionSaveAndValidate(null, 2) || !component.actionSaveAndValidate(null, 1))
				return false;
			ContractProduct cp = (ContractProduct) component.getDataEntryPanelList().get(0).getPresentationObject().getCurrentObject();
			// Reloading by the product's current ID makes load fetch its parts again and reset
			// every mode and changed flag.
			load((ContractProduct) ProxyAppServer.getInstance().getContractMgr().genericLoad(cp.getID(), ContractProduct.class));
		} catch (ContractProductValidationException e) {
			ABSResourceBundle resTree = ABSResourceBundle.getBundle("TreeDialog_Res");
			// Validation failures show their message under the tree dialog's heading; other errors
			// go to the handler's dialog. Either way Save returns false and the window keeps its
			// entries.
			JOptionPane.showMessageDialog(this, resTree.getString("msgValidation") + "\n - " + e.getMessage(), resTree.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage(), this);
			return false;
		}
		return true;
	}
}
