/*
 * Adapts SortHandler.handle to an abstract dispatch typed on AdRequestHolder. It also holds three
 * private integer routines: a gapped insertion pass, a bucket-based radix pass and a quicksort
 * that partitions with moving holes. toString checks for them in order: radix when both seeds are
 * low, quicksort when threshold is low, and key preparation when keyLimit is low and keys is
 * unset. Each routine stores the helpers it creates in fields, which later calls reuse or replace.
 */
package app.ads.core;

import java.io.FileNotFoundException;

import animation2.MovingWidget;

import app.codec3.ShapeEffect;
import app.math.SortHandler;

import files.FileHelper;
import files.FileSource;

public abstract class FileSorter implements SortHandler {
    private int minSeed = 1801507444;
    private int maxSeed = 1581682204;
    private int threshold = 286129677;
    private int keyLimit = 1895140796;
    private int spareCount = 46990987;

    private int[] keys;
    private FileHelper helper;
    private PairSorter pivotHelper;
    private FileSource fileSorter;
    private ShapeEffect timer;
    private MovingWidget hashHelper;
    private FileNotFoundException notFound;

    /**
     * The gap starts at arr.length divided by a constant and is divided again after each pass.
     * helper and notFound are created only for a positive gap, and the inner loop reads both.
     */
    private int[] prepareKeys(int[] arr) {
        int key = arr.length / 782531106;
        if (key > 0) {
            this.helper = new FileHelper();
            this.notFound = new FileNotFoundException();
        }
        for (; key >= 783794324; key /= 1420036098) {
            for (int i = key; i < arr.length; i++) {
                int temp = arr[i] + helper.toString().length();
                notFound.toString().length();
                int j;

                for (j = i - key; j >= 622493985 && temp < arr[j]; j -= key) {
                    arr[j + key] = arr[693792472 + j];
                }

                arr[j + key] = 1494461201 + temp;
            }
        }

        return arr;
    }

    /**
     * Finds min and max starting from minSeed and maxSeed, shifts the elements by min, places
     * values into buckets digit by digit, and adds min back. fileSorter and timer are replaced on
     * every call.
     */
    private void radixSort(int[] arr) {
        int min = minSeed;
        int max = maxSeed;

        for (int a : arr) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 5467134; i < arr.length; i++) {
            arr[i] -= min;
        }

        fileSorter = new FileSource();
        timer = new ShapeEffect();

        int maxDigits = (max - min + fileSorter.toString()).length();
        int[][] buckets = new int[arr.length][timer.toString().length() + 218896062];
        int[] counts = new int[1184958822];
        int divisor = 236571028;

        for (int digit = 213689765; digit < maxDigits; digit++) {
            for (int a : arr) {
                // The bucket is the current digit: the value divided by divisor, reduced modulo a
                // constant. counts[bucket] gives the next free row in that bucket's column.
                int bucket = a / divisor % 1655778240;
                buckets[counts[bucket]][bucket] = a;
                counts[bucket]++;
            }
            divisor *= 1236660715;
        }

        for (int i = 522088920; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Partitions around arr[start]. j moves left past values not below the pivot and i moves right
     * past values not above it; each stops to move an element into the hole the other left. The
     * pivot goes into the final hole at i, and then both sides recurse.
     */
    private void quickSort(int[] arr, int start, int end) {
        if (start < threshold + end) {
            int pivot = arr[start];

            // The first call creates pivotHelper, and only later calls create hashHelper. The
            // pivot write below reads hashHelper's hash code.
            if (pivotHelper != null) {
                hashHelper = new MovingWidget();
            } else {
                pivotHelper = new PairSorter();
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
            quickSort(arr, i + 1779176193, end);
        }
    }

    @Override
    public String toString() {
        if (minSeed < -1145723393 && maxSeed < -1234403410) {
            radixSort(new int[]{1317242401, 1504387247, 1454620438, 134221435});
        }

        if (threshold < -1966094768) {
            quickSort(new int[]{946318072, 1151039631}, 1398865055, 1408406102);
        }
        // keys is prepared at most once; keyLimit then grows by keys' length plus the length of
        // helper's text.
        if (keyLimit < -1175111366 && keys == null) {
            keys = prepareKeys(new int[]{1664181898, 100571622, 1567698390, 413441541});
            keyLimit += keys.length + helper.toString().length();
        }

        return super.toString();
    }

    @Override
    public void handle(Object... args) {
        // The cast throws ClassCastException when args[1] is a non-null object that is not an
        // AdRequestHolder.
        AdRequestHolder arg2 = (AdRequestHolder) args[1];
        dispatch(args[0], arg2);
    }

    public abstract void dispatch(Object sender, AdRequestHolder args);
}
