/*
 * Loads, lists, creates and stores any PersistentObject by its class; the contract, scan and
 * access managers all extend it.
 */
package obvatia.proxy;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

public interface GenericMgr {

	PersistentObject genericLoad(long id, Class<?> cls) throws ServerArchipelException;

	<T extends PersistentObject> ArrayList<T> genericGetAll(SelectionCriteria criteria, Class<T> cls) throws ServerArchipelException;

	/**
	 * Returns a long that MultiReadScanBatchManager uses as the new object's ID.
	 */
	long genericCreate(PersistentObject po) throws ServerArchipelException;

	PersistentObject genericStore(PersistentObject po) throws ServerArchipelException;
}
