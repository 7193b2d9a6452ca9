/*
 * Persistent contract with a code, a description and a map of named field values; toString joins
 * code and description.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

import java.util.HashMap;

public class Contract extends PersistentObject {

	private String code;
	private String description;
	// Compliancy fields: field name to value.
	private HashMap<String, Object> fieldValues = new HashMap<>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Null parts print as "null"; for example, code C1 with no description gives "C1 - null".
		return code + " - " + description;
	}

	public HashMap<String, Object> getFieldValues() {
		return fieldValues;
	}
}
