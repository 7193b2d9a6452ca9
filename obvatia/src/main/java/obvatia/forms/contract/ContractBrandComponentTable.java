/*
 * Provides a base Swing table panel for one kind of contract brand component. Its toolbar gets an
 * add/remove button that opens an options dialog, which each subclass builds through
 * buildAvailableDialog. At most one such dialog is held; opening a new one destroys and disposes
 * of the old one, and closing or destroying the panel passes on to it. The table never reloads or
 * deletes on its own: the collection is whatever the table model already holds, and no data-entry
 * dialog is created.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.ContractBrand;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The type parameter fixes the kind of options dialog a subclass returns and this class keeps.
 */
public abstract class ContractBrandComponentTable <T extends JABSAvailableOptions > extends JABSTablePanel {

	protected transient ABSResourceBundle res;
	protected JABSButton btnAddOrRemove;
	protected T availableDialog;

	public ContractBrandComponentTable(JABSPresentationObjectGeneric parentPresentationObject) {
		super(false, 96);
		setAccessLevel(parentPresentationObject.getAccessLevel());
		setMode(parentPresentationObject.getMode());
		setParentPresentationObject(parentPresentationObject);
	}

	/**
	 * Redefine this method to supply additional buttons to the tool bar above/before
	 * the default buttons
	 *
	 * @return a list containing additional special buttons added to the tool bar
	 */
	@Override
	protected ArrayList getButtonsToolBarSpecial() {
		// The resource bundle and the button are created here, not in the constructor, so both
		// stay null until the base panel asks for its special toolbar buttons.
		res = ABSResourceBundle.getBundle("ContractBrand_Res");
		btnAddOrRemove = new JABSButton(true);
		btnAddOrRemove.setText(res.getString("btnAddOrRemove"));
		btnAddOrRemove.setToolTipText(res.getString("btnAddOrRemove_ToolTipText"));
		btnAddOrRemove.setTABTraverseable(false);
		btnAddOrRemove.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/replace.gif"));
		btnAddOrRemove.addActionListener(ev -> actionOpenDialog());
		ArrayList<JABSButton> buttons = new ArrayList<>(1);
		buttons.add(btnAddOrRemove);
		return buttons;
	}

	/**
	 * Does nothing unless the parent object is a ContractBrand. If the subclass returns null, no
	 * dialog is opened and the old one is still disposed of.
	 */
	private void actionOpenDialog() {
		if (getParentObject() instanceof ContractBrand) {
			ContractBrand contractBrand = (ContractBrand) getParentObject();
			// destroy current dialog
			if (availableDialog != null) {
				availableDialog.actionDestroy();
				availableDialog.dispose();
			}
			availableDialog = buildAvailableDialog(contractBrand);
			if (availableDialog != null) {
				availableDialog.actionOpen(getMode(), this, getParentPresentationObjectGeneric());
			}
		}
	}

	/**
	 * The superclass result is discarded; the panel's answer is the open dialog's close result, or
	 * true when there is no dialog.
	 */
	@Override
	public boolean actionCloseDataEntryDialog() {
		super.actionCloseDataEntryDialog();
		if (availableDialog == null) {
			return true;
		} else {
			return availableDialog.actionClose();
		}
	}

	protected abstract T buildAvailableDialog(ContractBrand contractBrand);

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return null;
	}

	@Override
	protected void enableDisableToolbarButtons() {
		super.enableDisableToolbarButtons();
		// Depends on getButtonsToolBarSpecial having already created btnAddOrRemove. The button is
		// enabled only when the access level is exactly 0.
		btnAddOrRemove.setEnabled(getAccessLevel() == 0);
	}

	@Override
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		// Gives back the rows already in the table model, so a refresh keeps the current contents
		// instead of querying for new ones.
		return tableModel.getDataArray();
	}

	@Override
	public void deleteRecord(long id) throws Exception {
		return;
	}

	@Override
	public boolean actionDestroy(boolean poolJPO) {
		// The dialog is torn down before the superclass destroy, but availableDialog is not
		// cleared, so it still points to the disposed dialog afterwards.
		if (availableDialog != null) {
			availableDialog.actionDestroy();
			availableDialog.dispose();
		}
		return super.actionDestroy(poolJPO);
	}
}
