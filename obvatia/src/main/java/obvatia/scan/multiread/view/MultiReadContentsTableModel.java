/*
 * Table model for stack contents, one entry per row, with five columns: ID code, description,
 * number of pieces, missing quantity and last scan time.
 */
package obvatia.scan.multiread.view;

import obvatia.bl.scan.MultiReadStackCheckStackContents;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

// The ID codes of a batch as the server reports them.
public class MultiReadContentsTableModel extends AbstractTableModel {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("StackCheck_Res");
    private List<MultiReadStackCheckStackContents> contents = new ArrayList<>();

    public void setContents(List<MultiReadStackCheckStackContents> contents) {
        // Copying the list means later changes to the caller's list do not alter the table until
        // setContents is called again.
        this.contents = new ArrayList<>(contents);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return contents.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getColumnName(int col) {
        // Headers are looked up under the keys col0 to col4.
        return res.getString("col" + col);
    }

    @Override
    public Object getValueAt(int row, int col) {
        MultiReadStackCheckStackContents c = contents.get(row);
        Object[] values = { c.getIDCode(), c.getDescription(), c.getNoPieces(), c.getMissingQuantity(), c.getLastScanTime() };
        return values[col];
    }
}
