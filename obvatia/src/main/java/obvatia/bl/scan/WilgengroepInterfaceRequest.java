/*
 * Serializable request carrying an RFID flag, read through hasRFID rather than a get method, and
 * an item count that is 0 until set.
 */
package obvatia.bl.scan;

import java.io.Serializable;

public class WilgengroepInterfaceRequest implements Serializable {

	private boolean RFID;
	private int noOfItems;

	public boolean hasRFID() {
		return RFID;
	}

	public void setRFID(boolean RFID) {
		this.RFID = RFID;
	}

	public int getNoOfItems() {
		return noOfItems;
	}

	public void setNoOfItems(int noOfItems) {
		this.noOfItems = noOfItems;
	}
}
