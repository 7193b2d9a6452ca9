/*
 * Persistent residual value scheme record that holds only a code string.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class ResidualValueScheme extends PersistentObject {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
