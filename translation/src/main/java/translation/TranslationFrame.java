/*
 * Provides a Swing window for translating resource property files. Load reads a folder, or a jar
 * that it first extracts, lists the resource base names that match the source locale, and fills a
 * new TranslateTableModel shown in the table. Reuse and Save work on that model and do nothing
 * before the first load. Settings come from a property file that is read lazily, once, into shared
 * static Properties.
 */
package translation;

import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TranslationFrame extends JFrame {

	/**
	 * Filled on the first getProperty call and kept for the life of the process; a read failure
	 * leaves it empty, so every lookup then returns its default.
	 */
	private static Properties properties;

	/**
	 * Field initialisers run when the frame is built, so the property file is read at that point
	 * if no earlier lookup has read it.
	 */
	final JTextField txtResource = new JTextField(TranslationApplication.folders.getResourceFolder(), 40);
	final JTextField txtSourceLocale = new JTextField(4);
	final JTextField txtDestinationLocale = new JTextField(4);
	/**
	 * Starts from the static flag that main may have set; the listener below writes changes back
	 * to that shared static setting rather than to one model.
	 */
	final JCheckBox cbCustomReportLabels = new JCheckBox("Custom report labels", TranslateTableModel.isCustomReportLabels());
	final DefaultComboBoxModel<String> filesModel = new DefaultComboBoxModel<>();
	final JTable table = new JTable();
	final JLabel lblCounts = new JLabel(" ");
	TranslateTableModel model;

	public TranslationFrame() {
		setTitle("Translation");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton btnBrowse = new JButton("Browse...");
		btnBrowse.addActionListener(e -> actionBrowse());
		JButton btnLoad = new JButton("Load");
		btnLoad.addActionListener(e -> actionLoad());
		JButton btnReuse = new JButton("Reuse translations");
		btnReuse.addActionListener(e -> actionReuse());
		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(e -> actionSave());
		cbCustomReportLabels.addActionListener(e -> TranslateTableModel.setCustomReportLabels(cbCustomReportLabels.isSelected()));

		JPanel line1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		line1.add(new JLabel("Resource folder or jar:"));
		line1.add(txtResource);
		line1.add(btnBrowse);
		JPanel line2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		line2.add(new JLabel("Source locale:"));
		line2.add(txtSourceLocale);
		line2.add(new JLabel("Destination locale:"));
		line2.add(txtDestinationLocale);
		line2.add(cbCustomReportLabels);
		line2.add(btnLoad);
		line2.add(new JLabel("Resource files:"));
		line2.add(new JComboBox<>(filesModel));
		JPanel top = new JPanel();
		top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
		top.add(line1);
		top.add(line2);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.add(btnReuse);
		bottom.add(btnSave);
		bottom.add(lblCounts);

		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		setSize(1100, 700);
		setLocationRelativeTo(null);
	}

	public static String getPropertyFileName() {
		// The system property "translation.properties" can name another file; otherwise a relative
		// name is resolved against the working directory.
		return System.getProperty("translation.properties", "translation.properties");
	}

	/**
	 * Synchronized so that concurrent first calls load the file only once.
	 */
	static synchronized String getProperty(String key, String defaultValue) {
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = new FileInputStream(getPropertyFileName())) {
				properties.load(in);
			} catch (IOException e) {
				ExceptionHandler.handleWithLogOnly(e, "Cannot read " + getPropertyFileName());
			}
		}
		return properties.getProperty(key, defaultValue);
	}

	public static String getCodePageForDestinationLocale(String locale) {
		// Returns null when the key is absent; locale "ru", for example, looks up "CodePage_ru".
		return getProperty("CodePage_" + locale, null);
	}

	private void actionBrowse() {
		JFileChooser chooser = new JFileChooser(txtResource.getText());
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			txtResource.setText(chooser.getSelectedFile().getPath());
	}

	// A resource jar is extracted into the folders that getFileFromJar names for the two locales.
	void actionLoad() {
		String sourceLocale = txtSourceLocale.getText().trim();
		String destinationLocale = txtDestinationLocale.getText().trim();
		String resourceIdentification = getProperty("ResourceIdentification", "_Res");
		String propertyIdentification = getProperty("PropertyIdentification", ".properties");
		File resource = new File(txtResource.getText().trim());
		model = new TranslateTableModel();
		model.setResourceIdentification(resourceIdentification);
		model.setPropertyIdentification(propertyIdentification);
		String folder = resource.getPath();
		try {
			if (resource.isFile()) {
				model.setPathToResourceFiles(resource.getAbsoluteFile().getParent());
				model.setResouceJarFilePath(resource.getAbsolutePath(), ABSUtilJar.hasManifest(resource.getPath()));
				for (String locale : new String[] { sourceLocale, destinationLocale }) {
					// A locale jar sits beside the resource jar: "res.jar" with locale "de"
					// becomes "res_de.jar". An empty locale, or a path that does not end in
					// ".jar", gives the resource jar itself, and jars that do not exist are
					// skipped.
					File jar = locale.isEmpty() ? resource : new File(resource.getPath().replaceAll("(?i)\\.jar$", "_" + locale + ".jar"));
					if (jar.isFile())
						ABSUtilJar.extractJar(jar.getPath(), model.getFileFromJar(locale));
				}
				// After extraction, source files are listed from the folder the model names for
				// the source locale, not from the jar's folder.
				folder = model.getFileFromJar(sourceLocale);
			} else {
				model.setPathToResourceFiles(resource.getPath());
			}
		} catch (IOException e) {
			ExceptionHandler.handleWithDialog(e, "Cannot read " + resource + ": " + e.getMessage(), this);
			return;
		}
		// With the defaults, source locale "de" gives "_Res_de.properties" and an empty locale
		// gives "_Res.properties"; the combo box then shows "Main" for "Main_Res.properties".
		String suffix = resourceIdentification + (sourceLocale.isEmpty() ? "" : "_" + sourceLocale) + propertyIdentification;
		filesModel.removeAllElements();
		// list returns null for a missing or unreadable folder; the combo box then stays empty and
		// the warning below names the folder.
		String[] names = new File(folder).list((dir, name) -> name.endsWith(suffix));
		if (names != null) {
			Arrays.sort(names);
			for (String name : names)
				filesModel.addElement(name.substring(0, name.length() - suffix.length()));
		}
		model.initialiseHashSet();
		String errorText = model.fillModel(sourceLocale, destinationLocale, filesModel, true);
		table.setModel(model);
		// Going from the last column down keeps the index col valid, because removeColumn shifts
		// only the columns after the one removed. Shown columns get a width of 3 pixels per
		// character.
		for (int col = model.getColumnCount() - 1; col >= 0; col--) {
			if (model.isColumnSuposeToShow(col))
				table.getColumnModel().getColumn(col).setPreferredWidth(model.getNoOfChars(col) * 3);
			else
				table.removeColumn(table.getColumnModel().getColumn(col));
		}
		showCounts();
		// An empty file list replaces any error text from fillModel with a message that names the
		// suffix and the folder.
		if (filesModel.getSize() == 0)
			errorText = "No resource files " + suffix + " in " + folder;
		if (errorText != null)
			JOptionPane.showMessageDialog(this, errorText, "Load", JOptionPane.WARNING_MESSAGE);
	}

	void actionReuse() {
		if (model == null)
			return;
		for (int row = 0; row < model.getRowCount(); row++) {
			// Column 3 is the destination text and column 2 the source text. Only destination
			// cells that are blank after trimming are filled, and a source with no earlier
			// translation gets "" and stays blank.
			if (((String) model.getValueAt(row, 3)).trim().isEmpty())
				model.setValueAt(model.getFirstDestinationString((String) model.getValueAt(row, 2)), row, 3);
		}
		showCounts();
	}

	void actionSave() {
		if (model == null)
			return;
		// Commits the cell still being edited so that its text reaches the model; otherwise the
		// last edit would not be saved.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		// Null means every file was written with no blank strings; otherwise the text lists files
		// that still have blanks or failed.
		String text = model.saveResourceFiles(txtDestinationLocale.getText().trim());
		showCounts();
		JOptionPane.showMessageDialog(this, text == null ? "Saved." : "Saved. Files that still have blank strings, or errors:\n" + text);
	}

	private void showCounts() {
		// Recomputed before it is read, because the model keeps the count as a stored value rather
		// than working it out on request.
		model.calculateNumberOfTranslatedStrings();
		lblCounts.setText("Strings: " + model.getRowCount() + ", different source texts: " + model.getSetOfSourceTexts().size()
				+ ", translated: " + model.getNumberOfTranslatedStrings());
	}
}
