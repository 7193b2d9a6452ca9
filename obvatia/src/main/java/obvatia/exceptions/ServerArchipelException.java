/*
 * Checked exception that keeps a second message beside the main one; the one-argument constructor
 * uses the same text for both.
 */
package obvatia.exceptions;

public class ServerArchipelException extends Exception {

	private final String originalMessage;

	public ServerArchipelException(String message, String originalMessage) {
		super(message);
		this.originalMessage = originalMessage;
	}

	public ServerArchipelException(String message) {
		this(message, message);
	}

	public String getOriginalMessage() {
		return originalMessage;
	}
}
