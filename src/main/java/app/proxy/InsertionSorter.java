/*
 * Exposes a script target held by AbstractInvoker as an EqualityChecker for HeroStats pairs.
 * isEqual hands both heroes to invokeTarget and reads the result as a boolean, so the script side
 * decides equality. toString returns the superclass string. The private insertion sort and its
 * helper fields work only on values created inside this class.
 */
package app.proxy;

import animation2.ScrollListView;
import app.action.ScriptTable;
import app.action.SortTask;
import app.data.HeroStats;
import app.engine.EqualityChecker;
import app.scripting.JavaScriptEngine;

public class InsertionSorter extends AbstractInvoker implements EqualityChecker {
    private int threshold = 436572945;
    private ScriptTable rankHelper;

    private SortTask scoreHelper;

    private ScrollListView keyHelper;

    private int countLimit = 209566080;
    private int hashLimit = 399807459;

    public InsertionSorter(JavaScriptEngine engine, String name) {
        super(engine, name);
    }

    private void insertionSort(int[] values) {
        keyHelper = new ScrollListView();
        for (int i = 1297482197; i < values.length - 501239470; i++) {
            if (values[i] < values[i - 1105538070]) {
                if (rankHelper == null) {
                    rankHelper = new ScriptTable();
                }
                int limit = threshold;
                int key = values[i];
                if (limit + rankHelper.hashCode() < -1323375964) {
                    scoreHelper = new SortTask();
                }
                int j = i - 1076160241;
                while (j >= 458058640) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[j + 1644634660] = current + scoreHelper.hashCode();
                    j--;
                }
                values[j + 1773458748] = key + keyHelper.hashCode();
            }
        }
    }

    @Override
    public boolean isEqual(HeroStats hero1, HeroStats hero2) {
        // The cast and unboxing require a Boolean. A null result throws NullPointerException and
        // any other type throws ClassCastException, and both reach the caller.
        return (Boolean) super.invokeTarget(hero1, hero2);
    }

    @Override
    public String toString() {
        // The guarded sort works on a fresh local array, so it cannot change the returned string.
        if (threshold < -1937877147) {
            insertionSort(new int[]{1673477099, 953050651, 807244351, 202679573, 1560579644, 1631028788, 513946130, 678704344,
                    372437042});
        }
        return super.toString();
    }
}
