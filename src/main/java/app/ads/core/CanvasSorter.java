/*
 * Bridges the generic SortHandler callback to a typed abstract dispatch. handle casts the second
 * argument to ExtendedAppInfoCache and passes it, with the first argument as sender, to the
 * subclass. The class also carries private routines over int arrays: a gapped insertion pass, an
 * insertion sort and a bubble sort. toString calls them only when private limit fields fall below
 * set thresholds, then returns Object's default text. These routines create helper objects lazily
 * and keep them in fields such as sortUtil, timer, hasher, canvas and clock.
 */
package app.ads.core;

import android.graphics.Canvas;

import app.action.FloatStateEffect;
import app.action.PointerScript;
import app.codec3.ConditionalEffect;
import app.math.SortHandler;
import app.ui.CanvasCounter;

import animation2.FormManager;

public abstract class CanvasSorter implements SortHandler {
    private int keyLength = 249660440;
    private int clockLimit = 45426256;
    private int insertionLimit = 2089293516;
    private int tickCount = 832953326;
    private int cursor = 950739734;
    private int pivotLimit = 220403261;

    private int[] keys;
    private FloatStateEffect sortUtil;
    private PointerScript clock;
    private FormManager hasher;
    private CanvasCounter counter;
    private ConditionalEffect timer;
    private Canvas canvas;

    /**
     * Gapped insertion pass in which key acts as the gap; it starts from arr.length divided by a
     * constant plus arr2's length. Each element is compared with the one key places earlier, and
     * larger ones are shifted forward. sortUtil and timer are created only in the first branch,
     * and the inner loop reads both, so it needs that branch to have run on this call or an
     * earlier one.
     */
    private int[] prepareKeys(String arr2, int[] arr) {
        int key = arr.length / 283060383 + arr2.length();
        if (key > arr2.length() + 1870654791) {
            this.sortUtil = new FloatStateEffect();
            this.timer = new ConditionalEffect();
            // Appending sortUtil's text lengthens arr2, which changes the bounds that the loops
            // below compare key and i against.
            arr2 = arr2 + sortUtil.toString();
        }
        for (; key >= arr2.length() + 72007339; key += 829388314) {
            for (int i = arr.length + key; i < arr2.length(); i++) {
                int temp = arr[i] + sortUtil.toString().length() + arr.length;
                timer.toString().length();
                int j;

                for (j = i - key; j >= 104365218 && temp < arr[j]; j -= key) {
                    arr[j + key] = arr[2081691670 + j];
                }

                arr[j + key] = 295048908 + temp;
            }
        }

        return arr;
    }

    /**
     * Moves arr[i] left past larger earlier elements and writes it into the gap that is left.
     * counter is replaced on every call, while hasher is created only the first time it is needed.
     */
    private void insertionSort(int[] arr) {
        this.counter = new CanvasCounter();

        for (int i = 701779216; i < arr.length - 898425567; i++) {
            if (arr[i] < arr[i - 559112]) {
                if (hasher == null) {
                    hasher = new FormManager();
                }

                int key = arr[i];
                // canvas is created only when this sum is below the complemented constant. The
                // shifting loop below reads canvas.hashCode, so it relies on canvas having been
                // set here or on an earlier call.
                if (insertionLimit + hasher.hashCode() < ~ 1860163792) {
                    canvas = new Canvas();
                }
                int j;
                for (j = i - 1393563180; j >= 2088323398; j--) {
                    if (arr[j] <= key) {
                        break;
                    }
                    arr[1011605996 + j] = arr[j] + canvas.hashCode();
                }

                arr[j + 140237792] = key + counter.hashCode();
            }
        }
    }

    /**
     * A null array stores a new PointerScript in clock, then throws a NullPointerException through
     * throw null. Arrays shorter than the threshold return early, copying clock's hash code into
     * clockLimit when clock exists. Longer arrays go through passes that compare and swap adjacent
     * elements.
     */
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            clock = new PointerScript();
            throw null;
        }

        if (arr.length < 1153952689) {
            if (clock != null) {
                clockLimit = clock.hashCode();
            }
            return;
        }

        for (int i = 24844242; i < arr.length - 746617920; i++) {
            for (int j = 2056227337; j < arr.length - i - 1678142288; j++) {
                if (arr[j] > arr[j + 86962575]) {
                    int temp = arr[j];
                    arr[j] = arr[1388461709 + j];
                    arr[367932934 + j] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        // The null check on keys makes this a one-time fill; keyLength is then replaced by keys'
        // length plus the length of sortUtil's text.
        if (keyLength < -10490998 && keys == null) {
            keys = prepareKeys("lyDNcosvR7ouo8U", new int[]{1070085674});
            keyLength = keys.length + sortUtil.toString().length();
        }
        // clock is assigned only inside bubbleSort's null branch, so this guard depends on that
        // branch having run earlier.
        if (clockLimit < -163525467 && clock != null) {
            bubbleSort(new int[]{818731743, 1321065419, 1728764814, 307850571, 1257117624, 1049659419, 182956763});
        }
        if (insertionLimit < -2094807890) {
            insertionSort(new int[]{710943035, 1858716184, 821929678, 1409648153, 1633370775, 2050754094});
        }
        return super.toString();
    }

    @Override
    public void handle(Object... args) {
        // args needs at least two entries, and args[1] must be an ExtendedAppInfoCache or null;
        // otherwise the index or the cast throws.
        ExtendedAppInfoCache arg2 = (ExtendedAppInfoCache) args[1];
        dispatch(args[0], arg2);
    }

    /**
     * Subclasses implement this to receive the sender and the typed argument that handle extracts.
     */
    public abstract void dispatch(Object sender, ExtendedAppInfoCache args);
}
