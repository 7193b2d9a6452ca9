/*
 * Brand variant of a contract product, adding nothing to ContractProduct.
 */
package obvatia.bl.contract;

public class ContractProductBrand extends ContractProduct {
}
