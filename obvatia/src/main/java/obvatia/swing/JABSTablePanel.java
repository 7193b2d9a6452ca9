/*
 * Panel that lists persistent objects in a table under a tool bar and opens a subclass's data
 * entry dialog for them. A subclass supplies the table model, an optional column model, extra tool
 * bar buttons and the collection that refresh loads. The panel keeps at most one data entry
 * dialog, closing the previous one before opening another. Access level, mode and row selection
 * decide which edit buttons are enabled.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// A tool bar over a table of persistent objects; New and Modify open the data entry dialog in mode 1 or 2, on a copy.
public abstract class JABSTablePanel extends JPanel {

	private final ABSResourceBundle resTable = ABSResourceBundle.getBundle("ABSTablePanel_Res");
	protected IABSTableModel tableModel;
	protected JTable table;
	private JABSButton btnNew;
	private JABSButton btnModify;
	private int accessLevel;
	private int mode = 2;
	private JABSPresentationObjectGeneric parentPresentationObject;
	private DataEntryFormIC dataEntryDialog;

	public JABSTablePanel(boolean withEditButtons, int height) {
		super(new BorderLayout());
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// getButtonsToolBarSpecial and initTableModel are called from this constructor before the
		// subclass's own field initializers run, so overrides must not depend on those fields.
		for (Object button : getButtonsToolBarSpecial())
			toolBar.add((Component) button);
		tableModel = initTableModel();
		table = new JTable(tableModel);
		applyColumnModel(table, tableModel, initTableColumnModel());
		table.getSelectionModel().addListSelectionListener(e -> enableDisableToolbarButtons());
		if (withEditButtons) {
			btnNew = new JABSButton(true);
			btnNew.setText(resTable.getString("btnNew"));
			btnNew.addActionListener(e -> actionOpenDataEntryDialog(1));
			btnModify = new JABSButton(true);
			btnModify.setText(resTable.getString("btnModify"));
			btnModify.addActionListener(e -> actionOpenDataEntryDialog(2));
			toolBar.add(btnNew);
			toolBar.add(btnModify);
		}
		add(toolBar, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(table);
		// Only the height comes from the caller; the preferred width is fixed at 400.
		scrollPane.setPreferredSize(new Dimension(400, height));
		add(scrollPane, BorderLayout.CENTER);
		enableDisableToolbarButtons();
	}

	// Without a column model every column the model wants shown is shown; headers come from the model.
	static void applyColumnModel(JTable table, IABSTableModel model, TableColumnModel columnModel) {
		// Example: a four-column model that shows only columns 0 and 2 gets two TableColumns with
		// model indexes 0 and 2, headed by getColumnName(0) and getColumnName(2).
		if (columnModel == null) {
			columnModel = new DefaultTableColumnModel();
			for (int col = 0; col < model.getColumnCount(); col++) {
				if (model.isColumnSuposeToShow(col))
					columnModel.addColumn(new TableColumn(col));
			}
		}
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			TableColumn column = columnModel.getColumn(i);
			column.setHeaderValue(model.getColumnName(column.getModelIndex()));
		}
		// With automatic column creation off, JTable does not rebuild every model column when the
		// model reports a structure change, which would undo the chosen columns.
		table.setAutoCreateColumnsFromModel(false);
		table.setColumnModel(columnModel);
	}

	protected void refreshColumns() {
		applyColumnModel(table, tableModel, initTableColumnModel());
	}

	protected abstract IABSTableModel initTableModel();

	protected TableColumnModel initTableColumnModel() {
		return null;
	}

	public abstract Collection getCollection(SelectionCriteria conditions) throws Exception;

	protected abstract DataEntryFormIC createDataEntryDialog() throws Exception;

	public void deleteRecord(long id) throws Exception {
	}

	protected ArrayList getButtonsToolBarSpecial() {
		return new ArrayList<>();
	}

	public void refresh() {
		try {
			// A null criteria is passed and the subclass decides what that loads. Columns are then
			// reapplied, so headers and visibility are recomputed from the model after the data
			// changes.
			tableModel.setDataArray(getCollection(null));
			refreshColumns();
		} catch (Exception e) {
			// On failure the error is handled and the old rows stay, but the buttons are still
			// refreshed.
			ExceptionHandler.handle(e);
		}
		enableDisableToolbarButtons();
	}

	public PersistentObject getSelectedObject() {
		int row = table.getSelectedRow();
		// The view row is converted to a model row so that a sorted or filtered table still
		// returns the object shown as selected; no selection gives null.
		return row < 0 ? null : ((ABSPOTableModel) tableModel).getObjectAt(table.convertRowIndexToModel(row));
	}

	private void actionOpenDataEntryDialog(int dialogMode) {
		try {
			// Any open dialog is asked to close first, so only one is held at a time.
			actionCloseDataEntryDialog();
			dataEntryDialog = createDataEntryDialog();
			// A subclass may return null to open nothing. Modify hands the dialog a copy, so edits
			// leave the listed object alone until a save refreshes this panel.
			if (dataEntryDialog != null)
				dataEntryDialog.actionOpen(dialogMode, dialogMode == 1 ? null : getSelectedObject().makeCopy());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	protected void enableDisableToolbarButtons() {
		// The edit buttons exist only when the panel was built with them. New needs access level 0
		// and a mode other than 3; Modify needs only a selected row.
		if (btnNew != null) {
			btnNew.setEnabled(accessLevel == 0 && mode != 3);
			btnModify.setEnabled(table.getSelectedRow() >= 0);
		}
	}

	public boolean actionCloseDataEntryDialog() {
		// When the open dialog refuses to close, false is returned and the dialog stays
		// referenced.
		if (dataEntryDialog != null && !dataEntryDialog.actionClose())
			return false;
		dataEntryDialog = null;
		return true;
	}

	public boolean actionDestroy(boolean poolJPO) {
		return actionCloseDataEntryDialog();
	}

	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
		// The buttons are refreshed at once so they match the new level; setMode does the same.
		enableDisableToolbarButtons();
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
		enableDisableToolbarButtons();
	}

	public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject) {
		this.parentPresentationObject = parentPresentationObject;
	}

	public JABSPresentationObjectGeneric getParentPresentationObjectGeneric() {
		return parentPresentationObject;
	}

	public PersistentObject getParentObject() {
		// Null when no parent presentation object was set.
		return parentPresentationObject != null ? parentPresentationObject.getCurrentObject() : null;
	}

	public IABSTableModel getTableModel() {
		return tableModel;
	}

	public JTable getTable() {
		return table;
	}
}
