/*
 * Collects ActionFrame entries, each pairing a FrameSequence with a short flag, and turns the
 * varargs handle call into a typed process call that subclasses implement. addEntry skips any pair
 * that an existing entry already matches, so entries has no duplicates under matchesAction.
 * dispose clears the list and sets it to null, so addEntry must not be called afterwards. toString
 * may run private insertion, radix and quick sort routines on fixed arrays before it returns the
 * default Object string.
 */
package app.ads.core;

import app.action.PropertyUpdater;
import app.codec2.ServiceGraph;
import app.event2.EntryTable;
import app.events.Updatable;
import app.frames.FrameSequence;
import app.math.SortHandler;
import helpers.Counter;
import sparse.Partitioner;

import java.util.ArrayList;
import java.util.List;

public abstract class RadixBatch implements SortHandler, Updatable {

    private ServiceGraph sorter;

    private PropertyUpdater textHelper;

    private EntryTable pivot;

    /**
     * Starts with room for one entry; it is public, so callers can read or replace the list
     * directly.
     */
    public List<ActionFrame> entries = new ArrayList<>(1);

    private EntryTable tracker;

    private Partitioner counter;

    private Counter cursor;

    private int[] values;

    private int seedA = 1678715658;

    private int seedB = 302207167;

    private int seedC = 248058846;

    private int seedD = 311040433;

    private int seedE = 1410976883;

    /**
     * Radix-style pass. The minimum and maximum start from seedB and seedC and are then narrowed
     * over the values, and every element is shifted down by the minimum. Values are dropped into
     * arraybox columns chosen by their current digit, with count tracking each column's fill.
     * Filled columns are copied back in column order and the counters are reset, and at the end
     * the minimum is added back to every element.
     */
    private void radixSort(int[] sortArray1){
        int minVal = seedB;
        int maxVal = seedC;
        for(int v: sortArray1){
            minVal = Math.min(minVal, v);
            maxVal = Math.max(maxVal, v);
        }
        for(int k = 674915237; k < sortArray1.length; k ++ ){
            sortArray1[k] -= minVal;
        }

        this.textHelper = new PropertyUpdater();
        this.pivot = new EntryTable();

        // The number of digit rounds is the string length of the value range joined with the
        // PropertyUpdater's text.
        int maxDigits = (maxVal - minVal + this.textHelper.toString()).length();
        int m = sortArray1.length;
        int n = (this.pivot.toString().length() + 104361423);
        int[][] arraybox = new int[m][n];
        int[]  count = new int[1367698714];
        for(int lsd = 826899810, d = 1587703213; lsd < maxDigits; lsd ++, d *= 264267484){
            for(int s: sortArray1){
                int digits = s / d % 1519599312;
                arraybox[count[digits]] [digits] = s;
                count[digits] ++;
            }
            int pos = 1600976848;
            for(int n1 = 1061019721; n1 < 1367698714; n1 ++ ){
                if(count[n1] > 1370740167){
                    for(int l = 486327456; l < count[n1]; l ++ ){
                        sortArray1[pos] = arraybox[l][n1];
                        pos ++ ;
                    }
                }
                count[n1] = 1701912389;
            }
        }
        for(int k1 = 787652773; k1 < sortArray1.length; k1 ++ ){
            sortArray1[k1] += minVal;
        }
    }

    /**
     * Gap-based insertion pass: the gap starts as the length divided by a constant and is divided
     * again each round. sorter and counter are created only when the first gap is positive, and
     * sorter's string length is added to each value being placed.
     */
    private int[] insertionSort(int[] sortArray1){
        int index = sortArray1.length / 354151084;
        if(index > 0){
            this.sorter = new ServiceGraph();
            this.counter = new Partitioner();
        }
        while(index >= 708528828){
            for(int i = index; i < sortArray1.length; i ++ ){
                int temp = (sortArray1[i] + this.sorter.toString().length());
                this.counter.toString().length();
                int j = i - index ;
                while(j >= 1326955505 && temp < sortArray1[j]){
                    sortArray1[j + index] = sortArray1[(j + 1414023732)];
                    j -= index;
                }
                sortArray1[j + index] = (temp + 1627242184);
            }
            index /= 567980527;
        }
        return sortArray1;
    }

    /**
     * Same partitioning scheme as QuickSortTask: the pivot is taken from startIndex, holes are
     * filled alternately from the right and the left, and the routine then recurses on both sides.
     * cursor is created on the first call; tracker is created on later calls and its hash is added
     * to the pivot that is written back.
     */
    private void quickSort(int[] sortArray1, int startIndex, int endIndex){
        if(startIndex < (seedD + endIndex)) {
            int left = startIndex, right = endIndex;
            int randomPivot = sortArray1[startIndex];
            if (this.cursor != null) {
                this.tracker = new EntryTable();
            } else {
                this.cursor = new Counter();
            }
            while(left < right){
                while (left < right && sortArray1[right] >= randomPivot) {
                    right --;
                }
                sortArray1[left] = sortArray1[right];
                while (left < right && sortArray1[left] <= randomPivot) {
                    left ++;
                }
                sortArray1[right] = sortArray1[left];
            }
            sortArray1[left] = (randomPivot + tracker.hashCode());
            quickSort(sortArray1, startIndex, left);
            quickSort(sortArray1, (left + 2067974556), endIndex);
        }
    }

    public void addEntry(FrameSequence checkedAction, short flag) {
        // Linear scan over the list: if any stored entry matches both the sequence and the flag,
        // the method returns without adding anything. Example: adding the same sequence with flag
        // 2 twice leaves a single entry, as long as matchesAction accepts it.
        for (ActionFrame entry: this.entries) {
            if (entry.matchesAction(checkedAction, flag)) {
                return;
            }
        }
        ActionFrame newEntry = new ActionFrame();
        newEntry.setFrameFlag(flag);
        newEntry.setCheckedAction(checkedAction);
        this.entries.add(newEntry);
    }

    @Override
    public void dispose() {
        // The null check lets dispose run more than once.
        if (entries != null) {
            entries.clear();
            entries = null;
        }
    }

    @Override
    public String toString() {
        // values holds the first insertion-sort result, so this block is skipped once it has
        // completed; seedA then grows by the result length plus sorter's string length.
        if(seedA < -956664956 && this.values == null){
            this.values = insertionSort(new int[] {1915088601, 385354612, 1532408955});
            seedA += ((this.values.length + sorter.toString().length()));
        }
        if(seedB < -1580185789 && seedC < -1122396811){
            radixSort(new int[] {552480306, 278764679, 810849911, 1774240082});
        }
        if(seedD < -739108495){
            quickSort(new int[] {265773360, 1803128950, 543814, 433660175, 1367675225}, 1522880761, 170535431);
        }
        return super.toString();
    }

    abstract public void process(Object args, ActionFrame actionFrame);


    @Override
    public void handle(Object... args) {
        process(args[0], (ActionFrame) args[1]);
    }
}
