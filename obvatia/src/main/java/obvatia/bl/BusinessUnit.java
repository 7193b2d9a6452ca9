/*
 * Persistent record holding a business unit's code and the Plant it refers to, read and set
 * through plain accessors.
 */
package obvatia.bl;

public class BusinessUnit extends PersistentObject {

	private String code;
	private Plant plant;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}
}
