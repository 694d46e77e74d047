/*
 * A SparseIntArray whose one-argument get returns -1 instead of 0 for absent keys, so a stored 0
 * can be told apart from a missing key.
 */
package sparse;

import android.util.SparseIntArray;

public class Partitioner extends SparseIntArray {
    @Override
    public int get(int i) {
        return super.get(i, -1);
    }

    public void removeKey(int i) {
        super.delete(i);
    }

    @Override
    public int get(int keyIndex, int keyMissing) {
        return super.get(keyIndex, keyMissing);
    }
}
