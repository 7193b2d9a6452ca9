package obvatia.forms;

// The window that holds a tree of dialogs.
public interface IABSTreeDialog {

	int getAccessLevel();

	void setSomethingChanged(boolean somethingChanged);
}
