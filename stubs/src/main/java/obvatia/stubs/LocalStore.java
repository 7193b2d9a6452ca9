// Stand-in for the application server's storage: keeps the sample data in memory.
package obvatia.stubs;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.GenericMgr;
import obvatia.util.SelectionCriteria;

import java.beans.XMLDecoder;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// Objects are kept per class by ID; callers get and hand in copies, as with a remote server.
public class LocalStore implements GenericMgr {

	protected final Map<Class<?>, TreeMap<Long, PersistentObject>> objects = new HashMap<>();
	protected final Map<Object, Object> users;
	protected final Map<Object, Object> settings;
	private long lastID;
	private boolean loaded;

	@SuppressWarnings("unchecked")
	public LocalStore() {
		String file = System.getProperty("obvatia.data");
		if (file == null)
			throw new IllegalStateException("Set the system property obvatia.data to the sample data file");
		Map<String, Object> data;
		try (InputStream in = new FileInputStream(file); XMLDecoder decoder = new XMLDecoder(in)) {
			data = (Map<String, Object>) decoder.readObject();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
		users = (Map<Object, Object>) data.get("users");
		settings = (Map<Object, Object>) data.get("settings");
		for (Object o : (List<Object>) data.get("objects")) {
			try {
				save((PersistentObject) o);
			} catch (ServerArchipelException e) {
				throw new IllegalStateException(e);
			}
		}
		loaded = true;
	}

	private void put(PersistentObject po) {
		objects.computeIfAbsent(po.getClass(), c -> new TreeMap<>()).put(po.getID(), po);
		lastID = Math.max(lastID, po.getID());
	}

	protected synchronized long nextID() {
		return ++lastID;
	}

	protected <T extends PersistentObject> ArrayList<T> stored(Class<T> cls) {
		ArrayList<T> list = new ArrayList<>();
		objects.forEach((c, byID) -> {
			if (cls.isAssignableFrom(c))
				byID.values().forEach(po -> list.add(cls.cast(po)));
		});
		return list;
	}

	@Override
	public synchronized PersistentObject genericLoad(long id, Class<?> cls) throws ServerArchipelException {
		for (PersistentObject po : stored(PersistentObject.class)) {
			if (po.getID() == id && cls.isInstance(po))
				return po.makeCopy();
		}
		throw new ServerArchipelException(cls.getSimpleName() + " " + id + " not found");
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T extends PersistentObject> ArrayList<T> genericGetAll(SelectionCriteria criteria, Class<T> cls) throws ServerArchipelException {
		ArrayList<T> list = new ArrayList<>();
		for (T po : stored(cls)) {
			if (criteria == null || criteria.matches(po))
				list.add((T) po.makeCopy());
		}
		return list;
	}

	@Override
	public synchronized long genericCreate(PersistentObject po) throws ServerArchipelException {
		PersistentObject copy = po.makeCopy();
		copy.setID(nextID());
		save(copy);
		return copy.getID();
	}

	@Override
	public synchronized PersistentObject genericStore(PersistentObject po) throws ServerArchipelException {
		PersistentObject copy = po.makeCopy();
		save(copy);
		return copy.makeCopy();
	}

	// An object of the data file keeps its stamp; only unstamped ones are stamped at load.
	private void save(PersistentObject po) throws ServerArchipelException {
		if (loaded || po.getTimestamp() == null)
			stamp(po);
		for (Class<?> c = po.getClass(); c != PersistentObject.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (List.class.isAssignableFrom(field.getType()))
					saveChildren(po, field);
			}
		}
		put(po);
	}

	// Children flagged 'D' are dropped; the changed and the unstamped others are stamped and their flags cleared.
	private void saveChildren(PersistentObject po, Field field) throws ServerArchipelException {
		try {
			field.setAccessible(true);
			List<?> children = (List<?>) field.get(po);
			if (children == null)
				return;
			children.removeIf(child -> child instanceof PersistentObject && ((PersistentObject) child).getDbFlag() == 'D');
			for (Object child : children) {
				if (child instanceof PersistentObject && (((PersistentObject) child).getDbFlag() != ' ' || ((PersistentObject) child).getTimestamp() == null))
					stamp((PersistentObject) child);
			}
		} catch (IllegalAccessException e) {
			throw new ServerArchipelException(e.getMessage());
		}
	}

	private void stamp(PersistentObject po) {
		po.setTimestamp(new Timestamp(System.currentTimeMillis()));
		po.setSystemUserID(Long.getLong("obvatia.user", 1));
		po.setDbFlag(' ');
	}
}
