/*
 * Contract server calls alongside the generic ones. They cover the contract products and customers
 * available for a brand, checks of customers and products against a contract product or brand,
 * saving a list of objects for one contract product, and compliancy rows per customer for a
 * contract and field name. Each can throw ServerArchipelException.
 */
package obvatia.proxy;

import obvatia.bl.PersistentObject;
import obvatia.bl.contract.ContractCustomerBrand;
import obvatia.bl.contract.ContractProductBrand;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.List;

public interface ContractMgr extends GenericMgr {

	ArrayList<ContractProductBrand> getAvailableContractProductsForBrand(long contractID, long brandID) throws ServerArchipelException;

	ArrayList<ContractCustomerBrand> getAvailableContractCustomersForBrand(long contractID, long brandID) throws ServerArchipelException;

	boolean checkIfCustomersHavePLPCForThisContractProduct(ContractProductBrand contractProductBrand, List<Long> contractCustomerIDs) throws ServerArchipelException;

	boolean checkIfCustomerProductsAreInThisBrandOrBrandLess(long customerID, long contractID, List<Long> contractProductIDs) throws ServerArchipelException;

	<T extends PersistentObject> ArrayList<T> genericSaveContractProduct(ArrayList<PersistentObject> list, long contractProductID) throws ServerArchipelException;

	ArrayList<DTOCustomerContractCompliancy> getCustomerContractCompliancy(long contractID, String fieldName) throws ServerArchipelException;
}
