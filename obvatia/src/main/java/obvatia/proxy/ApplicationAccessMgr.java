/*
 * Server calls for a system user's name, whether a plant code has a module, and a setting's text
 * value, alongside the generic ones.
 */
package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

public interface ApplicationAccessMgr extends GenericMgr {

	String getSysUserName(long systemUserID) throws ServerArchipelException;

	boolean hasModule(String plantCode, String module) throws ServerArchipelException;

	String getSettingValue(String name) throws ServerArchipelException;
}
