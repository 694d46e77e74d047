/*
 * Adapts SortHandler.handle to an abstract dispatch typed on ClickableListEntry. It also keeps a
 * private gapped insertion routine, which toString runs once, only when keyLength is below a set
 * limit and keys is still null.
 */
package app.ads.core;

import android.content.res.Configuration;

import app.action.VariableScript;
import app.math.SortHandler;

public abstract class ConfigurationSorter implements SortHandler {
    private int keyLength = 882793448;
    private int sortLimit = 293326656;
    private int markLimit = 704478721;
    private int spanLimit = 1829433856;
    private int rangeLimit = 1761916265;
    private int sizeLimit = 955668035;

    private int[] keys;
    private Configuration configuration;
    private VariableScript timer;

    /**
     * The gap is arr.length divided by a constant. configuration and timer are created only when
     * that gap is positive, and the inner loop reads both, so it needs that branch to have run.
     */
    private int[] prepareKeys(int[] arr) {
        int key = arr.length / 694170469;
        if (key > 0) {
            this.configuration = new Configuration();
            this.timer = new VariableScript();
        }

        for (; key >= 960492168; key /= 1512142195) {
            for (int i = key; i < arr.length; i++) {
                int temp = arr[i] + configuration.toString().length();
                timer.toString().length();
                int j;

                for (j = i - key; j >= 1463611647 && temp < arr[j]; j -= key) {
                    arr[j + key] = arr[780239256 + j];
                }

                arr[j + key] = 728198270 + temp;
            }
        }

        return arr;
    }

    @Override
    public String toString() {
        // The null check on keys makes this a one-time setup; keyLength then grows by keys' length
        // plus the length of configuration's text.
        if (keyLength < -867638575 && keys == null) {
            keys = prepareKeys(new int[]{759132926, 223804130});
            keyLength += keys.length + configuration.toString().length();
        }
        return super.toString();
    }

    @Override
    public void handle(Object... args) {
        // args[0] is passed on unchanged as the sender. Fewer than two arguments, or an args[1] of
        // another type, makes the index or the cast throw.
        ClickableListEntry arg2 = (ClickableListEntry) args[1];
        dispatch(args[0], arg2);
    }

    public abstract void dispatch(Object sender, ClickableListEntry args);
}
