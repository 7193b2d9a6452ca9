/*
 * Persistent distribution point inside a department, with a barcode, a description and a list of
 * products; toString gives "barcode - description".
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;

public class DistributionPoint extends PersistentObject {

	private Department department;
	private String barcode;
	private String description;
	/**
	 * Uses the fully qualified type instead of an import; callers add and remove products on the
	 * returned list.
	 */
	private ArrayList<obvatia.bl.product.Product> products = new ArrayList<>();

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<obvatia.bl.product.Product> getProducts() {
		return products;
	}

	@Override
	public String toString() {
		return barcode + " - " + description;
	}
}
