/*
 * Persistent product with a code, a description and an int stack size; toString gives "code -
 * description", for example "P10 - Coat".
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;

public class Product extends PersistentObject {

	private String code;
	private String description;
	/**
	 * An int that stays 0 until set.
	 */
	private int stackSize;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return code + " - " + description;
	}

	public int getStackSize() {
		return stackSize;
	}

	public void setStackSize(int stackSize) {
		this.stackSize = stackSize;
	}
}
