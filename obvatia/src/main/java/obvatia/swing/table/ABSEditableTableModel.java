/*
 * Columns are added one at a time, each addColumn appending to five parallel lists, so every
 * per-column getter reads the same index. Rows live in dataArray and are added singly or in bulk.
 * Each change fires the matching AbstractTableModel event, so an attached JTable redraws.
 * Editability depends on the column only, never on the row.
 */
package obvatia.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

// A table model whose rows are ArrayLists, one value per column; editable columns write back into the row.
public class ABSEditableTableModel extends AbstractTableModel {

	private final ArrayList<String> columnNames = new ArrayList<>();
	private final ArrayList<Class<?>> columnClasses = new ArrayList<>();
	private final ArrayList<Boolean> editable = new ArrayList<>();
	private final ArrayList<Boolean> visible = new ArrayList<>();
	private final ArrayList<Integer> noOfChars = new ArrayList<>();
	/**
	 * Each row list needs at least as many values as there are columns, or cell reads and writes
	 * throw IndexOutOfBoundsException.
	 */
	private final ArrayList<ArrayList> dataArray = new ArrayList<>();

	public void addColumn(Object identifier, String name, Class<?> type, boolean isEditable, boolean isVisible) {
		columnNames.add(name);
		columnClasses.add(type);
		editable.add(isEditable);
		visible.add(isVisible);
		noOfChars.add(0);
		fireTableStructureChanged();
	}

	public void setNoOfChars(int col, int chars) {
		noOfChars.set(col, chars);
	}

	public int getNoOfChars(int col) {
		return noOfChars.get(col);
	}

	public boolean isColumnSuposeToShow(int col) {
		return visible.get(col);
	}

	/**
	 * The live list is returned, so changes made through it fire no event.
	 */
	public ArrayList<ArrayList> getDataArray() {
		return dataArray;
	}

	public void addRow(ArrayList row) {
		dataArray.add(row);
		fireTableRowsInserted(dataArray.size() - 1, dataArray.size() - 1);
	}

	public void addObjects(List objects) {
		int first = dataArray.size();
		for (Object o : objects) {
			ArrayList row = mapObjectToRow(o);
			if (row != null)
				dataArray.add(row);
		}
		// One event covers the appended range: 3 existing rows plus 2 mapped objects gives rows 3
		// to 4. No event fires if every object mapped to null.
		if (dataArray.size() > first)
			fireTableRowsInserted(first, dataArray.size() - 1);
	}

	/**
	 * Subclasses turn domain objects into rows here, returning null to skip one. This default cast
	 * throws ClassCastException for anything that is not an ArrayList.
	 */
	protected ArrayList mapObjectToRow(Object obj) {
		return (ArrayList) obj;
	}

	@Override
	public int getRowCount() {
		return dataArray.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames.get(col);
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return columnClasses.get(col);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return editable.get(col);
	}

	@Override
	public Object getValueAt(int row, int col) {
		return dataArray.get(row).get(col);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValueAt(Object value, int row, int col) {
		dataArray.get(row).set(col, value);
		fireTableCellUpdated(row, col);
	}
}
