package obvatia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Drives Swing screens from tests: work on the event thread, find components, answer option panes.
public class Ui {

	public static <T> T onEdt(Callable<T> work) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(work.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	public static void run(Runnable work) throws Exception {
		onEdt(() -> {
			work.run();
			return null;
		});
	}

	// Starts work that may open a modal dialog, without waiting for it.
	public static void later(Runnable work) {
		SwingUtilities.invokeLater(work);
	}

	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow(() -> new AssertionError("no button " + text));
	}

	// The first component of that type in a showing window.
	public static <T extends Component> T shown(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !all(w, type).isEmpty())
					return all(w, type).get(0);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	// Waits for the option pane, answers it with the button of that text and returns its message.
	public static String answer(String buttonText) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class).isEmpty()) {
					JOptionPane pane = all((JDialog) w, JOptionPane.class).get(0);
					run(() -> button(pane, buttonText).doClick());
					Thread.sleep(100);
					run(() -> {
					});
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no option pane, windows: " + Arrays.toString(Window.getWindows()));
	}
}
