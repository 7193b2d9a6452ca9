/*
 * Persistent plant with a code and a list of module names that callers change directly through the
 * list the getter returns.
 */
package obvatia.bl;

import java.util.ArrayList;

public class Plant extends PersistentObject {

	private String code;
	private ArrayList<String> modules = new ArrayList<>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<String> getModules() {
		return modules;
	}
}
