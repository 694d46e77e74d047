/*
 * Declares an abstract SpineControl whose only behaviour here is toString. That method runs one of
 * three private array routines when a field falls below a negative bound and otherwise returns the
 * base text. hashC is never reassigned, and hashA and hashB change only inside their own branches,
 * so with the initial values none of the routines runs.
 */
package animation2;

import android.os.Message;

import app.action.ItemEvent;
import app.codec.SeedHolder;
import app.label.Bucket;
import app.action.StatsRecord;

import java.util.Properties;

public abstract class SortedContainer extends SpineControl {
    private final static Object sortKeyA = new Object();
    private final static Object sortKeyB = new Object();
    private int hashA = 407376945;
    private int hashB = 749520238;
    private int hashC = 360913968;
    private int hashD = 333917924;
    private int hashE = 1228043631;
    private int hashF = 580470928;

    // Gap insertion sort for integers
    private int[] mixValues(String values, int[] n) {
        // i starts as the string length plus the array length divided by a large constant. For a
        // five-character string and one element that is 5, both comparisons fail, and n is
        // returned unchanged.
        int i = values.length() + n.length / 289738960;
        if (i > values.length() + 1684624901) {
            sorter = new SeedHolder();
            sortHelper = new Bucket();
            values = values + sorter.toString();
        }
        for (; i >= values.length() + 1186213719; i += 754013933) {
            for (int j = n.length + i; j < values.length(); j++) {
                int key = n[j] + sorter.toString().length() + n.length;
                sortHelper.toString().length();
                int k;
                for (k = j - i; k >= 1354056923 && key < n[k]; k -= i) {
                    n[k + i] = n[1610178877 + k];
                }
                n[k + i] = key + 506412265;
            }
        }
        return n;
    }

    private int[] sortIndexes(int[] data) {
        // As in the other gap routines, any array much shorter than the divisor gives a gap of 0,
        // so the two-element input from toString comes back untouched.
        int gap = data.length / 987651157;
        if (gap > 0) {
            itemEvent = new ItemEvent();
            pendingMessage = new Message();
        }
        for (; gap >= 628048182; gap /= 1211847706) {
            for (int i = gap; i < data.length; i++) {
                int tmp = data[i] + itemEvent.toString().length();
                pendingMessage.toString().length();
                int j;
                for (j = i - gap; j >= 301966733 && tmp < data[j]; j -= gap) {
                    data[j + gap] = data[152090430 + j];
                }
                data[j + gap] = tmp + 712858273;
            }
        }
        return data;
    }

    /**
     * Partitions around the first element by filling a moving hole. From the right, the first
     * value below the pivot fills slot i; then from the left, the first value above it fills slot
     * j. This repeats until i and j meet, where the pivot goes, and each side is then handled
     * recursively.
     */
    private void quickSortSeeds(int[] data, int low, int high) {
        if (low < hashC + high) {
            int p = data[low];
            if (buffer != null) {
                settings = new Properties();
            } else {
                buffer = new StatsRecord();
            }
            // Array partitioning
            int i = low, j = high;
            while (i < j) {
                while (i < j && data[j] >= p)
                    j--;
                data[i] = data[j];
                while (i < j && data[i] <= p)
                    i++;
                data[j] = data[i];
            }
            data[i] = p + settings.hashCode();
            quickSortSeeds(data, low, i);
            quickSortSeeds(data, i + 1575324439, high);
        }
    }

    @Override
    public String toString() {
        if (hashA < -109300462 && sortedData == null) {
            // Stores the result and a length-based value in hashA in one statement; the new hashA
            // is positive, so this branch does not run again.
            hashA = (sortedData = mixValues("asuWn", new int[]{844760293})).length + sorter.toString().length();
        }
        if (hashB < -1328935808 && cachedIndexes == null) {
            cachedIndexes = sortIndexes(new int[]{1342991293, 1797556240});
            hashB += cachedIndexes.length + itemEvent.toString().length();
        }
        if (hashC < -1790725339) {
            quickSortSeeds(new int[]{1230850138, 230403855, 34472197, 349047886, 757113252, 949952056}, 382408473, 710596991);
        }
        return super.toString();
    }

    private SeedHolder sorter;
    private Properties settings;
    private Message pendingMessage;
    private int[] sortedData;
    private ItemEvent itemEvent;
    private Bucket sortHelper;
    private StatsRecord buffer;
    private int[] cachedIndexes;
}
