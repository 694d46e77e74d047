/*
 * Contract, on top of Updatable, for records that fill themselves from a binary stream and return
 * the filled object.
 */
package app.data;

import app.events.Updatable;

import java.io.DataInputStream;

public interface Persistable extends Updatable {

	public Persistable readFrom(DataInputStream stream) throws Exception;
}
