package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.proxy.ProxyAppServer;

import java.awt.Container;
import java.util.function.Consumer;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

// The panel that shows and edits one persistent object.
public class JABSPresentationObjectGeneric<T extends PersistentObject> extends JPanel {

	private T currentObject;
	private int mode = 3;
	private int accessLevel;
	private boolean somethingChanged;
	private boolean populating;
	private Container parentDataEntryForm;

	public T getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(T currentObject) {
		this.currentObject = currentObject;
	}

	// Fills the controls from the current object.
	public void populate() {
	}

	// A stored object is modified, not inserted again.
	public int getMode() {
		return mode == 1 && currentObject != null && currentObject.getID() > 0 ? 2 : mode;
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

	public void setParentPresentationObject(Container parentDataEntryForm) {
		this.parentDataEntryForm = parentDataEntryForm;
	}

	public Container getParentDataEntryForm() {
		return parentDataEntryForm;
	}

	// Writes what is typed into the current object and marks it changed; text that does not parse is not written.
	protected void bind(JTextComponent field, Consumer<String> write) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			private void changed() {
				if (populating)
					return;
				try {
					write.accept(field.getText().trim());
				} catch (RuntimeException e) {
					return;
				}
				setSomethingChanged(true);
			}

			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			public void changedUpdate(DocumentEvent e) {
				changed();
			}
		});
	}

	// Shows a value without counting it as a change.
	protected void setText(JTextComponent field, Object value) {
		populating = true;
		field.setText(value == null ? "" : String.valueOf(value));
		populating = false;
	}

	// Who saved the current object last, and when.
	protected String getStampText() {
		T po = getCurrentObject();
		return po == null || po.getTimestamp() == null ? "" : ProxyAppServer.getInstance().getSysUserName(po.getSystemUserID()) + ", " + po.getTimestamp();
	}
}
