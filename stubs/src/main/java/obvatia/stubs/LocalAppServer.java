// Stand-in for the application server: answers the client's managers in process from LocalStore.
package obvatia.stubs;

import obvatia.bl.Plant;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AppServer;
import obvatia.proxy.ApplicationAccessMgr;
import obvatia.proxy.ContractMgr;
import obvatia.proxy.ScanMgr;
import obvatia.util.SelectionCriteria;

public class LocalAppServer extends LocalScanMgr implements AppServer, ContractMgr, ScanMgr, ApplicationAccessMgr {

	@Override
	public ContractMgr getContractMgr() {
		return this;
	}

	@Override
	public ScanMgr getScanMgr() {
		return this;
	}

	@Override
	public ApplicationAccessMgr getApplicationAccessMgr() {
		return this;
	}

	@Override
	public String getSysUserName(long systemUserID) {
		Object name = users.get(systemUserID);
		return name != null ? name.toString() : "";
	}

	@Override
	public boolean hasModule(String plantCode, String module) throws ServerArchipelException {
		return genericGetAll(new SelectionCriteria().add("code", plantCode), Plant.class).stream()
				.anyMatch(plant -> plant.getModules().contains(module));
	}

	@Override
	public String getSettingValue(String name) throws ServerArchipelException {
		Object value = settings.get(name);
		if (value == null)
			throw new ServerArchipelException("Unknown setting " + name);
		return value.toString();
	}
}
