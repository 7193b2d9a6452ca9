/*
 * Lets a user choose a distribution point by customer, department and point, or by scanning its
 * barcode, plus a date, and then edit one count per product of that point. Each key change first
 * goes through canLeave, which asks the parent SoilCountEntryPerConsPointForm whether the current
 * record may be left. loadCounts then rebuilds the rows from the stored counts and records the
 * point and date as the current record. Edited rows are flagged 'U' and written by saveIfChanged,
 * which canChangeRecord calls when the user answers Yes.
 */
package obvatia.forms.billing;

import obvatia.bl.billing.SoilCount;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.product.Product;
import obvatia.forms.scan.InScanForm;
import obvatia.proxy.GenericMgr;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCustomerSearchField;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

// The soil counts of one distribution point on one date, a row a product of the point.
public class JSoilCountEntryPerConsPoint extends JABSPresentationObject {

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("SoilCountEntryPerConsPoint_Res");
	final JTextField txtBarcode = new JTextField(10);
	final JABSCustomerSearchField srfCustomer = new JABSCustomerSearchField();
	final JComboBox<Department> cmbDepartment = new JComboBox<>();
	final JComboBox<DistributionPoint> cmbDistributionPoint = new JComboBox<>();
	final JABSDateField dfDate = new JABSDateField();
	final JABSTablePanel productsTable;
	/**
	 * Set by setFromInscan; isFromInscan reports whether it is non-null.
	 */
	InScanForm inscanForm;
	/**
	 * The rows of the table: loadCounts replaces this list, and the table's getCollection returns
	 * whatever list is current.
	 */
	private ArrayList<SoilCount> counts = new ArrayList<>();
	/**
	 * Customer, point and date of the last loaded record; canLeave puts these back into the key
	 * fields when a change is refused.
	 */
	private Customer customer;
	private DistributionPoint point;
	private Date date;
	/**
	 * True while code refills or resets the combos, so the department and distribution point
	 * listeners skip their check and reload for those changes.
	 */
	private boolean loading;

	public JSoilCountEntryPerConsPoint() {
		// The table ignores search conditions and opens no entry dialog; it only shows the counts
		// list.
		productsTable = new JABSTablePanel(false, 200) {
			@Override
			protected IABSTableModel initTableModel() {
				return new CountsTableModel();
			}

			@Override
			public Collection getCollection(SelectionCriteria conditions) {
				return counts;
			}

			@Override
			protected DataEntryFormIC createDataEntryDialog() {
				return null;
			}
		};
		dfDate.setDate(Date.valueOf(LocalDate.now()));
		txtBarcode.setEnabled(false);
		txtBarcode.addActionListener(e -> afterSelectingBarcode());
		srfCustomer.addActionListener(e -> actionCustomerSelected());
		// Each key listener asks canLeave first; a refused change is already reverted inside
		// canLeave, so the listener does nothing more.
		cmbDepartment.addActionListener(e -> {
			if (!loading && canLeave())
				actionDepartmentSelected(0);
		});
		cmbDistributionPoint.addActionListener(e -> {
			if (!loading && canLeave())
				loadCounts();
		});
		dfDate.addActionListener(e -> {
			if (canLeave())
				loadCounts();
		});
		// Two columns filled label then field, so labels and fields must stay the same length and
		// in the same order.
		JPanel keys = new JPanel(new GridLayout(0, 2));
		String[] labels = { "lblBarcode", "lblCustomer", "lblDepartment", "lblDistributionPoint", "lblDate" };
		Component[] fields = { txtBarcode, srfCustomer, cmbDepartment, cmbDistributionPoint, dfDate };
		for (int i = 0; i < labels.length; i++) {
			keys.add(new JLabel(res.getString(labels[i])));
			keys.add(fields[i]);
		}
		setLayout(new BorderLayout());
		add(keys, BorderLayout.NORTH);
		add(productsTable, BorderLayout.CENTER);
	}

