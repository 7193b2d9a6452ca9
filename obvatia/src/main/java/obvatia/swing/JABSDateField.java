/*
 * Text field for a date in the form Date.valueOf accepts.
 */
package obvatia.swing;

import java.sql.Date;

import javax.swing.JTextField;

// A date typed as yyyy-mm-dd.
public class JABSDateField extends JTextField {

	public JABSDateField() {
		super(10);
	}

	/**
	 * Returns null for text that does not parse; setDate(null) empties the field.
	 */
	public Date getDate() {
		try {
			return Date.valueOf(getText().trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public void setDate(Date date) {
		setText(date == null ? "" : date.toString());
	}
}
