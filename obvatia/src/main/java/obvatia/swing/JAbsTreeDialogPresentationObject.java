package obvatia.swing;

import obvatia.bl.PersistentObject;

// One dialog of a tree: its name and its presentation object.
public class JAbsTreeDialogPresentationObject<T extends PersistentObject> {

	private final String dialogName;
	private final JABSPresentationObjectGeneric<T> dialog;

	public JAbsTreeDialogPresentationObject(String dialogName, JABSPresentationObjectGeneric<T> dialog) {
		this.dialogName = dialogName;
		this.dialog = dialog;
	}

	public String getDialogName() {
		return dialogName;
	}

	public JABSPresentationObjectGeneric<T> getDialog() {
		return dialog;
	}
}
