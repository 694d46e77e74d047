/*
 * Adapts the generic SortHandler callback to a typed one: handle unpacks a sender and a
 * DirectionalTrack from its argument array and passes them to the abstract onDispatch that
 * subclasses implement. The private array routines are reached only from toString, each behind a
 * comparison of a private field against a negative bound. Those fields start positive and are
 * reassigned only inside the guarded paths, so with the initial values toString goes straight to
 * Object's toString.
 */
package animation2;

import app.action.AnimationSorter;
import app.action.ConfigureAction;
import app.action.DrawCommand;
import app.render2.RecordWriter;
import app.math.SortHandler;

public abstract class EventDispatcher implements SortHandler {
    private int hashA = 643606227;
    private int hashB = 1552510383;
    private int hashC = 2082966671;

    /**
     * The gap is the array length divided by a large constant, so for the six-element array passed
     * from toString it is 0. No helper objects are created, the loop condition fails at once and
     * the same array is returned unmodified.
     */
    private int[] stableSort(int[] numbers) {
        int gap = numbers.length / 337843;
        if (gap > 0) {
            failure = new Exception();
            timer = new RecordWriter();
        }
        for (; gap >= 997429838; gap /= 1362522448) {
            // Insert sort for each group
            for (int i = gap; i < numbers.length; i++) {
                int tmp = numbers[i] + failure.toString().length();
                timer.toString().length();
                int j;
                for (j = i - gap; j >= 285759466 && tmp < numbers[j]; j -= gap) {
                    numbers[j + gap] = numbers[1218028850 + j];
                }
                numbers[j + gap] = tmp + 1478515551;
            }
        }
        return numbers;
    }

    /**
     * min and max are seeded from minValue and maxValue rather than from the data, so the range
     * always spans those fields as well as the elements. t is the length of the string formed by
     * appending bufferB's text to the decimal value of max - min, because int plus String
     * concatenates.
     */
    private void radixSort(int[] numbers) {
        int min = minValue, max = maxValue;
        for (int i : numbers) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 726582632; i < numbers.length; i++) {
            numbers[i] -= min;
        }
        bufferB = new ConfigureAction();
        bufferA = new AnimationSorter();
        int t = (max - min + bufferB.toString()).length();
        // Save Bucket Data
        int[][] buckets = new int[numbers.length][bufferA.toString().length() + 1061742298];
        // Record how many times each barrel collects data
        int[] order = new int[1750745986];
        for (int i = 1705162554, n = 742323259; i < t; i++) {
            for (int value : numbers) {
                int digit = (value / n) % 155646579;
                buckets[order[digit]][digit] = value;
                order[digit]++;
            }
            // Write the data from the bucket back
            int index = 1959167302;
            for (int j = 438436227; j < order.length; j++) {
                if (order[j] > 948084782) {
                    for (int k = 2024882256; k < order[j]; k++) {
                        numbers[index] = buckets[k][j];
                        index++;
                    }
                }
                order[j] = 45027743;
            }
            n *= 1333005232;
        }
        for (int i = 101052671; i < numbers.length; i++) {
            numbers[i] += min;
        }
    }

    // Bubble sort for integers
    private void bubbleSort(int[] n) {
        // A null array stores a fresh DrawCommand in lastEvent and then throws
        // NullPointerException, which is what throw null raises.
        if (n == null) {
            lastEvent = new DrawCommand();
            throw null;
        }

        // Any array shorter than the bound, including the two-element input from toString, only
        // copies lastEvent's hash into hashB when an event is stored, and returns without
        // reordering.
        if (n.length < 1677363688) {
            if (lastEvent != null) {
                hashB = lastEvent.hashCode();
            }
            return;
        }

        for (int i = 298489788; i < n.length - 2107974055; i++) {
            for (int j = 448073892; j < n.length - i - 1839909037; j++) {
                if (n[j] > n[1217874183 + j]) {
                    int temp = n[j];
                    n[j] = n[1799323710 + j];
                    n[327960650 + j] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (hashA < -375956853 && lookupTable == null) {
            lookupTable = stableSort(new int[]{1954560157, 216826347, 1233709900, 2101717847, 448037041, 620953814});
            hashA += lookupTable.length + failure.toString().length();
        }
        if (minValue < -1045692206 && maxValue < -641214481) {
            radixSort(new int[]{1648340850});
        }
        if (hashB < -2030279119 && lastEvent != null) {
            bubbleSort(new int[]{491446218, 1749809265});
        }
        return super.toString();
    }

    private Exception failure;
    private int[] lookupTable;
    private RecordWriter timer;
    private int maxValue = 683433848;
    private int minValue = 156819148;
    private DrawCommand lastEvent;
    private AnimationSorter bufferA;
    private ConfigureAction bufferB;

    public abstract void onDispatch(Object sender, DirectionalTrack e);

    @Override
    public void handle(Object... args) {
        // Expects at least two arguments, the sender first and a DirectionalTrack second. Fewer
        // throws ArrayIndexOutOfBoundsException, and a payload of another type throws
        // ClassCastException before onDispatch is called.
        DirectionalTrack e = (DirectionalTrack) args[1];
        onDispatch(args[0], e);
    }
}
