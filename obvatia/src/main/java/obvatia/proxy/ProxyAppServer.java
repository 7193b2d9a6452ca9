/*
 * Keeps one instance that wraps the first provider found on the first getInstance call. The
 * manager getters delegate to that provider, and the remaining helpers call ApplicationAccessMgr
 * and convert the result.
 */
package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

import java.util.ServiceLoader;

// The client side of the application server, found on the class path through ServiceLoader.
public class ProxyAppServer {

	private static ProxyAppServer instance;

	private final AppServer appServer;

	private ProxyAppServer(AppServer appServer) {
		this.appServer = appServer;
	}

	/**
	 * synchronized so that concurrent first calls load the provider once. If none is found, the
	 * exception leaves instance null and the next call searches again.
	 */
	public static synchronized ProxyAppServer getInstance() {
		if (instance == null) {
			AppServer server = ServiceLoader.load(AppServer.class).findFirst().orElseThrow(() -> new IllegalStateException(
					"No application server on the class path: no provider of " + AppServer.class.getName()));
			instance = new ProxyAppServer(server);
		}
		return instance;
	}

	public ContractMgr getContractMgr() {
		return appServer.getContractMgr();
	}

	public ScanMgr getScanMgr() {
		return appServer.getScanMgr();
	}

	public ApplicationAccessMgr getApplicationAccessMgr() {
		return appServer.getApplicationAccessMgr();
	}

	public String getSysUserName(long systemUserID) {
		try {
			String name = getApplicationAccessMgr().getSysUserName(systemUserID);
			// A null name and a ServerArchipelException both come back as empty text.
			return name != null ? name : "";
		} catch (ServerArchipelException e) {
			return "";
		}
	}

	public boolean hasModule(String plantCode, String module) throws ServerArchipelException {
		return getApplicationAccessMgr().hasModule(plantCode, module);
	}

	public boolean getBooleanSettingValue(String name) throws ServerArchipelException {
		// Gives true only for "true" in any letter case; any other text, or null, gives false.
		return Boolean.parseBoolean(getApplicationAccessMgr().getSettingValue(name));
	}

	public int getIntegerSettingValue(String name) throws ServerArchipelException {
		// There is no trimming: " 5" or null throws NumberFormatException, while "5" gives 5.
		return Integer.parseInt(getApplicationAccessMgr().getSettingValue(name));
	}
}
