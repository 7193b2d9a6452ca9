/*
 * JUnit 5 tests drive TranslateTableModel against property files written into a temporary folder.
 * Each test writes ISO-8859-1 source and destination files and loads them through fillModel with
 * an empty source locale. It then checks rows, which are lists of file, type, source text,
 * destination text and key, or saves and reads the results back. Jar handling goes through
 * ABSUtilJar, and one test captures the model's main output.
 */
package translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.DefaultComboBoxModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TranslateTableModelTest {

	@TempDir
	Path dir;

	@AfterEach
	void resetReportLabels() {
		// The custom report label flag is static, so it is reset after each test to keep one
		// test's setting out of the next.
		TranslateTableModel.setCustomReportLabels(false);
	}

	private void write(String name, String text) throws Exception {
		Files.writeString(dir.resolve(name), text, StandardCharsets.ISO_8859_1);
	}

	private TranslateTableModel load(String destinationLocale, String... files) {
		TranslateTableModel model = new TranslateTableModel();
		model.setPathToResourceFiles(dir.toString());
		model.setResourceIdentification("_Res");
		model.setPropertyIdentification(".properties");
		model.initialiseHashSet();
		// Null means every listed file loaded; any error text fails the test here rather than
		// later.
		assertNull(model.fillModel("", destinationLocale, new DefaultComboBoxModel<>(files), true));
		return model;
	}

	private ArrayList row(TranslateTableModel model, String key) {
		// Rows are found by their key in column 4; orElseThrow fails the test when no row has that
		// key.
		return model.getDataArray().stream().filter(r -> r.get(4).equals(key)).findFirst().orElseThrow();
	}

	private Properties read(String name) throws Exception {
		Properties p = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(dir.resolve(name).toFile()), StandardCharsets.ISO_8859_1)) {
			p.load(in);
		}
		return p;
	}

	@Test
	void loadFillsEditableKeysAndTypesThemByPrefix() throws Exception {
		write("Main_Res.properties", "lblName=Name\nbtnOk=OK\nmenuFile=File\nbtnOk_ToolTipText=Confirm\nicon.gif=/x.gif\nname_fieldname=N\ntime=12:30\n");
		write("Main_Res_de.properties", "lblName=Name DE\n");
		TranslateTableModel model = load("de", "Main");
		// Of seven source keys, four become rows: lblName, btnOk, menuFile and time. The tooltip
		// key, the gif path and the "_fieldname" key get no row.
		assertEquals(4, model.getRowCount());
		assertEquals(List.of("Main", "Label", "Name", "Name DE", "lblName"), row(model, "lblName"));
		assertEquals("Button", row(model, "btnOk").get(1));
		assertEquals("Menu", row(model, "menuFile").get(1));
		// "time" has no destination entry, yet its destination equals the source text.
		assertEquals("12:30", row(model, "time").get(3), "digits and punctuation are copied");

		// Rows accumulate across fillModel calls: Main adds its four rows again, giving eight. The
		// missing file is reported by name instead of throwing.
		String error = model.fillModel("fr", "de", new DefaultComboBoxModel<>(new String[] { "Main", "Missing" }), true);
		assertTrue(error.contains("Missing_Res.properties"), error);
		assertEquals(8, model.getRowCount());
	}

	@Test
	void saveKeepsEscapesSeparatorsAndReadOnlyLinesAndReportsBlankFiles() throws Exception {
		write("Main_Res.properties", "lblName=Name\nbtnOk=OK\nicon.gif=/x.gif\n");
		write("Other_Res.properties", "lblName=Name\n");
		TranslateTableModel model = load("de", "Main", "Other");
		// Contains an apostrophe, '=', ':', quotes, a backslash and a newline, all of which need
		// escaping in a property file; the value must survive both Properties and the model's own
		// loader.
		String tricky = "it's a b=c:d \"q\" x\\y\nz";
		row(model, "lblName").set(3, tricky);
		row(model, "btnOk").set(3, "Gut");
		model.getDataArray().stream().filter(r -> r.get(0).equals("Other")).forEach(r -> r.set(3, "Name"));

		// Null because every row of both files now has a non-blank destination.
		assertNull(model.saveResourceFiles("de"));
		Properties saved = read("Main_Res_de.properties");
		assertEquals(tricky, saved.getProperty("lblName"));
		// icon.gif has no row, yet it is written to the destination file with its source value.
		assertEquals("/x.gif", saved.getProperty("icon.gif"));
		assertEquals(tricky, row(load("de", "Main"), "lblName").get(3));

		// A blank destination makes Main count as a file with blanks; the folder created below
		// blocks the file that Other would be saved to.
		row(model, "btnOk").set(3, " ");
		Path denied = Files.createDirectory(dir.resolve("Other_Res_fr.properties"));
		// The result lists "Main" and then the access-denied line for Other, separated by a
		// newline.
		assertEquals("Main\nResource file " + denied + " access denied! ", model.saveResourceFiles("fr"));
	}

	@Test
	void reuseTakesTheFirstTranslationOfTheSameSourceAndCountsIt() throws Exception {
		write("Main_Res.properties", "lblName=Name\n");
		write("Other_Res.properties", "lblName=name\nmenuFile=File\n");
		write("Main_Res_de.properties", "lblName=Name DE\n");
		TranslateTableModel model = load("de", "Main", "Other");
		// The lookup ignores case, so "NAME" finds Main's "Name DE"; "File" has no translation and
		// gives "".
		assertEquals("Name DE", model.getFirstDestinationString("NAME"));
		assertEquals("", model.getFirstDestinationString("File"));
		model.calculateNumberOfTranslatedStrings();
		// Only Main's lblName has a destination; Other's rows for "name" and "File" stay blank.
		assertEquals(1, model.getNumberOfTranslatedStrings());
	}

	@Test
	void codePageLocaleGoesThroughTheConversionProgramsBothWays() throws Exception {
		write("Main_Res.properties", "lblName=Name\nbtnOk=OK\n");
		write("Main_Res_ru.properties", "lblName=\\u0418\\u043c\\u044f\n");
		TranslateTableModel model = load("ru", "Main");
		assertEquals("\u0418\u043c\u044f", row(model, "lblName").get(3));
		row(model, "btnOk").set(3, "\u0414\u0430");
		assertNull(model.saveResourceFiles("ru"));
		String saved = Files.readString(dir.resolve("Main_Res_ru.properties"), StandardCharsets.ISO_8859_1);
		assertTrue(saved.contains("btnOk=\\u0414\\u0430"), saved);
	}

	@Test
	void reportLabelsAreGroupedByReportAndSavedIntoOneFile() throws Exception {
		write("ReportLabels_Res.properties", "Invoice.lblTotal=Total\nInvoice.lblDate=Date\nPlain=Plain\n");
		TranslateTableModel model = load("de", "ReportLabels");
		// Keys with a dot in the ReportLabels file are grouped under "ReportLabels.<prefix>" with
		// type "Report"; a key without a dot stays under "ReportLabels".
		assertEquals(List.of("ReportLabels.Invoice", "Report"), row(model, "Invoice.lblTotal").subList(0, 2));
		assertEquals("ReportLabels", row(model, "Plain").get(0));
		model.getDataArray().forEach(r -> r.set(3, r.get(2) + " DE"));
		assertNull(model.saveResourceFiles("de"));
		assertEquals("Total DE", read("ReportLabels_Res_de.properties").getProperty("Invoice.lblTotal"));
	}

	@Test
	void resourceJarIsExtractedAndSavedIntoTheDestinationJarWithItsManifest() throws Exception {
		Path jar = dir.resolve("res.jar");
		// The jar is given a manifest so that the saved destination jar can be checked for one.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile()), new Manifest())) {
			out.putNextEntry(new JarEntry("Main_Res.properties"));
			out.write("lblName=Name\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		TranslateTableModel model = new TranslateTableModel();
		model.setPathToResourceFiles(dir.toString());
		model.setResouceJarFilePath(jar.toString(), ABSUtilJar.hasManifest(jar.toString()));
		model.setResourceIdentification("_Res");
		model.setPropertyIdentification(".properties");
		// Extracts into the folder the model names for the empty source locale, as the frame's
		// Load does.
		ABSUtilJar.extractJar(jar.toString(), model.getFileFromJar(""));
		model.initialiseHashSet();
		assertNull(model.fillModel("", "de", new DefaultComboBoxModel<>(new String[] { "Main" }), true));
		row(model, "lblName").set(3, "Name DE");
		assertNull(model.saveResourceFiles("de"));
		// The destination jar for "de" is named from the resource jar, "res.jar" giving
		// "res_de.jar".
		try (JarFile saved = new JarFile(dir.resolve("res_de.jar").toFile())) {
			assertNotNull(saved.getManifest());
			assertNotNull(saved.getEntry("Main_Res_de.properties"));
		}

		// With custom report labels on, the same save writes CustomReportLabels_Res_de.properties
		// into "res-impl.jar" instead.
		TranslateTableModel.setCustomReportLabels(true);
		assertNull(model.saveResourceFiles("de"));
		try (JarFile saved = new JarFile(dir.resolve("res-impl.jar").toFile())) {
			assertNotNull(saved.getEntry("CustomReportLabels_Res_de.properties"));
		}
	}

	@Test
	void mainPrintsTheSampleWithTheEscapesRemoved() {
		// System.out is swapped to capture what main prints; the finally block restores it even if
		// main throws, so later tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			TranslateTableModel.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Odata ce am inceput 'NU MAI TERMIN\" si chiar nu se\nMai poate !!"), printed.toString());
	}
}
