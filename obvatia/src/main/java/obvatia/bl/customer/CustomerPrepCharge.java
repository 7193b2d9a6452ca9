/*
 * Persistent prep charge: a price held as a double that applies from a start date; no end date is
 * held.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

public class CustomerPrepCharge extends PersistentObject {

	private Date startDate;
	private double price;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
