/*
 * Serializable row of a stack check. It is not a PersistentObject, so it has no ID or flag, and
 * with equals not overridden two rows are equal only when they are the same instance. It refers to
 * customer, product and size definition by ID only. MultiReadStackCheckStackGroupedContents keeps
 * these rows in its contents and exceptions lists.
 */
package obvatia.bl.scan;

import java.io.Serializable;
import java.sql.Timestamp;

// One ID code read for a stack, with its garment's data; the timestamp is the read time in ms.
public class MultiReadStackCheckStackContents implements Serializable {

	private String IDCode;
	/**
	 * A long in milliseconds, unlike lastScanTime, which is a Timestamp object.
	 */
	private long timestamp;
	/**
	 * These are IDs rather than objects; each is 0 until set.
	 */
	private long customerID;
	private long productID;
	private long sizeDefinitionID;
	private int noPieces;
	private boolean pack;
	/**
	 * The ints default to 0, so a row with nothing set reports a stack size of 0 and no missing,
	 * other-product or mixed-customer counts.
	 */
	private int stackSize;
	private int missingQuantity;
	private int otherProductsQuantity;
	private int mixedCustomers;
	/**
	 * 0 until an exception ID is set.
	 */
	private long multiReadExceptionID;
	private String description;
	/**
	 * Null until set; the read time itself is in timestamp.
	 */
	private Timestamp lastScanTime;

	public String getIDCode() {
		return IDCode;
	}

	public void setIDCode(String IDCode) {
		this.IDCode = IDCode;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getCustomerID() {
		return customerID;
	}

	public void setCustomerID(long customerID) {
		this.customerID = customerID;
	}

	public long getProductID() {
		return productID;
	}

	public void setProductID(long productID) {
		this.productID = productID;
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

	public int getStackSize() {
		return stackSize;
	}

	public void setStackSize(int stackSize) {
		this.stackSize = stackSize;
	}

	public int getMissingQuantity() {
		return missingQuantity;
	}

	public void setMissingQuantity(int missingQuantity) {
		this.missingQuantity = missingQuantity;
	}

	public int getOtherProductsQuantity() {
		return otherProductsQuantity;
	}

	public void setOtherProductsQuantity(int otherProductsQuantity) {
		this.otherProductsQuantity = otherProductsQuantity;
	}

	public int getMixedCustomers() {
		return mixedCustomers;
	}

	public void setMixedCustomers(int mixedCustomers) {
		this.mixedCustomers = mixedCustomers;
	}

	public long getMultiReadExceptionID() {
		return multiReadExceptionID;
	}

	public void setMultiReadExceptionID(long multiReadExceptionID) {
		this.multiReadExceptionID = multiReadExceptionID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Timestamp getLastScanTime() {
		return lastScanTime;
	}

	public void setLastScanTime(Timestamp lastScanTime) {
		this.lastScanTime = lastScanTime;
	}
}
