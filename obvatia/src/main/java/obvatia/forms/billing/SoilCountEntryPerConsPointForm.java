/*
 * Hosts a JSoilCountEntryPerConsPoint presentation for entering soil counts by date, customer,
 * department and distribution point, and handles its toolbar, focus, key fields and exit. Every
 * constructor leads to the three-argument one, which sets the title, calls actionModify and shows
 * the save-and-exit button only when the form is opened as a dialog. Callers fill in the customer,
 * department, count date and in-scan origin through setters that pass straight to the
 * presentation. Most of these setters use the presentation without a null check, so
 * createPresentationObject must already have built it. Whether the route assistant module is
 * present is asked once and cached, and it decides whether the barcode field is enabled and takes
 * focus.
 */
package obvatia.forms.billing;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.forms.scan.InScanForm;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryPanel;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.sql.Date;
import java.util.ArrayList;

/**
 *  Form for SoilCountEntryPerConsPoint
 **/

public class SoilCountEntryPerConsPointForm extends JDataEntryPanel
{
    //RESOURCE BUNDLE
    private ABSResourceBundle res = ABSResourceBundle.getBundle("SoilCountEntryPerConsPoint_Res");

    /**
     * Assigned only in createPresentationObject; nearly every method below dereferences it
     * directly.
     */
    private JSoilCountEntryPerConsPoint presentation;

    /**
     * Null until initToolBar runs, which is why the constructor checks it before setting
     * visibility.
     */
    private JABSSaveAndExitButton btnSaveAndExit;
    
    /**
     * Cached answer of isRouteAssistantEU; meaningful only once systemChecked is true.
     */
    boolean isModuleRouteAssistantEU;
    
    /**
     * Set after the first module query even if that query threw, so a failed lookup is never
     * retried and the module counts as absent.
     */
    boolean systemChecked; 
    

    /**
     * Constructor
     * @param _mainForm Owner Frame
     */
    public SoilCountEntryPerConsPointForm(Frame _mainForm)
    {
        // Access level 0 and not a dialog.
        this(0, _mainForm, false);
    }

    public SoilCountEntryPerConsPointForm(Frame _mainForm, boolean openedAsDialog)
    {
        this(0, _mainForm, openedAsDialog);
    }
    
    public SoilCountEntryPerConsPointForm(RouteControl rc, int _accessLevel, Frame _mainForm)
    {
        this(_accessLevel, _mainForm, false);
    }


    public SoilCountEntryPerConsPointForm(int _accessLevel, Frame _mainForm)
    {
        this(_accessLevel, _mainForm, false);
    }

    /**
     * Constructor
     * @param _accessLevel Access level of user
     * @param _mainForm Owner Frame
     */

    public SoilCountEntryPerConsPointForm(int _accessLevel, Frame _mainForm, boolean openedAsDialog)
    {
        super(_accessLevel, _mainForm, "",
                openedAsDialog);
        setTitle(res.getString("Title"));
        actionModify();
        //Set Mode
        setMode((getAccessLevel()==0)?2:3);
        // Outside a dialog the button stays hidden even though initToolBar made it visible.
        if(btnSaveAndExit != null) btnSaveAndExit.setVisible(openedAsDialog);        
    }


    protected void initToolBar()
    {
        ArrayList listToolBar = new ArrayList<>();
        btnSaveAndExit = new JABSSaveAndExitButton(true);
        btnSaveAndExit.setTABTraverseable(false);
        // Saves only when the presentation reports changes, then runs the normal exit path, which
        // can still be refused by actionDestroy.
        btnSaveAndExit.addActionListener(e -> {
            if(presentation != null) presentation.saveIfChanged();
            actionExit();
        });
        btnSaveAndExit.setVisible(true);
        btnSaveAndExit.setEnabled(true);
        listToolBar.add(0, btnSaveAndExit);
        
        toolBar = new JABSScrollableToolBar(listToolBar);
    }
    
    /**
     * Empty override, so mode requests have no effect here, including the constructor's choice of
     * 2 for access level 0 or 3 otherwise.
     */
    @Override
    public void setMode(int dialogMode)
    {
    }

    /**
     * Worker method for Exit button.
     */
    public void actionExit()
    {    	 
        // If the destroy step refuses, the form stays open and neither focus nor the frame is
        // touched.
        if(!actionDestroy()) return;
        
    	// When opened from the in-scan form, focus and input go back to its ID code field.
    	// presentation must already exist here.
    	if(presentation.isFromInscan()) {
    		presentation.inscanForm.getIdCodeField().requestFocus();
    		presentation.inscanForm.getIdCodeField().setEnabled(true);
    	}
    	
        // Disposes the owning frame only when there is one.
        if(getParentFrame() != null)
            getParentFrame().dispose();
    }

