/*
 * A TableModel whose rows are exchanged as one collection; all columns show unless an
 * implementation overrides this.
 */
package obvatia.swing.table;

import java.util.Collection;

import javax.swing.table.TableModel;

public interface IABSTableModel extends TableModel {

	Collection getDataArray();

	void setDataArray(Collection data);

	default boolean isColumnSuposeToShow(int col) {
		return true;
	}
}
