/*
 * Persistent garment identified by an ID code. It is tied to a customer, department, distribution
 * point and product, all held as objects. It also records its size definition, the number of
 * pieces, whether it is a pack and when it was last scanned.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.product.Product;

import java.sql.Timestamp;

public class Garment extends PersistentObject {

	private String idCode;
	private Customer customer;
	private Department department;
	private DistributionPoint distributionPoint;
	private Product product;
	/**
	 * Only the ID is kept, so makeCopy does not copy the size definition; the value is 0 until
	 * set.
	 */
	private long sizeDefinitionID;
	/**
	 * Defaults to 0 for a new garment, as pack defaults to false.
	 */
	private int noPieces;
	private boolean pack;
	/**
	 * Null until a scan time is set.
	 */
	private Timestamp lastScanTime;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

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

	public long getSizeDefinitionID() {
		return sizeDefinitionID;
	}

	public void setSizeDefinitionID(long sizeDefinitionID) {
		this.sizeDefinitionID = sizeDefinitionID;
	}

	public int getNoPieces() {
		return noPieces;
	}

	public void setNoPieces(int noPieces) {
		this.noPieces = noPieces;
	}

	public boolean isPack() {
		return pack;
	}

	public void setPack(boolean pack) {
		this.pack = pack;
	}

	public Timestamp getLastScanTime() {
		return lastScanTime;
	}

	public void setLastScanTime(Timestamp lastScanTime) {
		this.lastScanTime = lastScanTime;
	}
}
