/*
 * Persistent billing comment with a description and a start and end date. Each is stored exactly
 * as set, null included, and read back through plain accessors.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

import java.sql.Date;

public class CustomerBillingComment extends PersistentObject {

	private String description;
	private Date startDate;
	private Date endDate;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
