/*
 * Table model for the customers on a contract, built on the active-child base model: customer
 * number and name, contract dates, system user, timestamp, the customer's default business unit
 * code, brand code and description, and install date. Columns 7 and 8 show only when the current
 * business unit's plant has the contract management brand module. Column 9 shows only when the
 * settlement setting is on. Both of these are asked of the application server each time visibility
 * is checked.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.contract.ContractCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOActiveChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

public class ContractCustomersTableModel extends ABSPOActiveChildTableModel {

	ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

	@Override
	public int getColumnCount() {
		return 10;
	}

	@Override
	public String getColumnName(int col) {
		switch (col) {
			case 0:
				return res.getString("ccCustomerNumber");
			case 1:
				return res.getString("ccName");
			case 2:
				return res.getString("ccStartDate");
			case 3:
				return res.getString("ccEndDate");
			case 4:
				return res.getString("colSystemUser");
			case 5:
				return res.getString("ccTimestamp");
			case 6:
				return res.getString("colBuCode");
			case 7:
				return res.getString("colBrandCode");
			case 8:
				return res.getString("colBrandDescription");
			case 9:
				return res.getString("colInstallDate");
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(int col) {
		switch (col) {
			case 0:
				return Long.class;

			case 2:
				return Date.class;
			case 3:
				return Date.class;

			case 5:
				return Timestamp.class;

			case 6:
				return String.class;

			case 7:
				return String.class;

			case 8:
				return String.class;

			case 9:
				return Date.class;
		}
		return String.class;
	}

	@Override
	protected Object getValueAtColumn(IPOChild poChild, int col) {
		ContractCustomer cc = (ContractCustomer) poChild;
		switch (col) {
			case 0:
				// A row without a customer gives null for the number and empty text for the name
				// and business unit code; the number is boxed as Long to match the column class.
				return cc.getCustomer() != null ? Long.valueOf(cc.getCustomer().getNumber()) : null;
			case 1:
				return cc.getCustomer() != null ? cc.getCustomer().getName() : "";
			case 2:
				return cc.getStartDateCustomerContract();
			case 3:
				return cc.getEndDateCustomerContract();
			case 4:
				return ProxyAppServer.getInstance().getSysUserName(cc.getSystemUserID());
			case 5:
				return cc.getTimestamp();
			case 6:
				return cc.getCustomer() != null && cc.getCustomer().getDefaultBU() != null ? cc.getCustomer().getDefaultBU().getCode() : "";
			case 7: 
				return cc.getBrandCode();
			case 8:
				return cc.getBrandDescription();
			case 9:
				return cc.getInstallDate();
		}
		return null;
	}

	@Override
	public boolean isColumnSuposeToShow(int col) {
		boolean hasContractManagementBrand;
		try {
			// Any exception from the module lookup counts as no module, so the brand columns are
			// hidden and the call does not throw.
			hasContractManagementBrand = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CONTRACTMANAGEMENTBRAND");
		} catch (Exception e) {
			hasContractManagementBrand = false;
		}
		boolean isSettlementActive;
		try {
			// A failed setting lookup likewise counts as off and hides column 9.
			isSettlementActive = ProxyAppServer.getInstance().getBooleanSettingValue("SETTLEMENTACTIVE");
		} catch (Exception e) {
			isSettlementActive = false;
		}
		// For example, with the module present and the setting off, columns 0 to 8 show and 9 is
		// hidden; both lookups run on every call, whichever column is asked.
		if (col == 7 || col == 8) {
			return hasContractManagementBrand;
		} else if (col == 9 && !isSettlementActive) {
			return false;
		}
		return true;
	}
}
