/*
 * Table model for contract product rows: product description, start date, end date, system user
 * name and product code. Columns 1 and 2 are typed Date and the rest String. The user column asks
 * the server proxy for the name by the row's system user ID every time that cell is read.
 */
package obvatia.forms.contract;

import obvatia.bl.IPOChild;
import obvatia.bl.contract.ContractProduct;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOActiveChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

public class CopyContractProductsTableModel extends ABSPOActiveChildTableModel {

	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public String getColumnName(int col) {
		switch (col) {
			case 0:
				return res.getString("colProductDescription");
			case 1:
				return res.getString("colStartDate");
			case 2:
				return res.getString("colEndDate");
			case 3:
				return res.getString("colSystemUser");
			case 4:
				return res.getString("colProductCode");
		}
		// Columns outside 0 to 4 get an empty name, and their values are null.
		return "";
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return col == 1 || col == 2 ? Date.class : String.class;
	}

	@Override
	protected Object getValueAtColumn(IPOChild poChild, int col) {
		ContractProduct cp = (ContractProduct) poChild;
		switch (col) {
			case 0:
				return cp.getProduct().getDescription();
			case 1:
				return cp.getStartDate();
			case 2:
				return cp.getEndDate();
			case 3:
				return ProxyAppServer.getInstance().getSysUserName(cp.getSystemUserID());
			case 4:
				return cp.getProduct().getCode();
		}
		return null;
	}
}
