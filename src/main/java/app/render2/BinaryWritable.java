/*
 * Contract for objects that serialize themselves to a DataOutputStream.
 */
package app.render2;

import java.io.DataOutputStream;

public interface BinaryWritable {
    public void writeTo(DataOutputStream out) throws Exception;
}
