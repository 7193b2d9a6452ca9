/*
 * Persistent budget protection settings. They hold four boolean garment cover flags and two double
 * percentages, one for material maintenance and one named MBYO, each read and written through its
 * own accessor. Nothing in the class links the flags to the percentages.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class CustomerBudgetProtection extends PersistentObject {

	private double materialMaintenacePercentage;
	/**
	 * The booleans default to false and the percentages to 0.0, so a new object covers nothing
	 * until set.
	 */
	private boolean garmentMaintenance;
	private boolean garmentSetup;
	private boolean garmentLoss;
	private boolean garmentRepair;
	private double MBYOPercentage;

	public double getMaterialMaintenacePercentage() {
		return materialMaintenacePercentage;
	}

	public void setMaterialMaintenacePercentage(double materialMaintenacePercentage) {
		this.materialMaintenacePercentage = materialMaintenacePercentage;
	}

	public boolean isGarmentMaintenance() {
		return garmentMaintenance;
	}

	public void setGarmentMaintenance(boolean garmentMaintenance) {
		this.garmentMaintenance = garmentMaintenance;
	}

	public boolean isGarmentSetup() {
		return garmentSetup;
	}

	public void setGarmentSetup(boolean garmentSetup) {
		this.garmentSetup = garmentSetup;
	}

	public boolean isGarmentLoss() {
		return garmentLoss;
	}

	public void setGarmentLoss(boolean garmentLoss) {
		this.garmentLoss = garmentLoss;
	}

	public boolean isGarmentRepair() {
		return garmentRepair;
	}

	public void setGarmentRepair(boolean garmentRepair) {
		this.garmentRepair = garmentRepair;
	}

	public double getMBYOPercentage() {
		return MBYOPercentage;
	}

	public void setMBYOPercentage(double MBYOPercentage) {
		this.MBYOPercentage = MBYOPercentage;
	}
}
