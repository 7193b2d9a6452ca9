/*
 * Base of the panels listed by an AbsTreePanelComponent: each keeps a name, the component it
 * belongs to and a mode, and hands the mode on to the presentation object its subclass supplies.
 * toString reads that object's changed flag at the moment it is called, so code that changes the
 * flag calls updateTreeComponent afterwards, as TreeDialogTreePanel.populate does.
 */
package obvatia.forms;

import obvatia.bl.PersistentObject;
import obvatia.swing.JABSPresentationObjectGeneric;

import javax.swing.JPanel;

// One dialog of a tree panel; its node shows its name, marked while it has unsaved changes.
public abstract class TreeDialog<T extends PersistentObject> extends JPanel {

	protected final String dialogName;
	protected final AbsTreePanelComponent component;
	private int mode;

	protected TreeDialog(String dialogName, AbsTreePanelComponent component) {
		this.dialogName = dialogName;
		this.component = component;
	}

	public abstract JABSPresentationObjectGeneric<T> getPresentationObject();

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		getPresentationObject().setMode(mode);
	}

	public void updateTreeComponent() {
		component.updateTree();
	}

	@Override
	public String toString() {
		return dialogName + (getPresentationObject().isSomethingChanged() ? " *" : "");
	}
}
