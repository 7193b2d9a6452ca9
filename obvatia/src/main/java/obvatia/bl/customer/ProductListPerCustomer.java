/*
 * Persistent pairing of one customer with one product, each held as a whole object rather than by
 * ID.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;

public class ProductListPerCustomer extends PersistentObject {

	private Customer customer;
	private Product product;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
}
