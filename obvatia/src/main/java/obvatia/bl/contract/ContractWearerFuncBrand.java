/*
 * Persistent record listed by ContractBrand, adding no fields to its base.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

public class ContractWearerFuncBrand extends PersistentObject {
}
