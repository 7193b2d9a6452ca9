/*
 * Persistent link of a product to a contract over a start and end date, tagged as an IPOChild.
 * Both billing classes refer to this type.
 */
package obvatia.bl.contract;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;

import java.sql.Date;

public class ContractProduct extends PersistentObject implements IPOChild {

	private Contract contract;
	private Product product;
	/**
	 * Both dates are stored as given, null included.
	 */
	private Date startDate;
	private Date endDate;

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
