/*
 * A button whose text comes from a resource bundle, so a missing bundle or key makes construction
 * throw MissingResourceException.
 */
package obvatia.swing.button;

import obvatia.util.ABSResourceBundle;

public class JABSSaveAndExitButton extends JABSButton {

	public JABSSaveAndExitButton(boolean enabled) {
		super(enabled);
		setText(ABSResourceBundle.getBundle("ABSTablePanel_Res").getString("btnSaveAndExit"));
	}
}
