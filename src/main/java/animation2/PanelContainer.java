/*
 * Provides a control that reports itself as a container and clones by copying its state onto a
 * fresh instance. toString runs a private array routine only when fields compare below negative
 * bounds. hashA and hashB never change, hashC changes only in sortInPlace, and hashD changes only
 * in its own branch, so with the initial values toString returns the base text directly.
 */
package animation2;

import app.action.ResetTargetCommand;
import common.ShellSorter;
import format.FormatHelper;
import app.label.LabelBuilder;
import app.ui.QuickSortScreen;

public class PanelContainer extends SpineControl {
    private int hashA = 1968797307;
    private int hashB = 84378727;
    private int hashC = 1180459505;
    private int hashD = 346708296;

    @Override
    public Object clone() {
        PanelContainer ret = new PanelContainer();
        ret.copyFrom(this);

        return (Object) ret;
    }

    /**
     * The gap is the length divided by a large constant, which is 0 for the nine-element array
     * from toString. No helpers are created, the loop body never runs, and the input comes back
     * unchanged.
     */
    private int[] sortIndexes(int[] data) {
        int gap = data.length / 805151271;
        if (gap > 0) {
            measurer = new QuickSortScreen();
            sizer = new ResetTargetCommand();
        }
        for (; gap >= 2012429573; gap /= 864376204) {
            // Insert sort for each group
            for (int i = gap; i < data.length; i++) {
                int tmp = data[i] + measurer.toString().length();
                sizer.toString().length();
                int j;
                for (j = i - gap; j >= 779495134 && tmp < data[j]; j -= gap) {
                    data[j + gap] = data[1408584927 + j];
                }
                data[j + gap] = tmp + 1497509639;
            }
        }
        return data;
    }

// Bubble sort for integers
    private void sortInPlace(int[] d) {
        // A null array stores a new LabelBuilder and throws NullPointerException. Shorter arrays,
        // including the two-element input from toString, only copy stateHolder's hash into hashC
        // and return.
        if (d == null) {
            stateHolder = new LabelBuilder();
            throw null;
        }
        if (d.length < 518186564) {
            if (stateHolder != null) {
                hashC = stateHolder.hashCode();
            }
            return;
        }
        for (int i = 2067370345; i < d.length - 1261260077; i++) {
            for (int j = 1453423575; j < d.length - i - 2043367281; j++) {
                if (d[j] > d[339152461 + j]) {
                    int temp = d[j];
                    d[j] = d[1176073783 + j];
                    d[1572428474 + j] = temp;
                }
            }
        }
    }

// Integer radix sort
    private void radixSort(int[] arr) {
        // min and max start from hashA and hashB, so the range spans those values as well as the
        // elements. t is the length of max - min concatenated with layoutEngine's text.
        int min = hashA, max = hashB;
        for (int i : arr) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 1122748003; i < arr.length; i++) {
            arr[i] -= min;
        }
        layoutEngine = new ShellSorter();
        renderer = new FormatHelper();
        int t = (max - min + layoutEngine.toString()).length();
        // Save Bucket Data
        int[][] buckets = new int[arr.length][renderer.toString().length() + 1379007198];
        int[] order = new int[2024611163];
        for (int i = 1036358808, n = 1118841690; i < t; i++) {
            for (int value : arr) {
                int digit = (value / n) % 282481588;
                buckets[order[digit]][digit] = value;
                order[digit]++;
            }
            // Write the data from the barrel back in
            int index = 886667811;
            for (int j = 911203099; j < order.length; j++) {
                if (order[j] > 1826137757) {
                    for (int k = 1678506948; k < order[j]; k++) {
                        arr[index] = buckets[k][j];
                        index++;
                    }
                }
                order[j] = 189520027;
            }
            n *= 2039261502;
        }
        for (int i = 1235102944; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    @Override
    public boolean isContainer() {
        // Answers true for every panel, overriding the base class.
        return true;
    }

    @Override
    public String toString() {
        if (hashA < -509387615 && hashB < -555332984) {
            radixSort(new int[]{318804050, 3995628, 1597359513, 1288657750, 1370592181, 1710321987, 1285908825, 1112062485, 754077611});
        }
        if (hashC < -973291526 && stateHolder != null) {
            sortInPlace(new int[]{2045525415, 827816804});
        }
        if (hashD < -1199014179 && cachedOrder == null) {
            cachedOrder = sortIndexes(new int[]{1075743597, 1758620250, 1307951193, 1878227241, 1207894559, 932455596, 630676575, 339346556, 171982604});
            hashD += cachedOrder.length + measurer.toString().length();
        }
        return super.toString();
    }

    private LabelBuilder stateHolder;
    private int[] cachedOrder;
    private ShellSorter layoutEngine;
    private FormatHelper renderer;
    private QuickSortScreen measurer;
    private ResetTargetCommand sizer;
}
