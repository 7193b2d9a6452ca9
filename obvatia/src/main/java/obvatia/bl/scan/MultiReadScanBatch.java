/*
 * Persistent batch whose subatch field has a getter but no setter here.
 */
package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

public class MultiReadScanBatch extends PersistentObject {

	private int subatch;

	public int getSubatch() {
		return subatch;
	}
}
