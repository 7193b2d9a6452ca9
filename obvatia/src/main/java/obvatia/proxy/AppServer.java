/*
 * Hands out the three server managers; ProxyAppServer loads an implementation through
 * ServiceLoader.
 */
package obvatia.proxy;

public interface AppServer {

	ContractMgr getContractMgr();

	ScanMgr getScanMgr();

	ApplicationAccessMgr getApplicationAccessMgr();
}
