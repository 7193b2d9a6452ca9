/*
 * A shared instance loads classpath icons relative to this package unless the path starts with
 * '/'; a missing resource gives null.
 */
package obvatia.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class ABSIconProvider {

	private static final ABSIconProvider instance = new ABSIconProvider();

	public static ABSIconProvider getInstance() {
		return instance;
	}

	public ImageIcon getImageIcon(String path) {
		URL url = getClass().getResource(path);
		return url != null ? new ImageIcon(url) : null;
	}
}
