package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.ContractBrand;
import obvatia.bl.contract.ContractProductBrand;
import obvatia.bl.contract.ContractWearerFuncBrand;
import obvatia.bl.contract.ContractWearerFunction;
import obvatia.bl.product.Product;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AvailableContractProductsForBrand extends JABSAvailableOptions {


    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContractBrand_Res");

    private long brandID;
    
    private long contractID;
    
    /**
     * Both lists are taken from the brand at construction and read later by the deselect checks.
     */
    private ArrayList<ContractProductBrand> selected;
    
    private ArrayList<ContractWearerFuncBrand> contractWearerFunctionsBrand;

    /**
     * Constructor
     *
     * @param _accessLevel
     * @param caller caller
     */
    public AvailableContractProductsForBrand(int _accessLevel, JABSTablePanel caller, ContractBrand contractBrand)
    {
        super(_accessLevel,caller);
        setTitleForm(res.getString("titleContractProducts"));
        setSize(new Dimension(910, 300));
        this.brandID = contractBrand.getID();
        this.contractID = contractBrand.getContractID();
        this.selected = contractBrand.getContractProducts();
        this.contractWearerFunctionsBrand = contractBrand.getContractWearerFunctions();
        initialSettings();
        refreshArrowToolbar();
    }


    /**
     * Returns the table model for the Available ContractProduct Brand table
     * @return The Specific Table Model for Available ContractProductBrand
     */
    protected IABSTableModel initTableModel()
    {
        return new CopyContractProductsTableModel(); //the Copy ContractProducts table model is the same as the one used here
    }


    /**
     * Defines the table column model for the Available ContractProductsBrand (note: the table is the same as the Copy ContractProducts table)
     * @return the Specific Table Column Model for ContractProduct
     */
    protected TableColumnModel initTableColumnModel()
    {
        TableColumnModel tcm = new DefaultTableColumnModel();
        // Model column 4 is shown first, followed by columns 0 to 3; the second argument is the
        // width.
        tcm.addColumn(new TableColumn(4, 75));
        tcm.addColumn(new TableColumn(0, 125));
        tcm.addColumn(new TableColumn(1, 75));
        tcm.addColumn(new TableColumn(2, 75));
        tcm.addColumn(new TableColumn(3, 75));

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
        // brand's objects. A null list is returned as null.
        if(selected != null) return new ArrayList<>(selected.stream().filter(cp -> cp.getDbFlag() != 'D').map(cp -> (ContractProductBrand)cp.makeCopy()).collect(Collectors.toList()));
        return selected;
    }

    
    /*load all contract products available for the brand, plus the deleted selected ones*/
    public ArrayList getInitialCollectionAvailable() {
    	ArrayList<ContractProductBrand> availableList = null;
    	try {
			// If the server call throws, the error is handled and null is returned.
			availableList = ProxyAppServer.getInstance().getContractMgr().getAvailableContractProductsForBrand(contractID, brandID);
    		if(availableList != null && selected != null) {
    			// Selected entries flagged 'D' are added back to the available list so they can be
    			// picked again. This is skipped if either list is null.
    			availableList.addAll(selected.stream().filter(cp -> cp.getDbFlag() == 'D').map(cp -> (ContractProductBrand)cp.makeCopy()).collect(Collectors.toList()));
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
    
    /*returns false to cancel the deselect*/
	protected boolean actionsBeforeDeselect(PersistentObject po) {
    	try {
			ContractProductBrand contractProductBrand = (ContractProductBrand)po;
			Product product = contractProductBrand.getProduct();
			ContractBrand contractBrand = (ContractBrand)getParentObject();
			//ask before deselecting a product that customers of this brand still use
			
			List<Long> contractCustomersIDs = new ArrayList<>();
			// Only customers of the brand not flagged 'D' count; with none left, the server check
			// is skipped.
			if(contractBrand.getContractCustomers() != null) 
				contractCustomersIDs = contractBrand.getContractCustomers().stream().filter(cc -> cc.getDbFlag() != 'D').map(cc -> cc.getID()).collect(Collectors.toList());
			
			if(!contractCustomersIDs.isEmpty() && ProxyAppServer.getInstance().getContractMgr().checkIfCustomersHavePLPCForThisContractProduct(contractProductBrand, contractCustomersIDs)) {
				int shouldContinueDeselect =
						JOptionPane.showConfirmDialog(this,
								MessageFormat.format(res.getString("msgContractProductIsInUse"), product.getCode())
								+ "\n"
								+ res.getString("msgContractProductIsInUse2"),
								res.getString("msgWarning"),
								JOptionPane.YES_NO_OPTION);
				
				// Any answer but Yes, including closing the dialog, cancels the deselect.
				if(shouldContinueDeselect != JOptionPane.YES_OPTION)
				    return false;
			}

			//ask before deselecting a product used in the default inventory of a wearer function of this brand
			if(contractWearerFunctionsBrand != null) {
				// Each wearer function not flagged 'D' is loaded from the server, one call per
				// entry, and its default inventories are matched on product ID. The question is
				// asked once per matching function, and a single No cancels.
				for(ContractWearerFuncBrand cwfb : contractWearerFunctionsBrand) {
					if(cwfb.getDbFlag() != 'D') {
						ContractWearerFunction cwf = (ContractWearerFunction) ProxyAppServer.getInstance().getContractMgr().genericLoad(cwfb.getID(), ContractWearerFunction.class);
						boolean foundWearerFunction = cwf.getDefaultInventories().stream().anyMatch(csi -> csi.getProduct().getID() == product.getID());
						if(foundWearerFunction) {
								int shouldContinueDeselect =
										JOptionPane.showConfirmDialog(this,
												MessageFormat.format(res.getString("msgFoundWearerFuncWithCurrentProduct"), product.getCode(), product.getDescription()),										
												res.getString("msgWarning"),
												JOptionPane.YES_NO_OPTION);			
								
								if(shouldContinueDeselect != JOptionPane.YES_OPTION)
								    return false;							
						}
					}
				}
			}
		} catch (ServerArchipelException e) {
			// A server error cancels the deselect.
			ExceptionHandler.handle(e);
			return false;
		}
    	
    	return true;
	}
}
