/*
 * Flagged objects stay in the list, and a view row index counts only the others: with flags D,
 * blank, blank, row 0 is the second object.
 */
package obvatia.swing.table;

import obvatia.bl.PersistentObject;

// Shows only the rows not flagged 'D'.
public abstract class ABSPOActiveChildTableModel extends ABSPOChildTableModel {

	@Override
	public PersistentObject getObjectAt(int row) {
		return (PersistentObject) dataArray.stream().filter(po -> ((PersistentObject) po).getDbFlag() != 'D').skip(row).findFirst().orElse(null);
	}

	@Override
	public int getRowCount() {
		return (int) dataArray.stream().filter(po -> ((PersistentObject) po).getDbFlag() != 'D').count();
	}
}
