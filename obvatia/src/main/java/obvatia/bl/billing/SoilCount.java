/*
 * Persistent record tying a distribution point and a product, both held as whole objects, to a
 * count date and an int quantity. Because of this, makeCopy copies those objects too.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.product.Product;

import java.sql.Date;

public class SoilCount extends PersistentObject {

	private DistributionPoint distributionPoint;
	private Product product;
	private Date countDate;
	/**
	 * A primitive int, so an unset quantity reads as 0 rather than null.
	 */
	private int quantity;

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}

	public void setDistributionPoint(DistributionPoint distributionPoint) {
		this.distributionPoint = distributionPoint;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Date getCountDate() {
		return countDate;
	}

	public void setCountDate(Date countDate) {
		this.countDate = countDate;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
