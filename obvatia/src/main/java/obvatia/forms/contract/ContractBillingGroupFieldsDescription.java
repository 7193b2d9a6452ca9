/*
 * Builds, once when the class is loaded, a read-only-by-convention lookup that turns stored
 * contract billing-group setting values into display text. The outer key is a field's name in
 * upper case, and the inner map goes from the stored value written as a string to a localized
 * label. Most labels are fixed resource strings. Season types, residual value schemes and the
 * underuse method setting are fetched from the application server first, so two entries and one
 * label depend on what the server returns. For example, a billing method value of 3 is looked up
 * as "3" and yields the "3Circulating" text.
 */
package obvatia.forms.contract;

import obvatia.bl.contract.IContractBillingGroupFields.FIELDS;
import obvatia.bl.customer.ResidualValueScheme;
import obvatia.bl.customer.SeasonType;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContractBillingGroupFieldsDescription {

	/**
	 * Must be declared above attributesDescriptions, because static initializers run in textual
	 * order and the builder reads res; moved below, it would still be null during the build.
	 */
	private static ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");

	/**
	 * Filled during class initialization by buildAttributesDescriptions; it is a plain HashMap, so
	 * a field or value without an entry gives null on lookup.
	 */
	public static final Map<String, Map<String, String>> attributesDescriptions = buildAttributesDescriptions();

	/**
	 * These three fields have no initializers, so the values that initialize() assigns while
	 * attributesDescriptions is being built are not reset afterwards; adding "= null" or "= 0"
	 * here would wipe them.
	 */
	private static ArrayList<SeasonType> seasonTypes;
	private static ArrayList<ResidualValueScheme> residualValueSchemes;
	private static int underuseMethod;

	// Prevent instantiation
	private ContractBillingGroupFieldsDescription() {
	}

	/**
	 * Loads the server-side data the builder needs. A ServerArchipelException is only logged, so
	 * any field not yet assigned keeps its default: null lists, or 0 for underuseMethod. If the
	 * second fetch fails, seasonTypes is already loaded but the other two are not.
	 */
	private static void initialize() {
		try {
			seasonTypes = ProxyAppServer.getInstance().getContractMgr().genericGetAll(null,
					SeasonType.class);
			residualValueSchemes = ProxyAppServer.getInstance().getContractMgr()
					.genericGetAll(null, ResidualValueScheme.class);
			underuseMethod = ProxyAppServer.getInstance().getIntegerSettingValue("UNDERUSEMETHOD");
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
	}

    /**
     * Called only from the static initializer of attributesDescriptions, and it must call
     * initialize() before reading the server-backed fields.
     */
    private static Map<String, Map<String, String>> buildAttributesDescriptions() {

        initialize();

        Map<String, Map<String, String>> result = new HashMap<>();

        // Billing Method
        Map<String, String> valuesDescriptions1 = new HashMap<>();
        valuesDescriptions1.put(String.valueOf(1), res.getString("1Flat_Rated_Rent"));
        valuesDescriptions1.put(String.valueOf(2), res.getString("2Rent_Based_On"));
        valuesDescriptions1.put(String.valueOf(3), res.getString("3Circulating"));
        valuesDescriptions1.put(String.valueOf(4), res.getString("4Piece_Rate_Only"));
        valuesDescriptions1.put(String.valueOf(5), res.getString("5Lease"));
        // Upper-casing the field name gives one fixed key form; callers must upper-case the name
        // the same way to find the entry.
        result.put(FIELDS.cmbBillingMethod.getName().toUpperCase(), valuesDescriptions1);

        // bool fields
        Map<String, String> valuesDescriptions2 = new HashMap<>();
        // Boolean checkboxes are stored as "Y" or "N", unlike the "0"/"1" flags further down.
        valuesDescriptions2.put("Y", res.getString("msgYes"));
        valuesDescriptions2.put("N", res.getString("msgNo"));
        // One map instance is shared by every field below, so a change to it through one key shows
        // under all of them.
        result.put(FIELDS.rbChangesPerWeek.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbChargeOveruse1.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbDelFreqRelatedPricing.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbChargeLossForPool.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbInvWashBasedOnSoil.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbReturnStockAllowed5.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbShowFOCInv.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbDeliverReplaceQty.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbChargeRentInactive.getName().toUpperCase(), valuesDescriptions2);
        result.put(FIELDS.cbInvoiceFrequencyRelatedRentPrice.getName().toUpperCase(), valuesDescriptions2);

        // cbChargeWashesOnlyCOG
        Map<String, String> valuesDescriptions3 = new HashMap<>();
        valuesDescriptions3.put(String.valueOf(0), res.getString("rbChargeWashPriceType0"));
        valuesDescriptions3.put(String.valueOf(1), res.getString("rbChargeWashPriceType1"));
        valuesDescriptions3.put(String.valueOf(2), res.getString("rbChargeWashPriceType2"));
        valuesDescriptions3.put(String.valueOf(3), res.getString("rbChargeWashPriceType3"));
        valuesDescriptions3.put(String.valueOf(4), res.getString("rbChargeWashPriceType4"));
        result.put(FIELDS.cbChargeWashesOnlyCOG.getName().toUpperCase(), valuesDescriptions3);

        // btnGroupInvBillingType
        Map<String, String> valuesDescriptions4 = new HashMap<>();
        valuesDescriptions4.put(String.valueOf(0), res.getString("rb0CircInv"));
        valuesDescriptions4.put(String.valueOf(1), res.getString("rb2RealQty"));
        valuesDescriptions4.put(String.valueOf(2), res.getString("rb3MaxQty"));
        valuesDescriptions4.put(String.valueOf(3), res.getString("rb4OnSiteInv"));
        valuesDescriptions4.put(String.valueOf(4), res.getString("rb5NonRetAfterWks"));
        result.put(FIELDS.btnGroupInvBillingType.getName().toUpperCase(), valuesDescriptions4);

        // cmbCalcRentEvery
        Map<String, String> valuesDescriptions5 = new HashMap<>();
        valuesDescriptions5.put(String.valueOf(0), res.getString("None"));
        // Only value 1 changes with the server setting. If UNDERUSEMETHOD is 5, the "not
        // accumulated" label is used. When the setting could not be loaded, underuseMethod stays 0
        // and the plain "Every_Week" label is used.
        valuesDescriptions5.put(String.valueOf(1), underuseMethod == 5?res.getString("Every_Week_Not_Accumulated"):res.getString("Every_Week"));
        valuesDescriptions5.put(String.valueOf(2), res.getString("Every_Visit"));
        valuesDescriptions5.put(String.valueOf(3), res.getString("Every_Month"));
        valuesDescriptions5.put(String.valueOf(4), res.getString("Every_Delivery"));
        valuesDescriptions5.put(String.valueOf(5), res.getString("Delivery_Scheme_Based"));
        result.put(FIELDS.cmbCalcRentEvery.getName().toUpperCase(), valuesDescriptions5);

        // spAfterDays
        Map<String, String> valuesDescriptions6 = new HashMap<>();
        // Only 0 has a special label here; any other day count has no entry, so a lookup for "7",
        // for example, returns null.
        valuesDescriptions6.put("0", res.getString("chargeLossUniquePoolDays0"));
        result.put(FIELDS.spAfterDays.getName().toUpperCase(), valuesDescriptions6);

        // rbPriceUsage
        Map<String, String> valuesDescriptions7 = new HashMap<>();
        valuesDescriptions7.put(String.valueOf(0), res.getString("None"));
        valuesDescriptions7.put(String.valueOf(1), res.getString("rbSplitPrice"));
        valuesDescriptions7.put(String.valueOf(2), res.getString("rbRentOnly"));
        valuesDescriptions7.put(String.valueOf(3), res.getString("rbWashOnly"));
        result.put(FIELDS.rbPriceUsage.getName().toUpperCase(), valuesDescriptions7);

        // spAfterWeeks
        Map<String, String> valuesDescriptions8 = new HashMap<>();
        valuesDescriptions8.put("0", res.getString("chargeRentNoReturnPoolAfterWeeks0"));
        result.put(FIELDS.spAfterWeeks.getName().toUpperCase(), valuesDescriptions8);

        // cmbChargeRentNotReturned
        Map<String, String> valuesDescriptions9 = new HashMap<>();
        valuesDescriptions9.put("0", res.getString("chargeRentNotReturned0"));
        valuesDescriptions9.put("1", res.getString("chargeRentNotReturned1"));
        valuesDescriptions9.put("2", res.getString("chargeRentNotReturned2"));
        result.put(FIELDS.cmbChargeRentNotReturned.getName().toUpperCase(), valuesDescriptions9);

		// cmbChargeWashesFor4
		Map<String, String> valuesDescriptions10 = new HashMap<>();
		// Values start at 1, so a stored 0 has no description.
		valuesDescriptions10.put("1", res.getString("Pack"));
		valuesDescriptions10.put("2", res.getString("Content"));
		valuesDescriptions10.put("3", res.getString("Both"));
		result.put(FIELDS.cmbChargeWashesFor4.getName().toUpperCase(), valuesDescriptions10);

		// cmbSeasonalRent
		Map<String, String> valuesDescriptions11 = new HashMap<>();
		valuesDescriptions11.put(String.valueOf(0), res.getString("rbSeasonalRent0"));
		valuesDescriptions11.put(String.valueOf(1), res.getString("rbSeasonalRent1"));
		valuesDescriptions11.put(String.valueOf(2), res.getString("rbSeasonalRent2"));
		result.put(FIELDS.cmbSeasonalRent.getName().toUpperCase(), valuesDescriptions11);

        // cbrbSystematicReplacement
        Map<String, String> valuesDescriptions12 = new HashMap<>();
        valuesDescriptions12.put(String.valueOf(0), res.getString("rb0No_SRC"));
        valuesDescriptions12.put(String.valueOf(1), res.getString("rb1Percentage_of_Soil"));
        valuesDescriptions12.put(String.valueOf(2), res.getString("rb2Percentage_of_Circ"));
        valuesDescriptions12.put(String.valueOf(3), res.getString("rb3Fixed_Quantity"));
        valuesDescriptions12.put(String.valueOf(4), res.getString("rb4Percentage_of_BilledQty"));
        result.put(FIELDS.cbrbSystematicReplacement.getName().toUpperCase(), valuesDescriptions12);

        // cmbCalculateEvery
        Map<String, String> valuesDescriptions13 = new HashMap<>();
        valuesDescriptions13.put(String.valueOf(0), res.getString("None"));
        valuesDescriptions13.put(String.valueOf(1), res.getString("rbEvery_week"));
        valuesDescriptions13.put(String.valueOf(2), res.getString("rbEvery_other_week"));
        valuesDescriptions13.put(String.valueOf(3), res.getString("Every_month"));
        result.put(FIELDS.cmbCalculateEvery.getName().toUpperCase(), valuesDescriptions13);

		// cbSRCChargeRent, cbResetRvUponReissue
		Map<String, String> valuesDescriptions14 = new HashMap<>();
		// These flags are stored as "0"/"1" rather than "Y"/"N", so they need their own map.
		valuesDescriptions14.put("0", res.getString("msgNo"));
		valuesDescriptions14.put("1", res.getString("msgYes"));
		result.put(FIELDS.cbSRCChargeRent.getName().toUpperCase(), valuesDescriptions14);
		result.put(FIELDS.cbResetRvUponReissue.getName().toUpperCase(), valuesDescriptions14);

		// cmbSeasonType
		Map<String, String> valuesDescriptions15 = new HashMap<>();
		// When the fetch failed, the key is left out entirely instead of mapping to an empty map.
		// Entries go from ID to code, and a repeated ID keeps the last code.
		if (seasonTypes != null) {
			seasonTypes.forEach(st -> valuesDescriptions15.put(String.valueOf(st.getID()), st.getCode()));
			result.put(FIELDS.cmbSeasonType.getName().toUpperCase(), valuesDescriptions15);
		}

		// cmbResidualValueScheme
		Map<String, String> valuesDescriptions16 = new HashMap<>();
		// Same handling as season types: the key is absent if the server call failed, and a
		// repeated ID keeps its last code.
		if (residualValueSchemes != null) {
			residualValueSchemes.forEach(rv -> valuesDescriptions16.put(String.valueOf(rv.getID()), rv.getCode()));
			result.put(FIELDS.cmbResidualValueScheme.getName().toUpperCase(), valuesDescriptions16);
		}

		return result;
	}
}
