/*
 * Table model that lists the customers linked to a contract brand: customer number and name, the
 * customer contract's start and end dates, system user name and timestamp. It uses the same
 * resource bundle as the brand table model. Its column classes (Long, Date, Timestamp, and String
 * for the rest) match the values getValueAtColumn returns.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.contract.ContractCustomerBrand;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

public class ContractCustomerBrandTableModel extends ABSPOChildTableModel {

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContractBrand_Res");
	
	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
		case 0: return res.getString("colNumber");
		case 1: return res.getString("colName");
		case 2: return res.getString("colStartDate");
		case 3: return res.getString("colEndDate");
		case 4: return res.getString("colSystemUser");
		case 5: return res.getString("colTimestamp");
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 0: return Long.class;
		case 2: return Date.class;
		case 3: return Date.class;
		case 5: return Timestamp.class;
		}
	return String.class;
	}

	@Override
	protected Object getValueAtColumn(IPOChild poChild, int columnIndex) {
		// Each child must be a ContractCustomerBrand with a customer set, because columns 0 and 1
		// read through getCustomer() without a check. Indexes outside 0 to 5 give null.
		ContractCustomerBrand contractCustomerBrand = (ContractCustomerBrand) poChild;
		switch(columnIndex) {
		case 0: return contractCustomerBrand.getCustomer().getNumber();
		case 1: return contractCustomerBrand.getCustomer().getName();
		case 2: return contractCustomerBrand.getStartDateCustomerContract();
		case 3: return contractCustomerBrand.getEndDateCustomerContract();
		case 4: return ProxyAppServer.getInstance().getSysUserName(contractCustomerBrand.getSystemUserID());
		case 5: return contractCustomerBrand.getTimestamp();
		}
	return null;
	}
}
