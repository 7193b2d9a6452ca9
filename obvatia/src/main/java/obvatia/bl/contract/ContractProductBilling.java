/*
 * Persistent billing prices for one contract product: a rent price and a wash price, both doubles
 * that stay 0 until set, beside a reference to the contract product.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

public class ContractProductBilling extends PersistentObject {

	private ContractProduct contractProduct;
	private double rentPrice;
	private double washPrice;

	public ContractProduct getContractProduct() {
		return contractProduct;
	}

	public void setContractProduct(ContractProduct contractProduct) {
		this.contractProduct = contractProduct;
	}

	public double getRentPrice() {
		return rentPrice;
	}

	public void setRentPrice(double rentPrice) {
		this.rentPrice = rentPrice;
	}

	public double getWashPrice() {
		return washPrice;
	}

	public void setWashPrice(double washPrice) {
		this.washPrice = washPrice;
	}
}
