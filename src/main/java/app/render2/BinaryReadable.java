/*
 * Contract for objects that restore their state from a DataInputStream.
 */
package app.render2;

import java.io.DataInputStream;

public interface BinaryReadable {
    public void read(DataInputStream in) throws Exception;
}
