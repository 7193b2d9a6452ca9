/*
 * Static helpers for comparing dates by day only, checking folders and running external commands.
 */
package obvatia.util;

import obvatia.exceptions.ServerArchipelException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ABSUtil {

	/**
	 * Each match is one argument with its quotes dropped: copy "a b" c gives copy, a b and c.
	 */
	private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	/**
	 * Times on the same calendar day, in the default time zone, compare as 0; otherwise the result
	 * is -1 or 1.
	 */
	public static int compareSQLDates(Date a, Date b) {
		return Integer.signum(toDay(a).compareTo(toDay(b)));
	}

	private static LocalDate toDay(Date date) {
		return new java.sql.Date(date.getTime()).toLocalDate();
	}

	public static void checkFolderExists(String folder) throws FileNotFoundException {
		if (!new File(folder).isDirectory())
			throw new FileNotFoundException(folder);
	}

	// Runs a command line whose arguments may stand in double quotes and waits for it.
	public static void executeCommand(String command) throws ServerArchipelException, IOException, InterruptedException {
		ArrayList<String> arguments = new ArrayList<>();
		Matcher m = ARGUMENT.matcher(command);
		while (m.find())
			arguments.add(m.group(1) != null ? m.group(1) : m.group(2));
		// The child inherits this process's standard streams, and the caller blocks until the
		// child exits.
		int exitCode = new ProcessBuilder(arguments).inheritIO().start().waitFor();
		if (exitCode != 0)
			throw new ServerArchipelException("Command failed: " + command, String.valueOf(exitCode));
	}
}
