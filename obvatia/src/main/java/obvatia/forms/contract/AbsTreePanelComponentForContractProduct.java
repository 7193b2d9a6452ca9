/*
 * Saves the contract product data edited in several tree dialogs through the contract manager,
 * after validation. Each dialog's save button goes through an anonymous TreeDialogTreePanel into
 * actionSaveAndValidate. That method checks child dialogs and validation, then stores when the
 * mode is 2 and adds otherwise. A store sends the objects and contractProductID to the server and
 * copies the returned timestamps and user IDs back into the dialogs. An add creates each changed
 * new object and writes its new ID back.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.ContractProductValidationException;
import obvatia.forms.AbsTreePanelComponent;
import obvatia.forms.IABSTreeDialog;
import obvatia.forms.TreeDialog;
import obvatia.forms.TreeDialogTreePanel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.AbsTreeDialogListBuilder;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JAbsTreeDialogPresentationObject;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class AbsTreePanelComponentForContractProduct extends AbsTreePanelComponent{
	/**
	 * Mirrors the last setMode value; 0 until then.
	 */
	private int mode = 0;
	
	/**
	 * Passed to the server on every store; -1 until setContractProductID is called.
	 */
	private long contractProductID = -1L;
	
	public AbsTreePanelComponentForContractProduct(IABSTreeDialog parentContainer, AbsTreeDialogListBuilder.TreeDialogType dialogType) {
		super(parentContainer, dialogType);
	}
	
	@Override
	public void setMode(int dialogMode) {
		mode= dialogMode;
		super.setMode(dialogMode);
	}
	
	public int getMode() {
		return mode;
	}
	
	public boolean actionSaveAndValidate() throws Exception {
		// With no object given, a store collects every changed dialog in mode 2.
		return actionSaveAndValidate(null, mode);
	}
	
	/**
	 * The mode argument, not the field, picks the path: 2 stores and any other value adds. Server
	 * exceptions propagate to the caller.
	 */
	public <T extends PersistentObject> boolean actionSaveAndValidate(T persistentObject, int mode) throws Exception{
		if(!canCloseChildDialogs())
			return false;
		
		if(!actionValidate()) 
			return false;
		
		if(mode == 2)
			actionStore(persistentObject);
		else 
			actionAdd();
		
		return true;
	}	
	
	private <T extends PersistentObject> void actionStore(T po) throws Exception {
		ArrayList<PersistentObject> list = new ArrayList<>();

		// A given object is saved alone, even if other dialogs have changes too.
		if(po != null) {
			list.add(po);
		}
		else {
			for (TreeDialog<? extends PersistentObject> d : super.getDataEntryPanelList()) {
				if(d.getPresentationObject().isSomethingChanged() && d.getPresentationObject().getMode() == 2) {				
					list.add(d.getPresentationObject().getCurrentObject());
				}
			}
		}

		ArrayList<T> updatedPersistentObjects = ProxyAppServer.getInstance().getContractMgr().genericSaveContractProduct(list, contractProductID);

		// Returned objects are matched to dialogs by class name only. If two returned objects
		// share a class, the later one's timestamp and user ID win.
		for (TreeDialog<? extends PersistentObject> d : super.getDataEntryPanelList()) {
			for (T obj : updatedPersistentObjects) {
				PersistentObject currentObjectForPresObject = d.getPresentationObject().getCurrentObject();
				if(obj.getClass().getName().equals(currentObjectForPresObject.getClass().getName())) {
						currentObjectForPresObject.setTimestamp(obj.getTimestamp());
						currentObjectForPresObject.setSystemUserID(obj.getSystemUserID());					
				}
			}
		}
	}
	
	/**
	 * Dialogs are created one server call at a time; null dialogs and dialogs that are unchanged
	 * or not in mode 1 are skipped.
	 */
	private void actionAdd() throws Exception {
		long id = -1L;
		for (TreeDialog<? extends PersistentObject> d : super.getDataEntryPanelList()) {
			if(d != null) {
				if(d.getPresentationObject().isSomethingChanged() && d.getPresentationObject().getMode() == 1) {
					id = ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(d.getPresentationObject().getCurrentObject());
					d.getPresentationObject().getCurrentObject().setID(id);
				}
			}
		}
	}
	
	public void setContractProductID(long id) {
		contractProductID = id;
	}

	@Override
	protected <T extends PersistentObject> TreeDialog<T> createTreeDialog(JAbsTreeDialogPresentationObject<T> d) {
		return new TreeDialogTreePanel<T>(getParentContainer().getAccessLevel(), d.getDialogName(), this) {		
			@Override
			protected JABSPresentationObjectGeneric<T> createPresentationObject() {
				return d.getDialog();
			}	
			
			@Override
			public boolean actionSave() {			
				if(!absPresentationObject.canCloseChildDialogs()) 
					return false;

				try {
					// Passes this dialog's own object and mode, but a mode other than 2 ignores
					// the object and adds every changed mode-1 dialog.
					if(!AbsTreePanelComponentForContractProduct.this.actionSaveAndValidate(absPresentationObject.getCurrentObject(), absPresentationObject.getMode()))
						return false;
				} catch (ContractProductValidationException e) {
					// Validation failures appear as an error message listing the reason; other
					// exceptions go to the exception dialog; both leave the dialog unsaved.
					JOptionPane.showMessageDialog(this,
							res.getString("msgValidation")
							.concat("\n - ").concat(e.getMessage()),
							res.getString("msgError"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				} catch (Exception e) {
					ExceptionHandler.handleWithDialog(e, e.getMessage(), getParentFrame());
					return false;
				}
				
				// After an insert the general dialog stays in insert mode, and every other saved
				// dialog switches to mode 2 and repopulates.
				if(super.getMode() == 1 && absPresentationObject instanceof JContractProductGeneral) {
					//the general dialog is not switched to modify mode after an insert
				}
				else {	
					
					absPresentationObject.setMode(2);
					super.setMode(2);
					
					populate();
					
					// Saving a billing or additional billing dialog reloads all contract product
					// billing dialogs of the parent panel.
					if(absPresentationObject instanceof JContractProductBilling || absPresentationObject instanceof JContractProductAdditionalBilling)
						((TreeDialogTreePanel)getPresentationObject().getParentDataEntryForm()).reloadAllContractProductBillingDialogs();			
					
					((TreeDialog)getPresentationObject().getParentDataEntryForm()).updateTreeComponent();	
				}
				
				// Passes the component's overall changed state up to the container after each
				// successful save.
				AbsTreePanelComponentForContractProduct.this.getParentContainer().setSomethingChanged(AbsTreePanelComponentForContractProduct.this.isSomethingChanged());
				
				return true;
			}
			
		};
	}
}
