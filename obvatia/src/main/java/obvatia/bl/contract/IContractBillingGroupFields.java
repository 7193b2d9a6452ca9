/*
 * Names the controls of a contract's billing group as enum constants. getName returns the
 * constant's name, so renaming a constant changes the key that any lookup by name uses.
 */
package obvatia.bl.contract;

// The fields of a contract's billing group.
public interface IContractBillingGroupFields {

	enum FIELDS {
		cmbBillingMethod, rbChangesPerWeek, cbChargeOveruse1, cbDelFreqRelatedPricing, cbChargeLossForPool,
		cbInvWashBasedOnSoil, cbReturnStockAllowed5, cbShowFOCInv, cbDeliverReplaceQty, cbChargeRentInactive,
		cbInvoiceFrequencyRelatedRentPrice, cbChargeWashesOnlyCOG, btnGroupInvBillingType, cmbCalcRentEvery, spAfterDays,
		rbPriceUsage, spAfterWeeks, cmbChargeRentNotReturned, cmbChargeWashesFor4, cmbSeasonalRent,
		cbrbSystematicReplacement, cmbCalculateEvery, cbSRCChargeRent, cbResetRvUponReissue, cmbSeasonType,
		cmbResidualValueScheme;

		public String getName() {
			return name();
		}
	}
}
