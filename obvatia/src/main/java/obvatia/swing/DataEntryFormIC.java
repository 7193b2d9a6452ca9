/*
 * Dialog that wraps a presentation object with Save and Close buttons and saves through the
 * application access manager. actionOpen loads an object into the panel and shows it. actionSave
 * creates or stores the object, reloads the panel and refreshes the calling table. Save and close
 * both first ask the panel whether its child dialogs may close.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.proxy.ApplicationAccessMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// The dialog in which a table's row is edited: its presentation object, Save and Close.
public class DataEntryFormIC extends JDialog {

	private final ABSResourceBundle resTable = ABSResourceBundle.getBundle("ABSTablePanel_Res");
	protected JABSPresentationObjectGeneric presentationObject;
	protected final JABSTablePanel caller;

	public DataEntryFormIC(JABSTablePanel caller, String title, JABSPresentationObjectGeneric presentationObject) {
		super(SwingUtilities.getWindowAncestor(caller), title);
		this.caller = caller;
		JButton btnSave = new JButton(resTable.getString("btnSave"));
		btnSave.addActionListener(e -> actionSave());
		JButton btnClose = new JButton(resTable.getString("btnClose"));
		btnClose.addActionListener(e -> actionClose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnSave);
		buttons.add(btnClose);
		add(buttons, BorderLayout.SOUTH);
		// The window's own close button does nothing here; the dialog is disposed by actionClose.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// A null panel leaves presentationObject unset, so a subclass must call
		// setPresentationObject before the dialog is opened or its buttons are used.
		if (presentationObject != null)
			setPresentationObject(presentationObject);
	}

	protected void setPresentationObject(JABSPresentationObjectGeneric presentationObject) {
		this.presentationObject = presentationObject;
		add(presentationObject, BorderLayout.CENTER);
	}

	// In mode 1 there is no object yet: the presentation object starts a new one.
	public void actionOpen(int mode, PersistentObject po) {
		presentationObject.setMode(mode);
		presentationObject.setCurrentObject(po);
		// The flag is cleared before populate, whose setText calls are not counted as changes, so
		// a freshly opened form starts unchanged.
		presentationObject.setSomethingChanged(false);
		presentationObject.populate();
		// Packing after populate sizes the dialog to the filled controls.
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public boolean actionSave() {
		if (!presentationObject.canCloseChildDialogs())
			return false;
		ApplicationAccessMgr mgr = ProxyAppServer.getInstance().getApplicationAccessMgr();
		PersistentObject po = presentationObject.getCurrentObject();
		try {
			// getMode reports 2 for an object whose ID is already positive, so such an object is
			// stored rather than created again.
			if (presentationObject.getMode() == 1) {
				// The new object is read back using what genericCreate returns, and switching to
				// mode 2 makes the next Save a store.
				po = mgr.genericLoad(mgr.genericCreate(po), po.getClass());
				presentationObject.setMode(2);
			} else {
				po = mgr.genericStore(po);
			}
			presentationObject.setCurrentObject(po);
		} catch (Exception e) {
			// On failure the panel keeps its unsaved object and its changed flag, and false is
			// returned.
			ExceptionHandler.handleWithDialog(e, e.getMessage(), this);
			return false;
		}
		presentationObject.setSomethingChanged(false);
		presentationObject.populate();
		caller.refresh();
		return true;
	}

	public boolean actionClose() {
		if (!presentationObject.canCloseChildDialogs())
			return false;
		dispose();
		return true;
	}
}
