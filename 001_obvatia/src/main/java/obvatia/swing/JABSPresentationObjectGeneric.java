package obvatia.swing;

import obvatia.bl.PersistentObject;

import javax.swing.JPanel;

// The panel that shows and edits one persistent object.
public class JABSPresentationObjectGeneric<T extends PersistentObject> extends JPanel {

	private T currentObject;
	private int mode = 3;
	private int accessLevel;
	private boolean somethingChanged;

	public T getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(T currentObject) {
		this.currentObject = currentObject;
	}

	// Fills the controls from the current object.
	public void populate() {
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}

	public boolean isSomethingChanged() {
		return somethingChanged;
	}

	public void setSomethingChanged(boolean somethingChanged) {
		this.somethingChanged = somethingChanged;
	}

	public boolean canCloseChildDialogs() {
		return true;
	}
}
