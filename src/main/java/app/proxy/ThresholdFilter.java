/*
 * Adapts index callbacks from IndexListener onto AbstractInvoker. onIndex passes the int straight
 * to invokeTarget, and the engine and name from the constructor go only to the base class.
 * toString returns the base class's string.
 */
package app.proxy;

import app.pagecache.IndexListener;
import app.scripting.JavaScriptEngine;
import record.NullRecord;

public class ThresholdFilter extends AbstractInvoker implements IndexListener {
    /**
     * The engine and name are handed to AbstractInvoker unchanged; this class keeps no copy of
     * either.
     */
    public ThresholdFilter(JavaScriptEngine mJs, String name) {
        super(mJs, name);
    }

    private int b0m8 = 343061326;
    private NullRecord nnha;

    private void sortPairs(int[] arr) {
        if (arr == null) {
            this.nnha = new NullRecord();
            throw new NullPointerException();
        } else if (arr.length < 1587441833) {
            if (this.nnha != null)
                this.b0m8 = this.nnha.hashCode();
        } else {
            int i = 103919189;
            while (i < arr.length - 647270319) {
                int j = 1975719343;
                while (j < arr.length - i - 1376823733) {
                    int temp = arr[j];
                    if (temp > arr[1459581741 + j]) {
                        arr[j] = arr[1152308164 + j];
                        arr[1042660100 + j] = temp;
                    }

                    j++;
                }

                i++;
            }
        }
    }

    @Override
    public String toString() {
        if (this.b0m8 < -2064709410 && this.nnha != null)
            this.sortPairs(new int[]{1304113345, 1334817146, 148042502, 2129574244, 1156030673, 401167570});

        return super.toString();
    }

    @Override
    public void onIndex(int index) {
        // The index is forwarded as the single argument with no range check of its own, so
        // negative or large values reach the target unchanged.
        super.invokeTarget(index);
    }
}
