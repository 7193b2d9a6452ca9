/*
 * Brand variant of a contract customer, adding nothing to ContractCustomer.
 */
package obvatia.bl.contract;

public class ContractCustomerBrand extends ContractCustomer {
}
