/*
 * Cells are read through getObjectAt, so rows a subclass hides there stay hidden; every row object
 * must be an IPOChild.
 */
package obvatia.swing.table;

import obvatia.bl.IPOChild;

public abstract class ABSPOChildTableModel extends ABSPOTableModel {

	@Override
	public Object getValueAt(int row, int col) {
		return getValueAtColumn((IPOChild) getObjectAt(row), col);
	}

	protected abstract Object getValueAtColumn(IPOChild poChild, int col);
}
