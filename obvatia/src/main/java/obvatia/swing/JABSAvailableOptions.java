/*
 * Dialog that edits the caller table's list by moving objects between an available table and a
 * selected table. A subclass supplies the table model, the columns, the header panel, the two
 * source collections and the conversion of a newly selected object. initialSettings builds
 * everything and must run before actionOpen. The arrow buttons move the highlighted rows, subject
 * to isOkToSelect and actionsBeforeDeselect. OK writes the outcome back into the caller's data
 * array as database flags, then refreshes the caller and marks its parent presentation object
 * changed.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

// Picks the objects of the caller's list: the available ones on the left, the selected ones on the right.
public abstract class JABSAvailableOptions extends JDialog {

	private final ABSResourceBundle resOptions = ABSResourceBundle.getBundle("ABSTablePanel_Res");
	private final int accessLevel;
	private final JABSTablePanel caller;
	/**
	 * Set by actionOpen; mode 3, like any access level other than 0, keeps both arrow buttons
	 * disabled.
	 */
	private int mode;
	protected JPanel headerPanel;
	protected IABSTableModel availableModel;
	protected IABSTableModel selectedModel;
	protected JTable availableTable;
	protected JTable selectedTable;
	private JABSButton btnSelect;
	private JABSButton btnDeselect;

	public JABSAvailableOptions(int accessLevel, JABSTablePanel caller) {
		super(SwingUtilities.getWindowAncestor(caller));
		this.accessLevel = accessLevel;
		this.caller = caller;
	}

	protected abstract IABSTableModel initTableModel();

	protected abstract TableColumnModel initTableColumnModel();

	protected abstract void createHeaderPanel();

	public abstract void fillHeaderPanelControls();

	/**
	 * Called for each object moved to the selected side; its result, not the original object, goes
	 * into the selected table.
	 */
	public abstract PersistentObject selectedObject2TableObject(PersistentObject po);

	public abstract ArrayList getCollectionSelected();

	public abstract ArrayList getInitialCollectionAvailable();

	/**
	 * Checked for each object before it moves right; returning false leaves it on the available
	 * side.
	 */
	protected boolean isOkToSelect(PersistentObject po) {
		return true;
	}

	/**
	 * Run before an object moves left; returning false keeps it selected.
	 */
	protected boolean actionsBeforeDeselect(PersistentObject po) {
		return true;
	}

	public void setTitleForm(String title) {
		setTitle(title);
	}

	public PersistentObject getParentObject() {
		return caller.getParentObject();
	}

	// Builds the two tables; the objects shown have their dbFlag cleared, and what is selected is not offered.
	public void initialSettings() {
		availableModel = initTableModel();
		// Both tables get their model from initTableModel, so each call must return a new instance
		// or the second setDataArray would overwrite the first.
		selectedModel = initTableModel();
		availableModel.setDataArray(clearFlags(getInitialCollectionAvailable()));
		selectedModel.setDataArray(clearFlags(getCollectionSelected()));
		// Example: available IDs 1, 2, 3 with selected ID 2 leave 1 and 3 on the left. Matching is
		// by ID, so two different instances of one record still count as the same.
		availableModel.getDataArray().removeIf(a -> selectedModel.getDataArray().stream().anyMatch(po -> ((PersistentObject) po).getID() == ((PersistentObject) a).getID()));
		availableTable = new JTable(availableModel);
		selectedTable = new JTable(selectedModel);
		// Each table gets its own call to initTableColumnModel; a null result falls back to the
		// model's visible columns.
		JABSTablePanel.applyColumnModel(availableTable, availableModel, initTableColumnModel());
		JABSTablePanel.applyColumnModel(selectedTable, selectedModel, initTableColumnModel());
		availableTable.getSelectionModel().addListSelectionListener(e -> refreshArrowToolbar());
		selectedTable.getSelectionModel().addListSelectionListener(e -> refreshArrowToolbar());

		btnSelect = new JABSButton(false);
		btnSelect.setText(">");
		btnSelect.addActionListener(e -> move(availableTable, availableModel, selectedModel, true));
		btnDeselect = new JABSButton(false);
		btnDeselect.setText("<");
		btnDeselect.addActionListener(e -> move(selectedTable, selectedModel, availableModel, false));
		JPanel arrows = new JPanel(new GridLayout(2, 1));
		arrows.add(btnSelect);
		arrows.add(btnDeselect);

		JPanel center = new JPanel();
		center.setLayout(new BoxLayout(center, BoxLayout.X_AXIS));
		center.add(titled(resOptions.getString("lblAvailable"), availableTable));
		center.add(arrows);
		center.add(titled(resOptions.getString("lblSelected"), selectedTable));

		JButton btnOk = new JButton(resOptions.getString("btnOk"));
		btnOk.addActionListener(e -> actionOk());
		JButton btnCancel = new JButton(resOptions.getString("btnCancel"));
		btnCancel.addActionListener(e -> actionClose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOk);
		buttons.add(btnCancel);

		// createHeaderPanel must assign headerPanel, because it is added to the north right after
		// this.
		createHeaderPanel();
		fillHeaderPanelControls();
		add(headerPanel, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	private static JPanel titled(String title, JTable table) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(title), BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		return panel;
	}

	private static ArrayList clearFlags(ArrayList list) {
		if (list != null)
			list.forEach(po -> ((PersistentObject) po).setDbFlag(' '));
		return list;
	}

	public void refreshArrowToolbar() {
		boolean canChange = accessLevel == 0 && mode != 3;
		// The arrow buttons exist only after initialSettings; before that this method does
		// nothing.
		if (btnSelect != null) {
			btnSelect.setEnabled(canChange && availableTable.getSelectedRowCount() > 0);
			btnDeselect.setEnabled(canChange && selectedTable.getSelectedRowCount() > 0);
		}
	}

	private void move(JTable fromTable, IABSTableModel from, IABSTableModel to, boolean select) {
		// The selected rows are copied out first, because removing objects while still reading row
		// indexes would shift them. Example: with rows 0 and 1 selected, removing row 0 would turn
		// the old row 1 into row 0.
		ArrayList<PersistentObject> chosen = new ArrayList<>();
		for (int row : fromTable.getSelectedRows())
			chosen.add(((ABSPOTableModel) from).getObjectAt(row));
		for (PersistentObject po : chosen) {
			if (select ? isOkToSelect(po) : actionsBeforeDeselect(po)) {
				// On select the object added is the subclass's conversion of po; on deselect it is
				// po itself.
				from.getDataArray().remove(po);
				((List) to.getDataArray()).add(select ? selectedObject2TableObject(po) : po);
			}
		}
		((ABSPOTableModel) from).fireTableDataChanged();
		((ABSPOTableModel) to).fireTableDataChanged();
		refreshArrowToolbar();
	}

	// Kept objects keep their flag ('D' becomes 'U'), new ones come in as 'I', removed ones become 'D' or leave when they were 'I'.
	private void actionOk() {
		List<PersistentObject> callerList = (List<PersistentObject>) caller.tableModel.getDataArray();
		// Keyed by ID and kept in selection order; each entry is removed when it matches a caller
		// object, so whatever remains afterwards is new.
		LinkedHashMap<Long, PersistentObject> selected = new LinkedHashMap<>();
		for (Object po : selectedModel.getDataArray())
			selected.put(((PersistentObject) po).getID(), (PersistentObject) po);
		for (Iterator<PersistentObject> it = callerList.iterator(); it.hasNext();) {
			PersistentObject po = it.next();
			// Example: the caller holds A 'D', B ' ', C 'I' and the selection is A and D. A
			// becomes 'U', B becomes 'D', C is dropped and D is appended as 'I'.
			if (selected.remove(po.getID()) != null) {
				if (po.getDbFlag() == 'D')
					po.setDbFlag('U');
			} else if (po.getDbFlag() == 'I') {
				it.remove();
			} else {
				po.setDbFlag('D');
			}
		}
		for (PersistentObject po : selected.values()) {
			po.setDbFlag('I');
			callerList.add(po);
		}
		caller.refresh();
		// Marking the parent changed records that the list was edited, since nothing is saved
		// here.
		caller.getParentPresentationObjectGeneric().setSomethingChanged(true);
		actionClose();
	}

	/**
	 * The mode governs only the arrow buttons, so it is applied before they are refreshed and the
	 * dialog is shown.
	 */
	public void actionOpen(int mode, JABSTablePanel caller, JABSPresentationObjectGeneric parent) {
		this.mode = mode;
		refreshArrowToolbar();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public boolean actionClose() {
		dispose();
		return true;
	}

	public void actionDestroy() {
		getContentPane().removeAll();
	}
}
