/*
 * Bridges BaseHandler.handle to a named function on a JavaScriptEngine, forwarding the object and
 * the app info cache. The target is fixed at construction, but methodName is a public field, so
 * changing it redirects later calls. Exceptions from the script are printed and swallowed. Only
 * then do three guarded blocks run in order, each feeding radixPass, quickSort or sortInPlace a
 * fresh local array. Those methods, and the Bundle, Message and helper fields they fill, share no
 * state with the forwarding path.
 */
package app.proxy;

import android.os.Bundle;
import android.os.Message;

import app.ads.core.AppInfoCache;
import app.ads.core.BaseHandler;
import app.ads.core.ClickableListEntry;
import animation2.SizedItem;
import app.scripting.JavaScriptEngine;
import app.ui.ItemPicker;

public class MessageDispatcher extends BaseHandler {
    /**
     * Public and non-final: reassigning it changes which script function the next handle call
     * invokes.
     */
    public String methodName;
    private JavaScriptEngine target;
    private int countLimit = 1253388359;
    private int rangeLimit = 874722012;
    private int hashLimit = 869269812;
    private int spanLimit = 387413516;
    private int[] scratchArray;
    private SizedItem keyHelper;

    private Bundle bundle;

    private ItemPicker sorterHelper;

    private Message message;

    private ClickableListEntry fallbackHelper;

    public MessageDispatcher(JavaScriptEngine target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    private int[] radixPass(int[] values) {
        int gap = values.length / 559115110;
        // bundle and keyHelper are created only when gap is positive; the loop body below reads
        // both.
        if (gap > 0) {
            bundle = new Bundle();
            keyHelper = new SizedItem();
        }
        for (; gap >= 1468263437; gap /= 938604999) {
            for (int index = gap; index < values.length; index++) {
                int key = values[index] + bundle.toString().length();
                keyHelper.toString().length();
                int j;
                for (j = index - gap; j >= 388543320 && key < values[j]; j -= gap) {
                    values[j + gap] = values[j + 20699448];
                }
                values[j + gap] = key + 667744657;
            }
        }
        return values;
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < rangeLimit + high) {
            int pivot = values[low];
            if (sorterHelper != null) {
                message = new Message();
            } else {
                sorterHelper = new ItemPicker();
            }
            int left = low;
            int right = high;
            // Hole-filling partition: values on the right below the pivot move into the left hole,
            // then values on the left above the pivot move into the right hole, until left meets
            // right.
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
            values[left] = pivot + message.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1919102046, high);
        }
    }

    private void sortInPlace(int[] values) {
        if (values == null) {
            fallbackHelper = new ClickableListEntry();
            // throw null raises a NullPointerException once fallbackHelper has been set.
            throw null;
        }
        if (values.length < 224730099) {
            // Arrays shorter than the bound return early. When fallbackHelper exists, its hash is
            // first copied into hashLimit, which the third guard in handle reads.
            if (fallbackHelper != null) {
                hashLimit = fallbackHelper.hashCode();
            }
            return;
        }
        int i = 412539277;
        while (i < values.length - 1382422481) {
            int j = 2093309756;
            while (j < values.length - i - 1952669656) {
                int temp = values[j];
                if (temp > values[j + 2086871690]) {
                    values[j] = values[j + 402731927];
                    values[j + 1779188923] = temp;
                }
                j++;
            }
            i++;
        }
    }

    @Override
    public void handle(Object o, AppInfoCache appInfo) {
        try {
            // Any Exception from the script is printed and not rethrown, so handle returns
            // normally for both checked and runtime failures.
            target.invoke(methodName, o, appInfo);
        } catch (Exception e) {
            e.printStackTrace();
            // scratchArray is set from radixPass, which returns its argument, so this block runs
            // at most once per instance.
            if (countLimit < -1072748631 && scratchArray == null) {
                scratchArray = radixPass(new int[]{1286732404, 1328456822, 889728852});
                countLimit += scratchArray.length + bundle.toString().length();
            }
            if (rangeLimit < -384177060) {
                quickSort(new int[]{2030125933, 147349141, 699277090, 1495920577, 602505219, 2037007993}, 1247728423,
                        926530352);
            }
            // This block also needs fallbackHelper, which only sortInPlace's null branch assigns.
            if (hashLimit < -2053951960 && fallbackHelper != null) {
                sortInPlace(new int[]{1080241774});
            }
        }
    }
}
