/*
 * Starts the translation tool: the argument "customReportLabels" turns on custom report labels,
 * and then the frame is built on the Swing event thread. Folder settings are looked up in the
 * property file each time they are asked for.
 */
package translation;

import java.io.File;

import javax.swing.SwingUtilities;

public class TranslationApplication {

	public static final Folders folders = new Folders();

	// Folders named in the tool's property file; relative ones are taken from the property file's folder.
	public static class Folders {

		private String resolve(String key) {
			File folder = new File(TranslationFrame.getProperty(key, "."));
			if (!folder.isAbsolute())
				folder = new File(new File(TranslationFrame.getPropertyFileName()).getAbsoluteFile().getParentFile(), folder.getPath());
			// Normalising drops "." and ".." parts, and the trailing separator lets callers append
			// file names directly. A missing key gives ".", which resolves to the property file's
			// own folder.
			return folder.toPath().normalize() + File.separator;
		}

		public String getBinFolder() {
			return resolve("BinFolder");
		}

		public String getResourceFolder() {
			return resolve("ResourceFolder");
		}
	}

	public static void main(String[] args) {
		for (String arg : args) {
			if (arg.equalsIgnoreCase("customReportLabels"))
				TranslateTableModel.setCustomReportLabels(true);
		}
		SwingUtilities.invokeLater(() -> new TranslationFrame().setVisible(true));
	}
}
