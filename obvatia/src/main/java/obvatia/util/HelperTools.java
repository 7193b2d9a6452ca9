/*
 * Creates a folder along with any missing parents; this also returns false when the folder already
 * exists.
 */
package obvatia.util;

import java.io.File;

public class HelperTools {

	public static boolean makeFolder(String folder) {
		return new File(folder).mkdirs();
	}
}
