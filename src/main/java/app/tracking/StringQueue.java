/*
 * A queue of strings, where peek reads the head, remove drops it, and add appends.
 */
package app.tracking;

import java.io.IOException;

public interface StringQueue {
    String peek() throws IOException;

    void remove() throws IOException;

    void add(String item) throws IOException;


}
