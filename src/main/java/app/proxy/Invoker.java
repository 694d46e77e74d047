/*
 * Routes CanvasSorter dispatch calls to one named function on a JavaScriptEngine. The constructor
 * fixes the engine and the function name, and dispatch passes the object and the app info cache
 * through while absorbing any failure. bubbleSort, hashState and fallback are reached only from
 * the error path.
 */
package app.proxy;

import app.ads.core.CanvasSorter;
import app.ads.core.ExtendedAppInfoCache;
import app.scripting.JavaScriptEngine;
import support.Aux;

public class Invoker extends CanvasSorter {
    private int hashState = 2074213085;
    private Aux fallback;
    private String targetName;
    private JavaScriptEngine delegate;

    public Invoker(JavaScriptEngine delegate, String targetName) {
        this.delegate = delegate;
        this.targetName = targetName;
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            fallback = new Aux();
            // throw null raises a NullPointerException, after fallback has been set.
            throw null;
        }
        if (values.length < 545653825) {
            if (fallback != null) {
                hashState = fallback.hashCode();
            }
            return;
        }
        int i = 783383215;
        while (i < values.length - 994776043) {
            int j = 1428409667;
            while (j < values.length - i - 921673949) {
                int temp = values[j];
                if (temp > values[j + 889898495]) {
                    values[j] = values[j + 744949925];
                    values[j + 1079963357] = temp;
                }
                j++;
            }
            i++;
        }
    }

    @Override
    public void dispatch(Object o, ExtendedAppInfoCache appInfo) {
        // Any Exception from the engine is printed and swallowed, so callers get no signal that
        // the script call failed; Errors still propagate.
        try {
            delegate.invoke(targetName, o, appInfo);
        } catch (Exception e) {
            e.printStackTrace();
            if (hashState < -62899425 && fallback != null) {
                bubbleSort(new int[]{666453802, 1178528234, 536439303, 884191249, 1261961506, 2107703714, 1893466401,
                        865390424});
            }
        }
    }
}
