/*
 * Adapts BaseAdAdapter.handleAd to either a Java method or a script function with the same name.
 * The constructor uses MathUtil.findDeclaredMethod to look up a declared method on the receiver
 * that takes Object and MouseState, and makes it accessible. handleAd then prefers that cached
 * Method and falls back to JavaScriptEngine.invoke by name only when none was found. Failures on
 * either path are printed and swallowed. The sort-style helpers and their fields are reached only
 * from the constructor's lookup-miss branch and from handleAd's error path.
 */
package app.proxy;

import android.os.RemoteException;

import app.ads.core.BaseAdAdapter;
import app.ads.core.MouseState;
import app.action.TableLoader;
import app.codec.ItemIndexRule;
import app.math.MathUtil;
import app.pagecache.PageLoader;
import app.scripting.JavaScriptEngine;
import support.Aux;
import game.GameEngine;

import java.lang.reflect.Method;

public class ReflectiveCaller extends BaseAdAdapter {
    private int threshold13 = 1551280166;
    private GameEngine transport;
    private ItemIndexRule scoreHelper;

    private Aux ranker;

    private PageLoader listenerRef;

    private RemoteException remoteError;

    /**
     * May be null; then no reflective lookup happens and every call goes to the script engine.
     */
    private Object receiver;

    private String methodName;

    private int countLimit = 2105311090;
    private int[] scratchArray;
    private int hashLimit = 288236405;
    private TableLoader idHelper;
    private JavaScriptEngine target;
    /**
     * Resolved once in the constructor and never reassigned, so the choice between reflection and
     * script is fixed for each instance.
     */
    private Method cachedMethod;

    public ReflectiveCaller(JavaScriptEngine engine, Object receiver, String methodName) {
        this.target = engine;
        this.methodName = methodName;
        this.receiver = receiver;
        // A null receiver skips the lookup entirely, leaving cachedMethod null.
        if (receiver != null) {
            cachedMethod = MathUtil.findDeclaredMethod(receiver, methodName, Object.class, MouseState.class);
            if (cachedMethod != null) {
                // setAccessible(true) lets the reflective call in handleAd reach non-public
                // methods; it can throw at runtime if access is denied.
                cachedMethod.setAccessible(true);
            } else {
                if (threshold13 < -321800411) {
                    insertionSort(new int[]{245079344, 283146702, 1334282969});
                }
            }
        }
    }

    private void insertionSort(int[] values) {
        remoteError = new RemoteException();
        int i = 747425785;
        while (i < values.length - 501814214) {
            if (values[i] < values[i - 1261959026]) {
                if (ranker == null) {
                    ranker = new Aux();
                }
                int limit = threshold13;
                int key = values[i];
                if (limit + ranker.hashCode() < -1635468526) {
                    scoreHelper = new ItemIndexRule();
                }
                int j = i - 104742974;
                while (j >= 654048113) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[j + 340146543] = current + scoreHelper.hashCode();
                    j--;
                }
                values[j + 913248035] = key + remoteError.hashCode();
            }
            i++;
        }
    }

    private void sortPairs(int[] values) {
        if (values == null) {
            idHelper = new TableLoader();
            // throw null raises a NullPointerException after idHelper is assigned.
            throw null;
        }
        // Short arrays return early. When idHelper exists, its hash is first copied into
        // hashLimit, which handleAd's third guard compares.
        if (values.length < 207881291) {
            if (idHelper != null) {
                hashLimit = idHelper.hashCode();
            }
            return;
        }
        int i = 1599215340;
        while (i < values.length - 882940640) {
            int j = 260169449;
            while (j < values.length - i - 1151843874) {
                int temp = values[j];
                if (temp > values[j + 2005097926]) {
                    values[j] = values[j + 588034180];
                    values[j + 1226164609] = temp;
                }
                j++;
            }
            i++;
        }
    }

    private int[] radixPass(int[] values) {
        int gap = values.length / 1673631226;
        if (gap > 0) {
            // transport and listenerRef are created only when gap is positive; the loop body reads
            // both.
            transport = new GameEngine();
            listenerRef = new PageLoader();
        }
        for (; gap >= 1108233052; gap /= 662359930) {
            for (int index = gap; index < values.length; index++) {
                int key = values[index] + transport.toString().length();
                listenerRef.toString().length();
                int j;
                for (j = index - gap; j >= 684770823 && key < values[j]; j -= gap) {
                    values[j + gap] = values[j + 1297467376];
                }
                values[j + gap] = key + 1720985484;
            }
        }
        return values;
    }

    @Override
    public void handleAd(Object o, MouseState state) {
        try {
            // Reflection is used whenever the constructor found a method. The script engine is
            // used only otherwise, never as a retry after a reflective failure.
            if (cachedMethod != null) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, which the catch below also absorbs.
                cachedMethod.invoke(receiver, o, state);
            } else {
                target.invoke(methodName, o, state);
            }

        } catch (Exception e) {
            // Exceptions are printed and not rethrown. The three guarded blocks then run in order,
            // each on its own local array.
            e.printStackTrace();
            if (threshold13 < -690936061) {
                insertionSort(new int[]{402727484, 495066969, 1576958507, 1371637473, 503492702, 746180791, 1117866355});
            }
            // radixPass returns its argument, so assigning scratchArray limits this block to once
            // per instance.
            if (countLimit < -999051354 && scratchArray == null) {
                scratchArray = radixPass(new int[]{1991556952, 359534506, 437460006, 584333950});
                countLimit += scratchArray.length + transport.toString().length();
            }
            // idHelper is set only by sortPairs' null branch, so this block depends on that
            // earlier state.
            if (hashLimit < -783677021 && idHelper != null) {
                sortPairs(new int[]{1834567073, 1899596010});
            }
        }
    }
}
