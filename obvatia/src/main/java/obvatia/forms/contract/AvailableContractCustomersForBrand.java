package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.ContractBrand;
import obvatia.bl.contract.ContractCustomerBrand;
import obvatia.exceptions.ServerArchipelException;
import obvatia.models.customer.ContractCustomersTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AvailableContractCustomersForBrand  extends JABSAvailableOptions {


    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContractBrand_Res");

    private long brandID;
    
    private long contractID;

    /*list with selected contract customers*/
    ArrayList<ContractCustomerBrand> selected;

    /**
     * Constructor
     *
     * @param _accessLevel
     * @param caller caller
     */
    public AvailableContractCustomersForBrand(int _accessLevel, JABSTablePanel caller, long brandID, long contractID, ArrayList<ContractCustomerBrand> selected)
    {
        super(_accessLevel,caller);
        setTitleForm(res.getString("titleCustomers"));
        setSize(new Dimension(900, 300));
        this.brandID = brandID;
        this.contractID = contractID;
        this.selected = selected;
        // The fields are assigned before initialSettings, because the collection methods below
        // read them.
        initialSettings();
        refreshArrowToolbar();
    }


    /**
     * Returns the table model for theAvailableCustomerForContract table
     * @return The Specific Table Model for Available Customers
     */
    protected IABSTableModel initTableModel()
    {
        return new ContractCustomersTableModel();
    }


    /**
     * Defines the table column model for theAvailableCustomerForContract
     * @return the Specific Table Column Model Customers
     */
    protected TableColumnModel initTableColumnModel()
    {
        TableColumnModel tcm = new DefaultTableColumnModel();
        // TableColumn takes the model column index and the width. Model columns 0 to 3 and 6 are
        // shown; 4 and 5 are not.
        tcm.addColumn(new TableColumn(0, 130));
        tcm.addColumn(new TableColumn(1, 130));
        tcm.addColumn(new TableColumn(2, 80));
        tcm.addColumn(new TableColumn(3, 80));
        tcm.addColumn(new TableColumn(6, 180));

        return tcm;
    }


    /**
     * If present fills the header panel controls to show the parent object key
     */
    public void fillHeaderPanelControls() 
    {
    }
    
    /**
     * Converts and returns the selected object to a proper table object
     * @param po the selected object
     * @return The table Object
     */
    public PersistentObject selectedObject2TableObject(PersistentObject po) 
    {
        return po;
    }


    /**
     * Returns the already selected objects
     * @return the already selected objects
     */
    public ArrayList getCollectionSelected()
    {
        // Entries flagged 'D' are left out, and makeCopy results are returned in place of the
        // caller's objects. A null list is returned as null.
        if(selected != null) return new ArrayList<>(selected.stream().filter(cc -> cc.getDbFlag() != 'D').map(cc -> (ContractCustomerBrand)cc.makeCopy()).collect(Collectors.toList()));
        return selected;
    }

    
    /*load all contract customers available for the brand, plus the deleted selected ones*/
    public ArrayList getInitialCollectionAvailable() {
    	ArrayList<ContractCustomerBrand> availableList = null;
    	try {
			// If the server call throws, the error is handled and null is returned.
			availableList = ProxyAppServer.getInstance().getContractMgr().getAvailableContractCustomersForBrand(contractID, brandID);
    		if(availableList != null && selected != null) {
    			// Selected entries flagged 'D' are added back to the available list so they can be
    			// picked again. This is skipped if either list is null.
    			availableList.addAll(selected.stream().filter(cc -> cc.getDbFlag() == 'D').map(cc -> (ContractCustomerBrand)cc.makeCopy()).collect(Collectors.toList()));
    		}
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
		}    
		return availableList;
    }

    protected void createHeaderPanel() 
    {
        headerPanel = new JPanel();
    }
    
	protected boolean isOkToSelect(PersistentObject po) {
    	try {
			ContractCustomerBrand contractCustomerBrand = (ContractCustomerBrand)po;
			// Only products of the brand not flagged 'D' are sent; with no products the list is
			// empty.
			ContractBrand contractBrand = (ContractBrand)getParentObject();
			
			List<Long> contractProductIDs = new ArrayList<>();
			if(contractBrand.getContractProducts() != null) 
				contractProductIDs = contractBrand.getContractProducts().stream().filter(cp -> cp.getDbFlag() != 'D').map(cp -> cp.getID()).collect(Collectors.toList());
			
			// A true result blocks selecting this customer and shows the customer number in an
			// error.
			if(ProxyAppServer.getInstance().getContractMgr().checkIfCustomerProductsAreInThisBrandOrBrandLess(
					contractCustomerBrand.getCustomer().getID(), 
					contractCustomerBrand.getContract().getID(), 
					contractProductIDs)) {
				JOptionPane.showMessageDialog(this, 
						res.getString("msgCustomer")
						+ " "
						+ contractCustomerBrand.getCustomer().getNumber() + " "
						+ res.getString("activeProductsNotAllowed"),
						res.getString("msgError"),
						JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
		} catch (ServerArchipelException e) {
			// A server error also blocks the selection.
			ExceptionHandler.handle(e);
			return false;
		}
    	
    	return true;
	}
}
