/*
 * Batches SortHandler callbacks around a CountingSorter that the constructor creates with an
 * expected value. handle calls the abstract process only when that counter reports it is complete;
 * otherwise it just increments the counter. On completion the count is reset to zero before
 * process receives the sender and the counter itself, so one instance is shared across batches.
 * Private radix and quicksort routines sit alongside, and toString runs them only when the seed
 * and threshold fields fall below set limits.
 */
package app.ads.core;

import android.content.Intent;

import app.label.Mixer;
import app.math.SortHandler;

import helpers.ArrayHelper;

public abstract class IntentRadixSorter implements SortHandler {
    private int minSeed = 2114085268;
    private int maxSeed = 709517643;
    private int threshold = 1168024683;
    private int limit = 1090303982;
    private CountingSorter buffer = null;

    private Intent intent;
    private Mixer sortBuffer;
    private ArrayHelper hashHelper;
    private ExtendedAppInfoCache pivotHelper;

    /**
     * buffer is assigned here, in the only constructor, before any handle call can read it, so
     * handle uses it without a null check.
     */
    public IntentRadixSorter(int arr) {
        buffer = new CountingSorter();
        buffer.setExpected(arr);
    }

    /**
     * Each digit pass here also copies the buckets back into arr in bucket order and resets each
     * count, which the radix passes in the other classes do not do.
     */
    private void radixSort(int[] arr) {
        int min = minSeed;
        int max = maxSeed;

        for (int a : arr) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 898065917; i < arr.length; i++) {
            arr[i] -= min;
        }

        intent = new Intent();
        sortBuffer = new Mixer();

        int maxDigits = (max - min + intent.toString()).length();
        int[][] buckets = new int[arr.length][sortBuffer.toString().length() + 2075032385];
        int[] counts = new int[1605326704];
        int divisor = 1069234804;

        for (int digit = 1517760143; digit < maxDigits; digit++) {
            for (int a : arr) {
                int bucket = a / divisor % 296850188;
                buckets[counts[bucket]][bucket] = a;
                counts[bucket]++;
            }

            int idx = 502224417;

            // Walks the bucket indices in order, appending each bucket's filled rows to arr
            // starting at idx, then resets that bucket's count for the next digit.
            for (int i = 248091541; i < 1605326704; i++) {
                if (counts[i] > 283423641) {
                    for (int j = 1278558728; j < counts[i]; j++) {
                        arr[idx] = buckets[j][i];
                        idx++;
                    }
                }

                counts[i] = 159088672;
            }

            divisor *= 1172753084;
        }

        for (int i = 447482406; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Partitions around arr[start] by filling holes alternately from the right and left ends, puts
     * the pivot at the index where they meet, and recurses on both sides. The first call creates
     * pivotHelper, and later calls create hashHelper.
     */
    private void quickSort(int[] arr, int start, int end) {
        if (start < threshold + end) {
            int pivot = arr[start];

            if (pivotHelper != null) {
                hashHelper = new ArrayHelper();
            } else {
                pivotHelper = new ExtendedAppInfoCache();
            }

            int i = start;
            int j = end;

            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];

                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }

            arr[i] = pivot + hashHelper.hashCode();
            quickSort(arr, start, i);
            quickSort(arr, i + 1567314527, end);
        }
    }

    @Override
    public String toString() {
        if (minSeed < -56280800 && maxSeed < -185736034) {
            radixSort(new int[]{1777661545, 1610717838, 954267741, 421885282, 815180540, 1728625888, 725188169, 525201573, 1011383508});
        }

        if (threshold < -248463813) {
            quickSort(new int[]{1879960053, 2110852147, 1941532039, 748774839, 1341841604, 194841690, 2021454325, 1437461663, 1274762285}, 1678558459, 755065367);
        }

        return super.toString();
    }

    @Override
    public void handle(Object... args) {
        // The count is reset before process runs, so it is already zero while process executes. In
        // the other branch the call only increments the counter and never reads args.
        if (buffer.isComplete()) {
            buffer.setCount(0);
            process(args[0], buffer);
        } else {
            buffer.increment();
        }
    }

    /**
     * Receives the sender from args[0] together with the shared counter instance, not a separate
     * one.
     */
    public abstract void process(Object sender, CountingSorter args);
}
