/*
 * A thin wrapper over a default-locale ResourceBundle, made anew on each getBundle call; a missing
 * bundle or key throws MissingResourceException.
 */
package obvatia.util;

import java.util.ResourceBundle;

public class ABSResourceBundle {

	private final ResourceBundle bundle;

	private ABSResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static ABSResourceBundle getBundle(String name) {
		return new ABSResourceBundle(ResourceBundle.getBundle(name));
	}

	public String getString(String key) {
		return bundle.getString(key);
	}
}
