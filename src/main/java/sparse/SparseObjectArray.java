/*
 * A generic SparseArray subclass that adds nothing beyond the base class.
 */
package sparse;

import android.util.SparseArray;

public class SparseObjectArray<E> extends SparseArray<E> {

    public SparseObjectArray() {
    }
}
