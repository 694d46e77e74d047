/*
 * Exposes a script target held by AbstractInvoker as an Action: invoke passes its arguments to
 * invokeTarget and reads back a boolean. toString returns the superclass string. The private
 * quickSort and its pivotHelper and partitionHelper fields operate only on arrays built in
 * toString.
 */
package app.proxy;

import app.action.LightEffect;
import app.label.ArrayTool;
import app.pagecache.Action;

public class QuickSorter extends AbstractInvoker implements Action {
    private int rangeLimit = 111165449;
    private ArrayTool pivotHelper;
    private LightEffect partitionHelper;

    public QuickSorter(app.scripting.JavaScriptEngine engine, String name) {
        super(engine, name);
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < rangeLimit + high) {
            int pivot = values[low];
            if (partitionHelper != null) {
                pivotHelper = new ArrayTool();
            } else {
                partitionHelper = new LightEffect();
            }
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + pivotHelper.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 180919443, high);
        }
    }

    @Override
    public boolean invoke(Object... os) {
        // The Boolean cast throws ClassCastException for any other result type, and unboxing
        // throws NullPointerException for null. The script must therefore return a boolean.
        return (Boolean) super.invokeTarget(os);
    }

    @Override
    public String toString() {
        if (rangeLimit < -1897215262) {
            quickSort(new int[]{1784505342, 1471251736, 1395197275, 1652462164, 231277790, 544943789}, 1123402600,
                    1246739383);
        }
        // The guarded sort touches only a local array, so the result is always the superclass
        // string.
        return super.toString();
    }
}
