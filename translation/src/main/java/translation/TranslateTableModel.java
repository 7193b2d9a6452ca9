/*
 * Loads pairs of Java properties resource files (a source locale and a destination locale) into
 * table rows and writes the edited destination column back as properties files, optionally packing
 * them into a jar. Callers configure paths and identifications through the setters, call
 * initialiseHashSet, then fillModel once per resource file; that reads the source with Properties,
 * merges any existing destination values, and appends rows of resource file, text type, source,
 * destination and key. saveResourceFiles walks those rows in order and starts a new output file
 * whenever the resource name changes. Non-native codepages go through batch scripts that convert
 * copies in a temp folder. The charsets and native flags that initSettings sets during fillModel
 * are reused by saveResourceFiles, so a save relies on an earlier fill for the same destination
 * locale.
 */
package translation;

import obvatia.exceptions.ServerArchipelException;
import obvatia.swing.table.ABSEditableTableModel;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.HelperTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.ComboBoxModel;
import javax.swing.event.TableModelListener;

public class TranslateTableModel extends ABSEditableTableModel {
	/**
	 * Characters that isNonAlpha accepts: whitespace, digits and ASCII punctuation. A source text
	 * made only of these gets copied as its own destination when fillModel finds no destination
	 * value.
	 */
	private final String NON_ALPHA = " \t\n\r"
			+ "1234567890`~!@#$%^&*()-_=+\\|[{]};:'\",<.>/?";

	/**
	 * Charset used for both sides when a locale has no codepage of its own, and the starting
	 * charset set by the constructor.
	 */
	private static final String NATIVE_CODEPAGE = "windows-1250";

	private boolean debugMode = false;

	public static final String REPORT_INET_CRYSTAL_FILENAME = "ReportLabels";
	/**
	 * Shared by every instance. Each fillModel call overwrites it with the number of translatable
	 * source keys in the file it has just read.
	 */
	static int rowCount = 0;
	/**
	 * Set to 5 by the constructor and used only as the initial capacity of each new row list.
	 */
	static int columnCount;

	// Types of elements that can be translated:
	final static String S_LABEL = "Label";
	final static String S_TEXTFIELD = "Text field";
	final static String S_CHECKBOX = "Check box";
	final static String S_RADIOBUTTON = "Radio button";
	final static String S_UNKNOWN = "Various";
	final static String S_COMBOBOX = "Combo box";
	final static String S_MENU = "Menu";
	final static String S_TOOLTIP_TEXT = "Tool tip";
	final static String S_TITLE = "Title";
	final static String S_MESSAGE = "Message";
	final static String S_BUTTON = "Button";
	final static String S_TAB = "Tab label";
	final static String S_REPORT = "Report";
	public final static String S_MNEMONIC = "Mnemonic";

	// These are the fixed entries from the original property files,
	// stored for read-only purposes only.
	private HashMap readOnlyResourceLinesHm = new HashMap();

	/**
	 * Distinct source texts from every file loaded since initialiseHashSet. It stays null until
	 * that method runs, and fillModel adds to it without a null check.
	 */
	private HashSet setOfSourceTexts = null;
	/**
	 * Reset by initialiseHashSet. fillModel raises it by one for each destination key that matches
	 * a source key, and calculateNumberOfTranslatedStrings replaces it with a recount from the
	 * rows.
	 */
	private int numberOfTranslatedStrings = 0;
	private int numberOfStrings = 0;
	private String propertyIdentification = null;
	private String resourceIdentification = null;
	private String pathToResourceFiles = null;
	/**
	 * Path of the jar the resources came from. When set, saveResourceFilesToJar builds the
	 * destination jar name from it by dropping its last four characters.
	 */
	private String resouceJarFilePath = null;
	private boolean resourceJarHasManifest = false;
	/**
	 * Makes sure the manifest is copied into the destination jar at most once for each model
	 * instance.
	 */
	private boolean resourceDestinationJarHasManifest = false;
	/**
	 * Built by fillModel as the resource folder plus "temp". Native copies of non-native files are
	 * read and written there.
	 */
	String temporaryWorkFolder = null;

	String sourceLanguageCodePage = null;
	/**
	 * True when the locale is blank or has no codepage. In that case the file is read directly
	 * with NATIVE_CODEPAGE and needs no conversion step.
	 */
	boolean isSourceNative = true;
	Charset sourceCharset = null;

	String destinationLanguageCodePage = null;
	boolean isDestinationNative = true;
	Charset destinationCharset = null;
	String pathBin = null;

	/**
	 * Static, so it affects every instance. When set, the source charset is forced from the
	 * SourceCharset property, every row is saved under the name CustomReportLabels, and the output
	 * jar ends in "-impl.jar".
	 */
	private static boolean customReportLabels = false;

	public void setPropertyIdentification(String propertyIdentification) {
		this.propertyIdentification = propertyIdentification;
	}

	public void setResourceIdentification(String resourceIdentification) {
		this.resourceIdentification = resourceIdentification;
	}

	public void setPathToResourceFiles(String pathToResourceFiles) {
		this.pathToResourceFiles = pathToResourceFiles;
	}

	/**
	 * hasManifest records whether the source jar carries a manifest. saveResourceFilesToJar copies
	 * that manifest into the destination jar only when this flag is true.
	 */
	public void setResouceJarFilePath(String resouceJarFilePath,
			boolean hasManifest) {
		this.resouceJarFilePath = resouceJarFilePath;
		this.resourceJarHasManifest = hasManifest;
	}