	private class CountsTableModel extends ABSPOTableModel {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int col) {
			return res.getString(new String[] { "colProductCode", "colDescription", "colQuantity" }[col]);
		}

		@Override
		public Class<?> getColumnClass(int col) {
			return col == 2 ? Integer.class : String.class;
		}

		@Override
		public Object getValueAt(int row, int col) {
			SoilCount count = (SoilCount) getObjectAt(row);
			return col == 0 ? count.getProduct().getCode() : col == 1 ? count.getProduct().getDescription() : (Object) count.getQuantity();
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// Only the quantity column is editable, and not in mode 3.
			return col == 2 && getMode() != 3;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			SoilCount count = (SoilCount) getObjectAt(row);
			// Editing marks the row 'U' and the panel changed; saveIfChanged writes only 'U' rows,
			// and canChangeRecord asks only while the changed flag is set.
			count.setQuantity((Integer) value);
			count.setDbFlag('U');
			setSomethingChanged(true);
		}
	}

	/**
	 * Every query and save here goes through the application access manager of the server proxy.
	 */
	private GenericMgr mgr() {
		return ProxyAppServer.getInstance().getApplicationAccessMgr();
	}

	// A record change goes through the form's check; refused, the key fields show the record again.
	private boolean canLeave() {
		// Without a SoilCountEntryPerConsPointForm as parent, every change is allowed.
		if (!(getParentDataEntryForm() instanceof SoilCountEntryPerConsPointForm) || ((SoilCountEntryPerConsPointForm) getParentDataEntryForm()).canChangeRecord())
			return true;
		// loading is raised while the fields are reset so the combo listeners do not start another
		// check or reload.
		loading = true;
		srfCustomer.setPersistentObject(customer);
		cmbDepartment.setSelectedItem(point != null ? point.getDepartment() : null);
		cmbDistributionPoint.setSelectedItem(point);
		dfDate.setDate(date);
		loading = false;
		return false;
	}

	public void actionCustomerSelected() {
		if (canLeave())
			afterSelectingCustomer(srfCustomer.getSelectedCustomer());
	}

	/**
	 * Runs without a check of its own, since the barcode path has already passed canLeave. It
	 * leaves no department selected, so loadCounts finds no point and empties the table.
	 */
	public void afterSelectingCustomer(Customer customer) {
		this.customer = customer;
		loading = true;
		cmbDepartment.removeAllItems();
		cmbDistributionPoint.removeAllItems();
		try {
			mgr().genericGetAll(new SelectionCriteria().add("customer.ID", customer.getID()), Department.class).forEach(cmbDepartment::addItem);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		cmbDepartment.setSelectedIndex(-1);
		loading = false;
		loadCounts();
	}

	// Lists the department's distribution points and selects the one with that ID.
	public void actionDepartmentSelected(long distributionPointID) {
		loading = true;
		cmbDistributionPoint.removeAllItems();
		Department department = (Department) cmbDepartment.getSelectedItem();
		try {
			if (department != null)
				mgr().genericGetAll(new SelectionCriteria().add("department.ID", department.getID()), DistributionPoint.class).forEach(cmbDistributionPoint::addItem);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		cmbDistributionPoint.setSelectedIndex(-1);
		// The combo listener passes 0, which normally leaves no point selected and the table
		// empty; a barcode passes the scanned point's ID. Example: with points of IDs 4, 9 and 12
		// and ID 9 passed, index 1 is selected before loadCounts reads it.
		for (int i = 0; i < cmbDistributionPoint.getItemCount(); i++) {
			if (cmbDistributionPoint.getItemAt(i).getID() == distributionPointID)
				cmbDistributionPoint.setSelectedIndex(i);
		}
		loading = false;
		loadCounts();
	}

	// The barcode of a distribution point selects its customer, department and point.
	public void afterSelectingBarcode() {
		String barcode = txtBarcode.getText().trim();
		// A blank entry is ignored and left in the field.
		if (barcode.isEmpty())
			return;
		try {
			ArrayList<DistributionPoint> found = mgr().genericGetAll(new SelectionCriteria().add("barcode", barcode), DistributionPoint.class);
			// An unknown barcode only warns; the key fields and rows stay as they were.
			if (found.isEmpty()) {
				JOptionPane.showMessageDialog(this, res.getString("msgUnknownBarcode"), res.getString("Title"), JOptionPane.WARNING_MESSAGE);
			} else if (canLeave()) {
				// If several points share the barcode, the first one returned is used.
				DistributionPoint dp = found.get(0);
				// Order matters: the customer fills the departments, the department is selected
				// with its listener silenced, then actionDepartmentSelected fills the points,
				// selects the scanned one and loads its counts.
				srfCustomer.setPersistentObject(dp.getDepartment().getCustomer());
				afterSelectingCustomer(dp.getDepartment().getCustomer());
				loading = true;
				cmbDepartment.setSelectedItem(dp.getDepartment());
				loading = false;
				actionDepartmentSelected(dp.getID());
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// The field is cleared after every non-blank lookup, whether it was found, unknown or
		// failed, ready for the next scan.
		txtBarcode.setText("");
	}

	// One row a product of the point: the stored count of the date, or a new one.
	private void loadCounts() {
		// The point and date read here become the current record that canLeave restores.
		point = (DistributionPoint) cmbDistributionPoint.getSelectedItem();
		date = dfDate.getDate();
		counts = new ArrayList<>();
		try {
			// Without both a point and a date the list stays empty.
			if (point != null && date != null) {
				ArrayList<SoilCount> stored = mgr().genericGetAll(new SelectionCriteria().add("distributionPoint.ID", point.getID()).add("countDate", date), SoilCount.class);
				for (Product product : point.getProducts()) {
					// Each product of the point gets one row: its stored count for the date when
					// there is one, otherwise a new SoilCount with ID 0. Example: products A, B
					// and C with stored counts for A and C give three rows, with B new. Stored
					// counts for products the point no longer lists are not shown.
					SoilCount count = stored.stream().filter(c -> c.getProduct().getID() == product.getID()).findFirst().orElseGet(SoilCount::new);
					// Point, product and date are set on stored rows too, so new and stored rows
					// carry the same keys.
					count.setDistributionPoint(point);
					count.setProduct(product);
					count.setCountDate(date);
					counts.add(count);
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		productsTable.refresh();
		// Freshly loaded rows count as unchanged.
		setSomethingChanged(false);
	}

	public void saveIfChanged() {
		if (!isSomethingChanged())
			return;
		try {
			for (SoilCount count : counts) {
				// A 'U' row with ID 0 has never been stored and is created; other 'U' rows are
				// updated; unflagged rows are skipped.
				if (count.getDbFlag() == 'U' && count.getID() == 0)
					mgr().genericCreate(count);
				else if (count.getDbFlag() == 'U')
					mgr().genericStore(count);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Reloading shows what is stored and clears the changed flag.
		loadCounts();
	}

	// Asks whether to save the changed counts: Yes saves them, No drops them, Cancel stays on the record.
	public boolean canChangeRecord(boolean ask) {
		if (!isSomethingChanged())
			return true;
		// With ask false, any unsaved change blocks the record change without showing a dialog.
		if (!ask)
			return false;
		int answer = JOptionPane.showConfirmDialog(this, res.getString("msgSaveChanges"), res.getString("Title"), JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION)
			saveIfChanged();
		else if (answer == JOptionPane.NO_OPTION)
			setSomethingChanged(false);
		// Closing the dialog answers neither Yes nor No, so it counts as Cancel and keeps the
		// record.
		return answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION;
	}

	public void setFromInscan(InScanForm inscanForm) {
		this.inscanForm = inscanForm;
	}

	public boolean isFromInscan() {
		return inscanForm != null;
	}

	public void setInscanDate(Date countDate) {
		dfDate.setDate(countDate);
		// Reloading replaces the rows for the new date and clears the changed flag, so unsaved
		// quantities for the former date are dropped.
		loadCounts();
	}
}
