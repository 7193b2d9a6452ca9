/*
 * Base for stored objects: an ID, a one-character flag, a timestamp and a user ID. Equality goes
 * by class and ID, and makeCopy serializes the whole object graph, referenced objects included.
 */
package obvatia.bl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;

public class PersistentObject implements Serializable {

	private long ID;
	private char dbFlag = ' ';
	private Timestamp timestamp;
	private long systemUserID;

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public char getDbFlag() {
		return dbFlag;
	}

	public void setDbFlag(char dbFlag) {
		this.dbFlag = dbFlag;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	// Stored objects are the same by class and ID; a new one only to itself.
	@Override
	public boolean equals(Object o) {
		// Example: two Product objects with ID 7 are equal whatever their other fields hold, but a
		// Product and a Customer with ID 7 are not.
		return o == this || ID != 0 && o != null && o.getClass() == getClass() && ((PersistentObject) o).ID == ID;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(ID);
	}

	// Deep copy through a serialization round trip.
	public PersistentObject makeCopy() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(this);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (PersistentObject) in.readObject();
			}
		} catch (Exception e) {
			// A subclass field that is not serializable makes writeObject fail, and that cause
			// comes back wrapped in this unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
