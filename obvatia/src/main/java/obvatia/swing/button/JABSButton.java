/*
 * A JButton built enabled or disabled; focusability decides whether Tab reaches it.
 */
package obvatia.swing.button;

import javax.swing.JButton;

public class JABSButton extends JButton {

	public JABSButton(boolean enabled) {
		setEnabled(enabled);
	}

	public void setTABTraverseable(boolean traverseable) {
		setFocusable(traverseable);
	}
}
