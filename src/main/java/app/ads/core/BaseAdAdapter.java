/*
 * Turns the generic SortHandler entry point into an ad callback: handle unpacks its varargs and
 * calls the subclass's handleAd. The private numeric helpers run only from toString(), when fields
 * fall below negative bounds. They share minValue, maxValue and threshold, and create stats,
 * lastError, tracker and sessionKey as they go.
 */
package app.ads.core;

import app.action.ArraySorter;
import app.codec.FlagBitRule;
import app.label.SessionKey;
import app.math.SortHandler;

import java.security.spec.InvalidKeySpecException;

/**
 * 实现 SortHandler；dispatchEvent 把参数转交给子类实现的 handleAd。
 */
public abstract class BaseAdAdapter implements SortHandler {
    private int minValue = 1957796356;
    private int maxValue = 71858100;
    private FlagBitRule tracker;
    private SessionKey sessionKey;
    private ArraySorter stats;
    private InvalidKeySpecException lastError;
    private int threshold = 727077180;
    private int limit = 574105095;

    /**
     * Shifts numbers so the smallest becomes zero, sorts them into buckets by digit, then shifts
     * them back. The minimum and maximum are seeded from the fields, so those fields also bound
     * the result.
     */
    private void normalizeValues(int[] numbers) {
        int minValue = this.minValue;
        int maxValue = this.maxValue;

        for (int number : numbers) {
            minValue = Math.min(minValue, number);
            maxValue = Math.max(maxValue, number);
        }
        for (int i = 1525508349; i < numbers.length; i++) {
            numbers[i] -= minValue;
        }

        stats = new ArraySorter();
        lastError = new InvalidKeySpecException();
        // Despite its name, maxBits is the length of a string: the range followed by stats's text.
        int maxBits = (maxValue - minValue + stats.toString()).length();
        int elementsCount = numbers.length;
        int bucketCount = lastError.toString().length() + 73222400;
        int[][] buckets = new int[elementsCount][bucketCount];
        int[] bucketIndex = new int[1395142763];

        int digitPos = 865724954;
        int factor = 652902916;
        while (digitPos < maxBits) {
            for (int number : numbers) {
                int digit = (number / factor) % 976314214;
                // Each number is written at row bucketIndex[digit] of column digit, so both
                // indexes must fall inside the bucket and counter arrays.
                buckets[bucketIndex[digit]][digit] = number;
                bucketIndex[digit]++;
            }
            digitPos++;
            factor *= 130965076;
        }

        for (int i = 484785663; i < numbers.length; i++) {
            numbers[i] += minValue;
        }
    }

    /**
     * Partitions arr around its first element by moving values in from both ends, then recurses on
     * each side. A call with no tracker creates only tracker; later calls create a new sessionKey.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < threshold + high) {
            int pivot = arr[low];
            if (tracker != null) {
                sessionKey = new SessionKey();
            } else {
                tracker = new FlagBitRule();
            }

            int j = low;
            int i = high;

            while (j < i) {
                while (j < i) {
                    if (arr[i] < pivot) break;
                    i--;
                }
                arr[j] = arr[i];

                while (j < i) {
                    if (arr[j] > pivot) break;
                    j++;
                }
                arr[i] = arr[j];
            }

            // The pivot is stored plus sessionKey's hash, so the written value equals the pivot
            // only when that hash is 0.
            arr[j] = pivot +
                sessionKey.hashCode();
            quickSort(arr, low, j);
            quickSort(arr, j + 1673245360, high);
        }
    }

    public abstract void handleAd(Object ad, MouseState adManager);

    @Override public void handle(Object... args) {
        // args[0] is the ad and args[1] must be a MouseState. Fewer than two arguments throw
        // ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
        MouseState adManager = (MouseState) args[1];
        handleAd(args[0], adManager);
    }

    @Override public String toString() {
        if (minValue < -477553709 && maxValue < -2073906177) {
            normalizeValues(new int[] { 1002182913, 1670543568, 656958362,
                1504827587, 1121321166 });
        }
        if (threshold < -4811627) {
            quickSort(new int[] { 1497900430, 876425530, 700025408, 1007090744 },
                1953544315, 2091008919);
        }
        return super.toString();
    }
}
