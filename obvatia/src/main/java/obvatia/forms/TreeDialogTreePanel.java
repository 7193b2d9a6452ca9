/*
 * Builds a tree dialog from a presentation object that the subclass creates, placed above a
 * right-aligned Save button that calls the subclass's actionSave. populate redraws the object,
 * clears its changed flag and then updates the tree so the node loses its mark.
 * reloadAllContractProductBillingDialogs walks every dialog of the shared tree component, fetches
 * the stored billing objects again from the contract manager and repopulates them.
 */
package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.forms.contract.JContractProductAdditionalBilling;
import obvatia.forms.contract.JContractProductBilling;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// A tree dialog with its presentation object and a Save button.
public abstract class TreeDialogTreePanel<T extends PersistentObject> extends TreeDialog<T> {

	protected final ABSResourceBundle res = ABSResourceBundle.getBundle("TreeDialog_Res");
	protected final JABSPresentationObjectGeneric<T> absPresentationObject;

	public TreeDialogTreePanel(int accessLevel, String dialogName, AbsTreePanelComponent component) {
		super(dialogName, component);
		// createPresentationObject runs inside this constructor, before any subclass field
		// initialisers, so an implementation can rely only on what the superclasses have already
		// set.
		absPresentationObject = createPresentationObject();
		absPresentationObject.setAccessLevel(accessLevel);
		absPresentationObject.setParentPresentationObject(this);
		JButton btnSave = new JButton(res.getString("btnSave"));
		// Save is enabled only at access level 0; any other level leaves it disabled.
		btnSave.setEnabled(accessLevel == 0);
		btnSave.addActionListener(e -> actionSave());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnSave);
		setLayout(new BorderLayout());
		add(absPresentationObject, BorderLayout.NORTH);
		add(buttons, BorderLayout.SOUTH);
	}

	protected abstract JABSPresentationObjectGeneric<T> createPresentationObject();

	public abstract boolean actionSave();

	@Override
	public JABSPresentationObjectGeneric<T> getPresentationObject() {
		return absPresentationObject;
	}

	// Shows the current object; what is shown is no longer a change.
	public void populate() {
		absPresentationObject.populate();
		// Clearing after populate means whatever populate set counts as unchanged, and updating
		// the tree last lets the node text read the cleared flag.
		absPresentationObject.setSomethingChanged(false);
		updateTreeComponent();
	}

	public Window getParentFrame() {
		return SwingUtilities.getWindowAncestor(this);
	}

	// Loads the stored billing parts of the contract product again.
	public void reloadAllContractProductBillingDialogs() {
		for (TreeDialog<? extends PersistentObject> d : component.getDataEntryPanelList()) {
			JABSPresentationObjectGeneric po = d.getPresentationObject();
			// Only billing and additional billing objects with an ID above 0 are reloaded; new
			// ones with ID 0 keep their unsaved values. These dialogs are cast to
			// TreeDialogTreePanel to be repopulated.
			if ((po instanceof JContractProductBilling || po instanceof JContractProductAdditionalBilling) && po.getCurrentObject().getID() > 0) {
				try {
					po.setCurrentObject(ProxyAppServer.getInstance().getContractMgr().genericLoad(po.getCurrentObject().getID(), po.getCurrentObject().getClass()));
					((TreeDialogTreePanel) d).populate();
				} catch (Exception e) {
					// A failed load is reported and the loop goes on with the next dialog.
					ExceptionHandler.handle(e);
				}
			}
		}
	}
}