	/**
	 * Reports false when no jar path is set, or when the jar path equals the resource folder.
	 * pathToResourceFiles must be set before a jar path is given, or the equals call fails.
	 */
	public boolean isLoadedFromJars() {
		if (this.resouceJarFilePath == null) {
			return false;
		}
		if (this.pathToResourceFiles.equals(this.resouceJarFilePath)) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the folder path under pathToResourceFiles that is named after the jar. For example,
	 * locale "de" with a jar named X gives path/X_de, and a null or empty locale gives path/X.
	 */
	public String getFileFromJar(String strLocale) {
		String s = this.pathToResourceFiles + File.separator
				+ ABSUtilJar.getJarName(this.resouceJarFilePath);
		if ((strLocale != null) && (strLocale.length() > 0))
			s += "_" + strLocale;

		return s;
	}

	/**
	 * Column indices are fixed from here on: 0 resource file, 1 text type, 2 source, 3
	 * destination, 4 key. Every other method reads rows by these positions.
	 */
	public TranslateTableModel() {
		super();

		addColumn(null, "Resource file", String.class, false, true);
		addColumn(null, "Text type", String.class, false, true);
		addColumn(null, "Source string", String.class, false, true);
		addColumn(null, "Destination string", String.class, true, true);

		setNoOfChars(0, 100);
		setNoOfChars(1, 100);
		setNoOfChars(3, 200);
		setNoOfChars(2, 100);

		// The key column comes last, so the row lists built in fillModel must add their values in
		// this same order.
		addColumn(null, "STRING KEY", String.class, false, false);

		columnCount = 5;

		// A failed charset lookup is reported but not rethrown. In that case the charsets stay
		// null until initSettings assigns them.
		try {
			sourceCharset = Charset.forName(NATIVE_CODEPAGE);
			destinationCharset = Charset.forName(NATIVE_CODEPAGE);
		} catch (Exception e) {
			ExceptionHandler.handle(e);

			e.printStackTrace();
		}
	}

	/**
	 * Drops the single character at position, which must lie between 0 and length minus 1. For
	 * example, ("abc", 1) gives "ac".
	 */
	private static String removeCharacter(String s, int position) {
		return s.substring(0, position).concat(s.substring(position + 1));
	}

	/**
	 * Must be called before the first fillModel call, which adds to the set. It also resets the
	 * translated count, but rowCount and numberOfStrings are left unchanged.
	 */
	public void initialiseHashSet() {
		setOfSourceTexts = new HashSet();
		numberOfTranslatedStrings = 0;
	}

	public HashSet getSetOfSourceTexts() {
		return setOfSourceTexts;
	}

	public int getNumberOfTranslatedStrings() {
		return numberOfTranslatedStrings;
	}

	/**
	 * Counts the rows whose destination (column 3) is not blank after trimming. Every row must
	 * hold a non-null String in that column.
	 */
	public void calculateNumberOfTranslatedStrings() {
		int n = 0;
		Iterator it = getDataArray().iterator();
		while (it.hasNext()) {
			ArrayList myRow = (ArrayList) it.next();
			if (!((String) myRow.get(3)).trim().equals(""))
				n++;
		}
		numberOfTranslatedStrings = n;
	}

	/**
	 * Strips backslash escapes from a value that Properties has already loaded. A backslash
	 * followed by n, t or r is removed together with that letter, and any other backslash is
	 * removed alone. For example, "a\tb" gives "ab", "\'" gives "'", and a trailing backslash is
	 * simply dropped.
	 */
	private static String removeEscapeCharacters(String s) {
		String s1 = s;
		char chrAfterSlash;
		int firstSlashPosition = 0;

		int idx = 0;
		while ((firstSlashPosition = s1.indexOf("\\", idx)) != -1) {
			chrAfterSlash = ' ';
			if (s1.length() > firstSlashPosition + 1) {
				chrAfterSlash = s1.charAt(firstSlashPosition + 1);
			}
			// The search restarts one character after the removed backslash. The character that
			// moved into its place is therefore never checked again, so two backslashes in a row
			// leave one behind.
			idx = firstSlashPosition + 1;

			if ((chrAfterSlash == 'n') || (chrAfterSlash == 't')
					|| (chrAfterSlash == 'r')) {
				s1 = removeCharacter(s1, firstSlashPosition);
				s1 = removeCharacter(s1, firstSlashPosition);
			} else {
				s1 = removeCharacter(s1, firstSlashPosition);
			}
		}

		return s1;
	}

	/**
	 * Prints a sample string, then prints it again, then prints the result of
	 * removeEscapeCharacters on it.
	 */
	public static void main(String args[]) {
		try {
			String x = new String(
					"Odata \\ce am inceput 'NU MAI TERMIN\" si chiar nu se\nMai poate !!");
			System.out.println(x);
			String xx = removeEscapeCharacters(x);
			System.out.println(x);
			System.out.println(xx);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Puts a backslash before each backslash, double quote, apostrophe and space. For example,
	 * "it's a" becomes "it\'s\ a".
	 */
	private String addEscapeCharacters(String s) {
		String s1 = s;
		for (int i = 0; i < s1.length(); i++) {
			if ((s1.charAt(i) == '\\') || (s1.charAt(i) == '\"')
					|| (s1.charAt(i) == '\'') || (s1.charAt(i) == ' ')) {
				s1 = (s1.substring(0, i)).concat("\\").concat(s1.substring(i));
				// Skips past the character that was just escaped, which now sits at i+1, so the
				// loop does not escape it a second time.
				i++;
			}
		}
		return s1;
	}

	/**
	 * Classifies a key by its prefix, ignoring case, to fill the "Text type" column. For example,
	 * "lblName" gives Label, "cbActive" gives Check box, and "mnemonic_ok" gives Mnemonic. Keys
	 * that match no prefix give Various.
	 */
	private String getItemType(String keyText) {
		String retValue;
		String s_keyText = keyText.toLowerCase();
		// The tooltip test is done first and matches anywhere in the key, so "btnTooltip" is
		// classed as Tool tip and not as Button.
		if (s_keyText.indexOf("tooltip") > -1) {
			retValue = S_TOOLTIP_TEXT;
		} else if (s_keyText.indexOf("lbl") == 0) {
			retValue = S_LABEL;
		} else if (s_keyText.indexOf("menu") == 0) {
			retValue = S_MENU;
		} else if (s_keyText.indexOf("mnemonic_") == 0) {
			retValue = S_MNEMONIC;
		} else if (s_keyText.indexOf("btn") == 0) {
			retValue = S_BUTTON;
		} else if (s_keyText.indexOf("cb") == 0) {
			retValue = S_CHECKBOX;
		} else if (s_keyText.indexOf("txt") == 0) {
			retValue = S_TEXTFIELD;
		} else if (s_keyText.indexOf("rb") == 0) {
			retValue = S_RADIOBUTTON;
		} else if (s_keyText.indexOf("cmb") == 0) {
			retValue = S_COMBOBOX;
		} else if (s_keyText.indexOf("menu") == 0) {
			retValue = S_MENU;
		} else if (s_keyText.indexOf("title") == 0) {
			retValue = S_TITLE;
		} else if (s_keyText.indexOf("msg") == 0) {
			retValue = S_MESSAGE;
		} else if (s_keyText.indexOf("tab") == 0) {
			retValue = S_TAB;
		} else {
			retValue = S_UNKNOWN;
		}

		return retValue;
	}

	/**
	 * Goes through an array fetched beforehand, so removing listeners does not disturb the loop.
	 */
	public void initListeners() {
		// Detach all registered table model listeners
		TableModelListener[] list = getTableModelListeners();
		for (int i = 0; i < list.length; i++) {
			TableModelListener listener = list[i];
			removeTableModelListener(listener);
		}
	}

	/**
	 * @param strSourceLocale
	 *            String
	 * @param strDestinationLocale
	 *            String
	 * @param selectFileModel
	 *            ComboBoxModel
	 * @return String
	 */

	public String fillModel(String strSourceLocale, String strDestinationLocale,
			ComboBoxModel selectFileModel, boolean giveErrorMessage) {
		// Loads every resource file name in the combo model into this model. Each file's error
		// text is joined with a newline, so two failing files give "err1\nerr2". The result is
		// null when no file reports an error.
		String errorText = null;
		// Starts a fresh map of fixed lines for this set of files. The per-file fillModel only
		// adds entries to it.
		readOnlyResourceLinesHm = new HashMap();
		for (int i = 0; i < selectFileModel.getSize(); i++) {
			String fileErrorText = fillModel(strSourceLocale, strDestinationLocale,
							(String) selectFileModel.getElementAt(i),
							giveErrorMessage);
			if (fileErrorText != null)
				errorText = (errorText == null ? "" : errorText + "\n") + fileErrorText;
		}
		return errorText;
	}

	/**
	 * Makes sure the folder exists, creating it if the existence check throws. It then joins the
	 * folder and getFileName with a single separator.
	 */
	protected String getCompleteFileName(String pathToResourceFiles,
			String strResourceFile, String resourceIdentification,
			String strLocale, String propertyIdentification) {
		String resFile;
		try {
			ABSUtil.checkFolderExists(pathToResourceFiles);
		} catch (FileNotFoundException fnfe) {
			HelperTools.makeFolder(pathToResourceFiles);
		}
		// A folder that already ends in a slash or backslash gets no extra separator, which avoids
		// doubled separators such as "res//".
		if (pathToResourceFiles.endsWith("\\")
				|| pathToResourceFiles.endsWith("/")) {
			resFile = pathToResourceFiles;
		} else {
			resFile = pathToResourceFiles + File.separator;
		}
		resFile += getFileName(strResourceFile, resourceIdentification,
				strLocale, propertyIdentification);

		return resFile;
	}

	/**
	 * Joins the parts as file + resourceIdentification + "_" + locale + propertyIdentification.
	 * For example, "Main", "Res", "de", ".properties" gives "MainRes_de.properties".
	 */
	protected String getFileName(String strResourceFile,
			String resourceIdentification, String strLocale,
			String propertyIdentification) {
		String resFile;

		resFile = strResourceFile + resourceIdentification;
		// An empty locale drops the underscore and gives the default file name. strLocale must not
		// be null, because equals is called on it.
		if (!strLocale.equals("")) {
			resFile += "_";
			resFile += strLocale;
		}
		resFile += propertyIdentification;

		return resFile;
	}

	/**
	 * Runs convertresourcetonative.bat from the bin folder, quoting each argument. pathBin is only
	 * set inside fillModel, so that method has to run before this one.
	 */
	public void convertResourceFileToNative(String fileSource,
			String fileDestination, String codepage) throws Exception {
		String command = "\"" + pathBin + "convertresourcetonative.bat\" "
				+ "\"" + fileSource + "\"" + " " + "\"" + fileDestination
				+ "\"" + " " + "\"" + codepage + "\"" + " ";

		System.out.println("...executing " + command);
		ABSUtil.executeCommand(command);
		return;

	}

	/**
	 * @param fileSource
	 *            java.lang.String
	 * @param fileDestination
	 *            java.lang.String
	 * @param codepage
	 *            java.lang.String
	 */

	public void convertResourceFromNativeToCodepage(String fileSource,
			String fileDestination, String codepage) throws Exception {

		// Runs the reverse script, which writes fileDestination in the given codepage from the
		// native file fileSource. saveResourceFiles uses it to move each saved temp file into its
		// real location.
		String command = "\"" + pathBin
				+ "convertresourcefromnativetocodepage.bat\"" + " " + "\""
				+ fileSource + "\"" + " " + "\"" + fileDestination + "\"" + " "
				+ "\"" + codepage + "\"";
		System.out.println("...executing " + command);
		ABSUtil.executeCommand(command);
		return;
	}

	/**
	 * Chooses a codepage for each side and sets the native flags and charsets that the load and
	 * save paths depend on. A null or blank locale, or a codepage lookup that gives null or blank,
	 * falls back to NATIVE_CODEPAGE.
	 */
	public void initSettings(String strSourceLocale, String strDestinationLocale) {

		isSourceNative = true;
		if ((strSourceLocale != null)
				&& (!strSourceLocale.trim().equals(""))) {

			try {
				sourceLanguageCodePage = TranslationFrame
						.getCodePageForDestinationLocale(strSourceLocale);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isSourceNative = ((sourceLanguageCodePage == null) || (sourceLanguageCodePage
					.trim().equals("")));
		}
		if (isSourceNative)
			sourceLanguageCodePage = NATIVE_CODEPAGE;

		isDestinationNative = true;
		if ((strDestinationLocale != null)
				&& (!strDestinationLocale.trim().equals(""))) {
			try {
				destinationLanguageCodePage = TranslationFrame
						.getCodePageForDestinationLocale(strDestinationLocale);
			} catch (Exception e) {
				e.printStackTrace();
			}
			isDestinationNative = ((destinationLanguageCodePage == null) || (destinationLanguageCodePage
					.trim().equals("")));
		}
		if (isDestinationNative)
			destinationLanguageCodePage = NATIVE_CODEPAGE;

		// Charset.forName throws if the codepage name is unknown, and here nothing catches that
		// exception.
		if (sourceLanguageCodePage != null)
			sourceCharset = Charset.forName(sourceLanguageCodePage);
		if (destinationLanguageCodePage != null)
			destinationCharset = Charset.forName(destinationLanguageCodePage);
	}

	/**
	 * @param strDestinationLocale
	 * @param strSourceLocale
	 * @param strResourceFile
	 */
	public String fillModel(String strSourceLocale,
			String strDestinationLocale, String strResourceFile,
			boolean giveErrorMessage) {

		// Reads one source properties file, plus its destination counterpart if one exists, into a
		// hashtable keyed by file name plus key. It then turns each entry into a row. It returns
		// null on success; otherwise it returns error text. Some errors end the load early, while
		// a missing locale source file only adds a note and falls back to the default file.
		String errorText = null;

		ArrayList readOnlyResourceLines = new ArrayList();
		String resFileDestination = null;
		String resFileSource = null;
		String keyField = null;
		String srcLine = null;
		String destLine = null;
		String htKey = null;
		Hashtable ht = new Hashtable();

		// Captured here for the conversion scripts, which saveResourceFiles also uses later.
		pathBin = TranslationApplication.folders.getBinFolder();

		if ((pathToResourceFiles.endsWith("\\"))
				|| (pathToResourceFiles.endsWith("/"))) {
			this.temporaryWorkFolder = pathToResourceFiles;
		} else {
			this.temporaryWorkFolder = pathToResourceFiles + File.separator;
		}
		// For example, a resource folder of "res" gives "res" + sep + "temp" + sep.
		this.temporaryWorkFolder += "temp" + File.separator;

		try {
			ABSUtil.checkFolderExists(temporaryWorkFolder);
		} catch (FileNotFoundException fnfe) {
			HelperTools.makeFolder(temporaryWorkFolder);
		}

		initSettings(strSourceLocale, strDestinationLocale);

		if (isDestinationNative) {
			resFileDestination = getCompleteFileName(
					isLoadedFromJars() ? getFileFromJar(strDestinationLocale)
							: pathToResourceFiles, strResourceFile,
					resourceIdentification, strDestinationLocale,
					propertyIdentification);
		} else {
			resFileDestination = getCompleteFileName(
					isLoadedFromJars() ? getFileFromJar(strDestinationLocale)
							: pathToResourceFiles, strResourceFile,
					resourceIdentification, strDestinationLocale,
					propertyIdentification);
		}

		// The destination path is fixed now, but f is replaced below by the temp copy whenever the
		// destination uses a non-native codepage.
		File f = new File(resFileDestination);

		// When the destination file does not exist yet, no conversion is run. f then points to a
		// temp file that does not exist, and the merge step below is skipped.
		if (!isDestinationNative) {
			// Work on a native copy of the destination file in the temporary folder
			boolean fileExists = f.exists();
			String resFileDestinationNew = getCompleteFileName(
					temporaryWorkFolder, strResourceFile,
					resourceIdentification, strDestinationLocale,
					propertyIdentification);
			try {
				if (fileExists) {
					convertResourceFileToNative(resFileDestination,
							resFileDestinationNew, destinationLanguageCodePage);
				}
				f = new File(resFileDestinationNew);
			} catch (ServerArchipelException sae) {
				errorText = "Cannot create and converttonative file "
						+ resFileDestinationNew + "!\nDOS Error code "
						+ sae.getOriginalMessage();
				return errorText;
			} catch (Exception ex) {
				errorText = "Cannot create and converttonative file "
						+ resFileDestinationNew + "!\nReason:"
						+ ex.getMessage();
				return errorText;
			}
		}

		if (isSourceNative) {
			resFileSource = getCompleteFileName(isLoadedFromJars() ? getFileFromJar(strSourceLocale)
					: pathToResourceFiles, strResourceFile,
					resourceIdentification, strSourceLocale,
					propertyIdentification);
		} else {
			resFileSource = getCompleteFileName(isLoadedFromJars() ? getFileFromJar(strSourceLocale)
					: pathToResourceFiles, strResourceFile,
					resourceIdentification, strSourceLocale,
					propertyIdentification);
		}

		Properties pr = null;
		BufferedReader bufferIn = null;

		InputStreamReader fr;

		try {

			// This first open only checks that the file exists. The reader is always closed and
			// reopened before Properties reads from it.
			fr = new InputStreamReader(new FileInputStream(resFileSource),
					this.sourceCharset);

			// ATTENTION! Force SourceCharset from the property file!
			if (customReportLabels) {
				// Charset.isSupported throws IllegalArgumentException for a null or invalid name,
				// and an unsupported name is turned into UnsupportedCharsetException. Both end in
				// the catch below, which records an error but keeps loading.
				srcLine = TranslationFrame.getProperty("SourceCharset", null);
				try {
					if (!Charset.isSupported(srcLine)) {
						throw new UnsupportedCharsetException(srcLine);
					}
					this.sourceCharset = Charset.forName(srcLine);
				} catch (IllegalArgumentException ex) {
					errorText = "SourceCharset property points to an unsupported Charset ("
							+ srcLine + ").";
				}
			}
		} catch (FileNotFoundException ex) {

			// A missing locale source file falls back to the default file without a locale suffix.
			// The note stays in errorText, and loading continues if the default file opens.
			errorText = "Invalid source resource file " + resFileSource
					+ "! Open default resource file! ";

			try {
				resFileSource = (isLoadedFromJars() ? getFileFromJar(null)
						: pathToResourceFiles)
						+ File.separator + strResourceFile + resourceIdentification
						+ propertyIdentification;

				fr = new InputStreamReader(new FileInputStream(resFileSource),
						this.sourceCharset);
			} catch (FileNotFoundException exx) {
				errorText = errorText + "\nInvalid source resource file "
						+ resFileSource + "!" + "Open default resource file! ";
				return errorText;
			}
		} catch (IOException ex) {
			errorText = errorText + "\nRead failed resource file "
					+ resFileSource + "  !";
			return errorText;
		}

		pr = new Properties();

		// A non-native source is converted into the temp folder, and from then on resFileSource
		// points to that converted copy.
		if (!isSourceNative) {
			String resFileSourceNew = getCompleteFileName(temporaryWorkFolder,
					strResourceFile, resourceIdentification, strSourceLocale,
					propertyIdentification);
			try {
				fr.close();
				convertResourceFileToNative(resFileSource, resFileSourceNew,
						sourceLanguageCodePage);

				resFileSource = resFileSourceNew;
				fr = new InputStreamReader(new FileInputStream(resFileSourceNew),
						this.sourceCharset);
			} catch (ServerArchipelException sae) {
				errorText = "Cannot create and converttonative file "
						+ resFileSourceNew + "!\nDOS Error code "
						+ sae.getOriginalMessage();
				return errorText;
			} catch (Exception ex) {
				errorText = "Cannot create and converttonative file "
						+ resFileSourceNew + "!\nReason:" + ex.getMessage();
				return errorText;
			}
		}

		try {
			fr.close();
			// Reopening here reads the file finally chosen, which may be the temp copy. It also
			// picks up a sourceCharset that the SourceCharset property may have changed after the
			// first open.
			fr = new InputStreamReader(new FileInputStream(resFileSource),
					this.sourceCharset);

			bufferIn = new BufferedReader(fr);
			destLine = "";
			int unu = 0;
			Time unuStart = null;
			if (debugMode) {
				unuStart = new Time(System.currentTimeMillis());
			}

			pr.load(bufferIn);

			Enumeration keys = pr.keys();
			while (keys.hasMoreElements()) {
				String s = (String) keys.nextElement();
				String lowerCasekeyText = s.toLowerCase();

				srcLine = pr.getProperty(s);

				// Keys ending in .gif or _fieldname, or containing tooltip, are not shown in the
				// table. They are kept as "key=value" lines with the value as Properties loaded
				// it, and saveResourceFiles writes them back unchanged.
				if (lowerCasekeyText.endsWith(".gif")
						|| lowerCasekeyText.endsWith("_fieldname")
						|| (lowerCasekeyText.indexOf("tooltip") > -1)) {
					ArrayList readOnlyLine = new ArrayList(2);
					readOnlyLine.add(strResourceFile);
					readOnlyLine.add(s + '=' + srcLine);
					readOnlyResourceLines.add(readOnlyLine);
				} else {
					srcLine = removeEscapeCharacters(srcLine);

					// The file name is added as a prefix to the key, and the loop that builds the
					// rows later removes it by length to get the bare key back.
					htKey = strResourceFile + s;

					ht.put(htKey, new TableRow(srcLine, destLine));
				}
			}
			if (debugMode) {
				Time unuStop1 = new Time(System.currentTimeMillis());
				ExceptionHandler.addToLog("1(" + unuStart.toString() + ","
						+ unuStop1.toString() + ") looped " + unu + " times");
			}

			// closing file and closing stream
			if (bufferIn != null) {
				bufferIn.close();
				bufferIn = null;
				fr.close();
				fr = null;
			}
		} catch (IOException ex) {
			errorText = (errorText == null ? "" : errorText + "\n") + "Read failed resource file "
					+ resFileSource + "  !";
			return errorText;
		}

		// Counts only the translatable keys. Zero here makes the method end with the "Invalid
		// resource file" error once the rows are built.
		rowCount = ht.size();

		BufferedReader bufferInD;
		// Equivalent to "the file exists and can be read". The single bar evaluates both checks.
		if (!((!f.exists()) | (!f.canRead()))) {
			try {
				bufferInD = new BufferedReader(new InputStreamReader(
						new FileInputStream(f), destinationCharset));

				int doi = 0;
				Time doiStart = null;
				if (debugMode) {
					doiStart = new Time(System.currentTimeMillis());
				}

				pr = new Properties();
				pr.load(bufferInD);

				// Attach the destination line to every key already known from the source file
				Enumeration keys = pr.keys();
				while (keys.hasMoreElements()) {
					keyField = (String) keys.nextElement();

					destLine = pr.getProperty(keyField);

					htKey = strResourceFile + keyField;
					// Destination keys that have no source key are dropped, so they do not reach
					// the table or the saved file.
					if (ht.containsKey(htKey)) {
						srcLine = ((TableRow) ht.get(htKey)).getSourceLine();
						ht.put(htKey, new TableRow(srcLine, destLine));
						numberOfTranslatedStrings++;
					}
				}

				if (debugMode) {
					Time doiStop1 = new Time(System.currentTimeMillis());
					ExceptionHandler.addToLog("2(" + doiStart.toString() + ","
							+ doiStop1.toString() + ") looped " + doi + " times");
				}

				if (bufferInD != null) {
					bufferInD.close();
					bufferInD = null;
					f = null;
				}

			} catch (FileNotFoundException ex) {
			} catch (IOException ex) {
				errorText = "\nRead failed resource file " + resFileDestination
						+ "  !";
				return errorText;
			}

		}

		int trei = 0;
		Time treiStart = null;
		Time treiStop;
		if (debugMode) {
			treiStart = new Time(System.currentTimeMillis());
		}

		// Report label files are detected by their name ending, ignoring case.
		boolean isInetCrystalFilename = (strResourceFile.toLowerCase()
				.endsWith(REPORT_INET_CRYSTAL_FILENAME.toLowerCase()));
		ArrayList<ArrayList> rows = new ArrayList<ArrayList>();
		Enumeration htKeys = ht.keys();
		while (htKeys.hasMoreElements()) {
			htKey = (String) htKeys.nextElement();
			keyField = htKey.substring(strResourceFile.length());
			srcLine = ((TableRow) ht.get(htKey)).getSourceLine();
			destLine = ((TableRow) ht.get(htKey)).getDestinationLine();

			ArrayList row = new ArrayList(columnCount);
			if (isInetCrystalFilename) {
				// For a report file, a key like "Invoice.title" puts the row under
				// "ReportLabels.Invoice". A key with no dot, or one that starts with a dot, stays
				// under the plain file name.
				int indexFound = keyField.indexOf(".");
				String reportName = "";
				if (indexFound > 0) {
					reportName = keyField.substring(0, indexFound);
					row.add(strResourceFile + "." + reportName);
				} else {
					row.add(strResourceFile);
				}
			} else {
				row.add(strResourceFile);
			}
			if (isInetCrystalFilename) {
				row.add(S_REPORT);
			} else {
				row.add(getItemType(keyField));
			}
			row.add(srcLine);

			// A blank destination for text with no letters is filled from the source. For example,
			// source "12:30" gets destination "12:30", so it counts as translated.
			if ((destLine == null || "".equalsIgnoreCase(destLine.trim()))
					&& (isNonAlpha(srcLine))) {
				destLine = srcLine;
			}
			row.add(destLine);
			row.add(keyField);

			rows.add(row);

			// The set holds each text once, but numberOfStrings counts every row.
			this.setOfSourceTexts.add(srcLine);
			numberOfStrings++;

			if (debugMode) {
				if (isInetCrystalFilename) {
					row.add(S_REPORT);
				} else {
					row.add(getItemType(keyField));
				}
				row.add(srcLine);
				row.add(destLine);
				row.add(keyField);
				addRow(row);
				this.setOfSourceTexts.add(srcLine);
				numberOfStrings++;
				if (debugMode) {
					trei++;
				}
			}
		}
		// All rows for this file are handed over in one call after the loop, and are built in
		// hashtable order, not in file order.
		addObjects(rows);

		if (debugMode) {
			treiStop = new Time(System.currentTimeMillis());
			ExceptionHandler.addToLog("3(" + treiStart.toString() + ","
					+ treiStop.toString() + ") looped " + trei + " times"
					+ " setOfSourceTexts=" + setOfSourceTexts.size());
		}

		htKeys = null;

		if (rowCount < 1) {
			errorText = "Invalid resource file " + resFileSource + "!";
			return errorText;
		}

		// Only files that have fixed lines get an entry in the map. saveResourceFiles uses an
		// empty list when it finds no entry.
		if ((readOnlyResourceLines != null)
				&& (readOnlyResourceLines.size() > 0)) {
			readOnlyResourceLinesHm.put(strResourceFile,
					readOnlyResourceLines);
		}

		return errorText;
	}

	/**
	 * Gives true when every character is in NON_ALPHA. An empty string gives true because the loop
	 * never runs.
	 */
	private boolean isNonAlpha(String srcLine) {
		String s = "";
		for (int i = 0; i < srcLine.length(); i++) {
			s = srcLine.substring(i, i + 1);
			if (!NON_ALPHA.contains(s))
				return false;
		}
		return true;
	}

	/**
	 * Rows are held as ArrayLists, so an ArrayList is returned as the row itself and any other
	 * object gives null.
	 */
	protected ArrayList mapObjectToRow(Object obj) {
		if (obj instanceof java.util.ArrayList)
			return (ArrayList) obj;
		return null;
	}

	/**
	 * @param strDestinationLocale
	 */
	public String saveResourceFiles(String strDestinationLocale) {
		String errorText = null;
		String errorTextLeftStrings = null;
		String textLine = null, formName = "", previousFormName = "";

		System.out.println("saveResourceFiles " + destinationCharset
				+ ", isDestinationNative=" + isDestinationNative
				+ ", destinationLanguageCodePage="
				+ destinationLanguageCodePage);

		ArrayList myRow = null;
		ArrayList myRowFixedPart = null;

		BufferedWriter bufferOut = null;
		String resourceFileNameDestination = null;
		boolean anyEmptyStrings = false;
		boolean outputFileOpened = false;

		ArrayList fileNames = new ArrayList();

		Iterator it = getDataArray().iterator();

		try {
			while (it.hasNext()) {
				myRow = (ArrayList) it.next();
				formName = (String) myRow.get(0);
				// Every "ReportLabels.X" row that fillModel split out is gathered back under one
				// file name.
				if (formName.toLowerCase().startsWith(
						REPORT_INET_CRYSTAL_FILENAME.toLowerCase())) {
					formName = REPORT_INET_CRYSTAL_FILENAME;
				}
				if (customReportLabels) {
					formName = "CustomReportLabels";
				}
				if (!formName.equals(previousFormName)) {

					// CAUTION! This is actually the place where
					// the destination file has been complete written

					if ((!previousFormName.equals("")) && (outputFileOpened)) {
						ArrayList readOnlyResourceLines = (ArrayList) readOnlyResourceLinesHm
								.get(previousFormName);
						if (readOnlyResourceLines == null) {
							readOnlyResourceLines = new ArrayList();
						}

						Iterator fixedIt = readOnlyResourceLines.iterator();
						while (fixedIt.hasNext()) {
							myRowFixedPart = (ArrayList) fixedIt.next();
							if (((String) myRowFixedPart.get(0))
									.equals(previousFormName)) {
								bufferOut.write(((String) myRowFixedPart
										.get(1)) + "\r\n");
							}
						}
						bufferOut.write("\r\n");
						bufferOut.flush();

						// For a non-native destination, the file just written is in the temp
						// folder and is converted into its real location, which is built from
						// previousFormName.
						if (!isDestinationNative) {
							String resourceFileNameDestinationSaved = resourceFileNameDestination;
							resourceFileNameDestination = getCompleteFileName(
									isLoadedFromJars() ? getFileFromJar(strDestinationLocale)
											: pathToResourceFiles,
									previousFormName, resourceIdentification,
									strDestinationLocale,
									propertyIdentification);
							try {
								convertResourceFromNativeToCodepage(
										resourceFileNameDestinationSaved,
										resourceFileNameDestination,
										destinationLanguageCodePage);
							} catch (ServerArchipelException sae) {
								errorText = "Cannot create and convertFromNativeToCodepage file "
										+ resourceFileNameDestination
										+ "!\nDOS Error code "
										+ sae.getOriginalMessage();
								return errorText;
							} catch (Exception ex) {
								errorText = "Cannot create and convertFromNativeToCodepage file "
										+ resourceFileNameDestination
										+ "!\nReason:" + ex.getMessage();
								return errorText;
							}
						}

						fileNames.add(resourceFileNameDestination);

						// If there was an empty destination string in the
						// table, mark this resource file
						if (anyEmptyStrings) {
							if (errorTextLeftStrings != null) {
								errorTextLeftStrings = errorTextLeftStrings.concat(", ");
								// Long lists are wrapped. Once the text reaches 100 characters, a
								// newline is added if there is none yet or if the last one is 90
								// or more characters back.
								if (errorTextLeftStrings.length() >= 100) {
									int lastIndexOfBackSlashN = errorTextLeftStrings.lastIndexOf('\n');
									if ((lastIndexOfBackSlashN < 0)
											|| (errorTextLeftStrings.length() - lastIndexOfBackSlashN >= 90)) {
										errorTextLeftStrings = errorTextLeftStrings .concat("\n");
									}
								}
								errorTextLeftStrings = errorTextLeftStrings.concat(previousFormName);
							} else {
								errorTextLeftStrings = previousFormName;
							}
						}
						anyEmptyStrings = false; // just a reset
					}

					// A native destination is written in place. A non-native one goes to the temp
					// folder first, for conversion once the file is complete.
					if (isDestinationNative) {
						resourceFileNameDestination = getCompleteFileName(
								isLoadedFromJars() ? getFileFromJar(strDestinationLocale)
										: pathToResourceFiles,
								formName, resourceIdentification,
								strDestinationLocale, propertyIdentification);
					} else {
						resourceFileNameDestination = getCompleteFileName(
								temporaryWorkFolder, formName,
								resourceIdentification, strDestinationLocale,
								propertyIdentification);
					}
					try {
						outputFileOpened = true;
						// The previous writer is closed before the next file is opened.
						if (bufferOut != null) {
							bufferOut.flush();
							bufferOut.close();
							bufferOut = null;
						}

						// If the file cannot be opened, outputFileOpened becomes false, and the
						// rows for that name are skipped until the name changes.
						FileOutputStream fos = new FileOutputStream( resourceFileNameDestination);

						bufferOut = new BufferedWriter(new OutputStreamWriter(fos, this.destinationCharset));
					} catch (FileNotFoundException fnfe) {
						outputFileOpened = false;
						if (errorText != null) {
							errorText = errorText
									.concat("\nResource file "
											+ resourceFileNameDestination
											+ " access denied! ");
						} else {
							errorText = "Resource file "
									+ resourceFileNameDestination
									+ " access denied! ";
						}
					} catch (SecurityException se) {
						outputFileOpened = false;
						if (errorText != null) {
							errorText = errorText
									.concat("\nResource file "
											+ resourceFileNameDestination
											+ " access denied! ");
						} else {
							errorText = "Resource file "
									+ resourceFileNameDestination
									+ " access denied! ";
						}
					}

					if (outputFileOpened) {
						Date currentDate = new Date();
						// The header line starts with "#", so Properties reads it back as a
						// comment.
						textLine = "#" + currentDate.toString() + "\r\n";
						bufferOut.write(textLine);
					}
				}

				if (outputFileOpened) {
					String valueStr = (String) myRow.get(3);
					if ((valueStr != null) && (!valueStr.trim().equals(""))) {
						// For example, key "my key" becomes "my\ key". Value "Don't: a" becomes
						// "Don\'t\:\ a", and a line break in the value is written as the two
						// characters \n.
						textLine = normalizeString((String) myRow.get(4))
								+ "="
								+ normalizeString(addEscapeCharacters(valueStr), false).replace("\n", "\\n")
								+ "\r\n";
						bufferOut.write(textLine);
					} else {
						// Rows with a blank destination are left out of the file, and the file is
						// named in the message that is returned.
						anyEmptyStrings = true;
					}
				}

				previousFormName = formName;
			} // end of data loop

			// Make sure that the last destination form file gets INPUT+CLOSE
			if ((!previousFormName.equals("")) && (outputFileOpened)) {
				ArrayList readOnlyResourceLines = (ArrayList) readOnlyResourceLinesHm.get(formName);
				if (readOnlyResourceLines == null) {
					readOnlyResourceLines = new ArrayList();
				}

				Iterator fixedIt = readOnlyResourceLines.iterator();
				while (fixedIt.hasNext()) {
					myRowFixedPart = (ArrayList) fixedIt.next();
					if (((String) myRowFixedPart.get(0)).equals(formName)) {
						bufferOut.write(((String) myRowFixedPart.get(1)) + "\r\n");
					}
				}
				bufferOut.write("\r\n");
				bufferOut.flush();

				if (bufferOut != null) {
					bufferOut.flush();
					bufferOut.close();
					bufferOut = null;
				}

				// Unlike the loop, a conversion failure here is shown through ExceptionHandler and
				// does not cut the save short.
				if (!isDestinationNative) {
					String resourceFileNameDestinationSaved = resourceFileNameDestination;
					resourceFileNameDestination = getCompleteFileName(isLoadedFromJars() ? getFileFromJar(strDestinationLocale) : pathToResourceFiles,
									formName, resourceIdentification, strDestinationLocale, propertyIdentification);
					try {
						convertResourceFromNativeToCodepage(resourceFileNameDestinationSaved, resourceFileNameDestination, destinationLanguageCodePage);
					} catch (ServerArchipelException sae) {
						ExceptionHandler.handleWithDialog(
								sae,
								"Cannot create and convertFromNativeToCodepage file "
										+ resourceFileNameDestination
										+ "!\nDOS Error code "
										+ sae.getOriginalMessage());
					}
				}

				fileNames.add(resourceFileNameDestination);

				// If there was an empty destination string in the table,
				// mark this resource file
				if (anyEmptyStrings) {
					if (errorTextLeftStrings != null) {
						errorTextLeftStrings = errorTextLeftStrings.concat(
								", ").concat(previousFormName);
					} else {
						errorTextLeftStrings = previousFormName;
					}
				}
				anyEmptyStrings = false; // just a reset
			}

			// This is performed only for .jar files included resources
			String jarErrorText = saveResourceFilesToJar(fileNames, strDestinationLocale);
			if (jarErrorText != null) {
				return jarErrorText;
			}
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}

		if (errorTextLeftStrings != null) {
			if (errorText != null) {
				return errorTextLeftStrings + "\n" + errorText;
			} else {
				return errorTextLeftStrings;
			}
		} else {
			return errorText;
		}
	}

	/**
	 * Finds the first row whose source matches sourceValue, ignoring case, and whose destination
	 * is not blank, then returns that destination. It returns "" when no row matches.
	 */
	public String getFirstDestinationString(String sourceValue) {
		String destinationString = "";

		Iterator it = getDataArray().iterator();
		while (it.hasNext()) {
			ArrayList myRow = (ArrayList) it.next();
			String sourceString = (String) myRow.get(2);
			destinationString = (String) myRow.get(3);
			if (sourceString.equalsIgnoreCase(sourceValue)
					&& !destinationString.trim().equals(""))
				return destinationString;
		}

		return "";
	}

	private static String normalizeString(String in) {
		return normalizeString(in, true);
	}

	/**
	 * Escapes the characters that java.util.Properties treats as key/value
	 * separators.
	 */
	private static String normalizeString(String in, boolean alsoSpace) {
		if (in == null) {
			return null;
		}

		String out = in;

		if (alsoSpace) {
			// In Java source, "\\\\ " is the replacement text "\\ ", which produces a single
			// backslash before each space. For example, "a b" becomes "a\ b".
			out = out.replaceAll(" ", "\\\\ ");
		}
		out = out.replaceAll("=", "\\\\=");
		out = out.replaceAll(":", "\\\\:");

		return out;
	}

	@SuppressWarnings("unused")
	private static String unnormalizeString(String in) {
		if (in == null) {
			return null;
		}

		String out = in;

		out = out.replaceAll("\\ ", "");
		out = out.replaceAll("\\=", "=");
		out = out.replaceAll("\\:", ":");

		return out;
	}

	@SuppressWarnings("unused")
	private class TableRow {
		String sourceLine;
		String destinationLine;

		TableRow(String sourceLine, String destinationLine) {
			this.sourceLine = sourceLine;
			this.destinationLine = destinationLine;
		}

		String getSourceLine() {
			return sourceLine;
		}

		String getDestinationLine() {
			return destinationLine;
		}
	}

	public String saveResourceFileToJar(String resourceFileName,
			String strDestinationLocale) throws Exception {
		String jarFileNameDestination;

		if (this.resouceJarFilePath == null) {
			return null;
		}

		// The last four characters of the path are assumed to be ".jar". For example,
		// "lib/res.jar" with locale "de" gives "lib/res_de.jar".
		jarFileNameDestination = this.resouceJarFilePath.substring(0,
				this.resouceJarFilePath.length() - 4)
				+ "_"
				+ strDestinationLocale
				+ ".jar";
		// The manifest is copied only when the source jar has one, this model has not copied it
		// yet, and the destination jar lacks one.
		if (this.resourceJarHasManifest && !this.resourceDestinationJarHasManifest) {
			if (!ABSUtilJar.hasManifest(jarFileNameDestination)) {
				ABSUtilJar.copyManifestFromJar(this.resouceJarFilePath,
						jarFileNameDestination);
				this.resourceDestinationJarHasManifest = true;
			}
		}
		ABSUtilJar.updateJar(jarFileNameDestination, resourceFileName);

		return null;
	}

	public String saveResourceFilesToJar(ArrayList fileNames,
			String strDestinationLocale) throws Exception {
		String jarFileNameDestination;

		if (this.resouceJarFilePath == null) {
			return null;
		}

		// In custom report mode the target is "lib/res-impl.jar" whatever the locale; otherwise it
		// is the per-locale jar, such as "lib/res_de.jar".
		if (customReportLabels) {
			jarFileNameDestination = this.resouceJarFilePath.substring(0,
					this.resouceJarFilePath.length() - 4)
					+ "-impl.jar";
		} else {
			jarFileNameDestination = this.resouceJarFilePath.substring(0,
					this.resouceJarFilePath.length() - 4)
					+ "_"
					+ strDestinationLocale
					+ ".jar";
		}
		if (this.resourceJarHasManifest && !this.resourceDestinationJarHasManifest) {
			if (!ABSUtilJar.hasManifest(jarFileNameDestination)) {
				ABSUtilJar.copyManifestFromJar(this.resouceJarFilePath,
						jarFileNameDestination);
				this.resourceDestinationJarHasManifest = true;
			}
		}
		// Adds all the files written in one save to the jar in a single update call.
		ABSUtilJar.updateJarWithFiles(jarFileNameDestination, fileNames);

		return null;
	}

	/**
	 * The flag is static, so it changes how every model instance loads and saves.
	 */
	public static void setCustomReportLabels(boolean customReportLabels) {
		TranslateTableModel.customReportLabels = customReportLabels;
	}

	public static boolean isCustomReportLabels() {
		return customReportLabels;
	}
}
