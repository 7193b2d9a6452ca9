package obvatia.util;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ExceptionHandler {

	public static void handle(Throwable t) {
		handleWithDialog(t, t.getMessage(), null);
	}

	public static void handleWithLogOnly(Throwable t, String message) {
		addToLog(message);
		t.printStackTrace();
	}

	public static void handleWithDialog(Throwable t, String message) {
		handleWithDialog(t, message, null);
	}

	// The dialog is shown later on the event thread, so a background thread never waits for it.
	public static void handleWithDialog(Throwable t, String message, Component parent) {
		handleWithLogOnly(t, message);
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, message != null ? message : t.toString(),
				"Error", JOptionPane.ERROR_MESSAGE));
	}

	public static void addToLog(String message) {
		System.err.println(message);
	}
}