    /**
     * Creates and return an instance of the specific presentation object
     */
    @Override
    protected JABSPresentationObject createPresentationObject()
    {
        // Built through an overridable factory, so a subclass can return a specialised
        // presentation and still get this wiring.
        presentation = buildActualPresentationObject();
        presentation.setParentPresentationObject(this);
        presentation.srfCustomer.setShowInstructions(true, getParentFrame(), true, "SoilCountEntryPerConsPoint"); 
        return presentation;
    }

    /**
     * Creates and return an instance of the Presentation object specific of the creator
     */
    protected JSoilCountEntryPerConsPoint buildActualPresentationObject()
    {
        return new JSoilCountEntryPerConsPoint();
    }   


    @Override
    protected void actionEnterPressed()
    {
    }


    /**
     * Selects the default customer first, and moves focus to the products table only if customer,
     * department and distribution point are all set. With the route assistant module, the barcode
     * field then grabs focus and overrides the table focus.
     */
    @Override
    public void firstKeyFieldGetFocus() {
        presentation.srfCustomer.selectDefaultValue();
        if(presentation.srfCustomer.getSelectedCustomer() != null && presentation.cmbDepartment.getSelectedItem() != null && presentation.cmbDistributionPoint.getSelectedItem() != null) {
        	presentation.productsTable.getTable().requestFocus();
        }
        if(isRouteAssistantEU()) {
        	presentation.txtBarcode.grabFocus();
        }
    }
    
    /**
     * Does nothing if the presentation has not been built; the barcode field is re-enabled only
     * with the route assistant module.
     */
    public void enableKeyFields() {
    	if(presentation != null) {
	    	if(isRouteAssistantEU()) {
	    		presentation.txtBarcode.setEnabled(true);
	    	}
	    	presentation.dfDate.setEnabled(true);
	    	presentation.srfCustomer.setEnabled(true);
	    	presentation.cmbDepartment.setEnabled(true);
	    	presentation.cmbDistributionPoint.setEnabled(true);
    	}
    }


    /**
     * With the route assistant module the barcode field gets the focus
     */
    @Override
    public void firstModifiableFieldGetFocus()
    {
    	if(isRouteAssistantEU()) {
    		presentation.txtBarcode.grabFocus(); 
    		// Runs the barcode handling right away, so any value already in the field is processed
    		// as soon as it gets focus.
    		presentation.afterSelectingBarcode();
    	}
    }

	@Override
	public JABSTablePanel getTableToExport() {
		return null;
	}
	
	/**
	 * An in-scan caller takes the afterSelectingCustomer path, and any other caller takes
	 * actionCustomerSelected.
	 */
	public void setCustomer(Customer customer) {
		presentation.srfCustomer.setPersistentObject(customer);
		if(presentation.isFromInscan()) {
			presentation.afterSelectingCustomer(customer);
		} else {
			presentation.actionCustomerSelected();
		}
	}
	
	public void setDepartment(Department dep, long distributionPointID) {
		presentation.cmbDepartment.setSelectedItem(dep);
		// The distribution point is not selected directly; its ID goes to the department handler.
		presentation.actionDepartmentSelected(distributionPointID);
	}
	
	public void setFromInscan(InScanForm inscanForm) {
		presentation.setFromInscan(inscanForm);
	}
	
	public void setCountDate(Date countDate) {
		presentation.dfDate.setDate(countDate);
		// The date is written both to the date field and to the presentation's in-scan date, so
		// the two stay the same.
		presentation.setInscanDate(countDate);
	}
	
	public void setFocusToTable() {
		if(presentation.productsTable != null && presentation.productsTable.getTable() != null) presentation.productsTable.getTable().requestFocus();
	}
	
	/**
	 * Asks the server for module "ROUTEASSISTANTEU" at the current business unit's plant. Any
	 * exception is only logged and the result stays false.
	 */
	public boolean isRouteAssistantEU() {
		if(!systemChecked) {
			isModuleRouteAssistantEU = false;
			try {
				isModuleRouteAssistantEU = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "ROUTEASSISTANTEU");
			} catch (Exception e) {
				ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			}
			systemChecked = true;
		}
		return isModuleRouteAssistantEU;
	}

	@Override
	protected boolean canChangeRecord() {
		// Checks run in order: no presentation means true; open child dialogs that cannot close
		// mean false; access level 1 means true without a change check; presentation mode 3 means
		// true; anything else goes to the presentation's own check.
		if(absPresentationObject == null) return true;
        //close any child dialogs
        if(!absPresentationObject.canCloseChildDialogs())
        {
            return false;
        }  
		
        if(getAccessLevel() == 1)
        {
            return true;
        }      
        
        //check if the data of the current record has been changed in the fields
        if (this.presentation.getMode()== 3)
        { //no changes made so no check is required
            return true;
        }
        
		return this.presentation.canChangeRecord(true);		
	}
}
