/*
 * Table model that lists a contract's brands by code, description, system user name and timestamp.
 * Only column 3 is typed as Timestamp; every other index, including one outside 0 to 3, is typed
 * as String.
 */
package obvatia.models.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.contract.ContractBrand;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class ContractBrandTableModel extends ABSPOChildTableModel {

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ContractBrand_Res");

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
			case 0:
				return res.getString("colBrandCode");
			case 1:
				return res.getString("colBrand");
			case 2:
				return res.getString("colSystemUser");
			case 3:
				return res.getString("colTimestamp");
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 3)
			return Timestamp.class;
		return String.class;
	}

	@Override
	protected Object getValueAtColumn(IPOChild poChild, int columnIndex) {
		// Each child must be a ContractBrand. The user name is fetched from the application server
		// on each read, and unknown columns give null.
		ContractBrand contractBrand = (ContractBrand) poChild;
		switch (columnIndex) {
			case 0:
				return contractBrand.getCode();
			case 1:
				return contractBrand.getDescription();
			case 2:
				return ProxyAppServer.getInstance().getSysUserName(contractBrand.getSystemUserID());
			case 3:
				return contractBrand.getTimestamp();
		}
		return null;
	}
}
