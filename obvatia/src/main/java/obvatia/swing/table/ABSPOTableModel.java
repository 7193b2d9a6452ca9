package obvatia.swing.table;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.AbstractTableModel;

// Rows are persistent objects; a given ArrayList is kept as it is, so a child table edits its parent's own list.
public abstract class ABSPOTableModel extends AbstractTableModel implements IABSTableModel {

	protected ArrayList dataArray = new ArrayList<>();

	@Override
	public ArrayList getDataArray() {
		return dataArray;
	}

	@Override
	public void setDataArray(Collection data) {
		dataArray = data instanceof ArrayList ? (ArrayList) data : new ArrayList<>(data != null ? data : new ArrayList<>());
		fireTableDataChanged();
	}

	public PersistentObject getObjectAt(int row) {
		return (PersistentObject) dataArray.get(row);
	}

	@Override
	public int getRowCount() {
		return dataArray.size();
	}
}
