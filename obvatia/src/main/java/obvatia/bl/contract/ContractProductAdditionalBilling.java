/*
 * Persistent additional charge on one contract product, with its own description and a price held
 * as a double. The contract product is held as an object, so makeCopy copies it along.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

public class ContractProductAdditionalBilling extends PersistentObject {

	private ContractProduct contractProduct;
	private String description;
	private double price;

	public ContractProduct getContractProduct() {
		return contractProduct;
	}

	public void setContractProduct(ContractProduct contractProduct) {
		this.contractProduct = contractProduct;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
