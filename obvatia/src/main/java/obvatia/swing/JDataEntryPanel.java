/*
 * Base for a screen that owns its window. The constructor puts this panel into a new dialog or
 * frame, adds the subclass's tool bar and presentation object, and routes the window's close
 * through canChangeRecord. actionOpen packs, places and shows the window, then gives focus to the
 * first key field. actionDestroy disposes the window.
 */
package obvatia.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

// A screen in its own window: a frame, or a dialog of the main form when opened as a dialog.
public abstract class JDataEntryPanel extends JPanel {

	private final int accessLevel;
	private final Window window;
	protected JABSScrollableToolBar toolBar;
	protected JABSPresentationObject absPresentationObject;

	public JDataEntryPanel(int accessLevel, Frame mainForm, String title, boolean openedAsDialog) {
		super(new BorderLayout());
		this.accessLevel = accessLevel;
		// The dialog is owned by the main form, so actionOpen places it relative to that form; a
		// frame has no owner and is centered on the screen.
		if (openedAsDialog) {
			JDialog dialog = new JDialog(mainForm, title);
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.setContentPane(this);
			window = dialog;
		} else {
			JFrame frame = new JFrame(title);
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			frame.setContentPane(this);
			window = frame;
		}
		// initToolBar runs before createPresentationObject, and both are subclass overrides called
		// from this constructor; a tool bar is added only if initToolBar assigned toolBar.
		initToolBar();
		absPresentationObject = createPresentationObject();
		if (toolBar != null)
			add(toolBar, BorderLayout.NORTH);
		add(absPresentationObject, BorderLayout.CENTER);
		// With the default close disabled, closing the window disposes it only when
		// canChangeRecord allows; otherwise the window stays open.
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (canChangeRecord())
					actionExit();
			}
		});
	}

	protected void initToolBar() {
	}

	protected abstract JABSPresentationObject createPresentationObject();

	/**
	 * A dialog and a frame each have their own setTitle, so the window is cast to whichever it is.
	 */
	public void setTitle(String title) {
		if (window instanceof JFrame)
			((JFrame) window).setTitle(title);
		else
			((JDialog) window).setTitle(title);
	}

	// Switches the presentation object to modify mode and opens its key fields.
	public void actionModify() {
		absPresentationObject.setMode(2);
		enableKeyFields();
	}

	public void enableKeyFields() {
	}

	public void setMode(int dialogMode) {
		absPresentationObject.setMode(dialogMode);
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public Window getParentFrame() {
		return window;
	}

	public void actionOpen() {
		window.pack();
		window.setLocationRelativeTo(window.getOwner());
		window.setVisible(true);
		firstKeyFieldGetFocus();
	}

	public void actionExit() {
		actionDestroy();
	}

	public boolean actionDestroy() {
		window.dispose();
		return true;
	}

	protected boolean canChangeRecord() {
		return true;
	}

	protected void actionEnterPressed() {
	}

	public void firstKeyFieldGetFocus() {
	}

	public void firstModifiableFieldGetFocus() {
	}

	public JABSTablePanel getTableToExport() {
		return null;
	}
}
