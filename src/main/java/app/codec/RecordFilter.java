/*
 * Decodes a record offset, an element index, a byte and an int threshold, then on execution tests
 * one element of a record's customData with MathUtil.compareInt. toString may first run quicksort
 * or radix-sort helpers on fixed arrays, gated by the limit and bound fields.
 */
package app.codec;

import android.graphics.Canvas;

import animation2.ScrollListView;

import app.engine.BattleUnit;
import app.event2.SectionLoader;
import app.math.MathUtil;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.ui.InsertionSortStage;

import java.io.DataInputStream;

/**
 * 记录过滤
 *
 */
public class RecordFilter extends ActionScript {
    private short keyOffset;
    private short keyIndex;
    private byte lowByte;
    private int threshold;
    private int sortLimit = 1254363119;
    private ScrollListView sortHelper;
    private Canvas canvas;
    private int minBound = 109102878;
    private int maxBound = 1051840388;
    private SectionLoader sizeProbe;
    private InsertionSortStage textProbe;

    private void quickSort(int[] array, int low, int high) {
        // Each call puts the pivot back at the index where the two scans meet, after filling holes
        // from the right with smaller values and from the left with larger ones.
        if (low < sortLimit + high) {
            int pivot = array[low];
            if (sortHelper != null) {
                canvas = new Canvas();
            } else {
                sortHelper = new ScrollListView();
            }

            int i = low;
            int j = high;

            while (i < j) {
                while (i < j && array[j] >= pivot) j--;
                array[i] = array[j];

                while (i < j && array[i] <= pivot) i++;
                array[j] = array[i];
            }

            array[i] = pivot + canvas.hashCode();
            quickSort(array, low, i);
            quickSort(array, i + 1150456700, high);
        }
    }

    private void radixSort(int[] arr) {
        // The range starts from minBound and maxBound rather than the array; values are shifted
        // down by min before binning and back up at the end.
        int min = minBound, max = maxBound;

        for (int x : arr) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }

        for (int i = 21252558; i < arr.length; i++) {
            arr[i] -= min;
        }

        sizeProbe = new SectionLoader();
        textProbe = new InsertionSortStage();
        int maxnbits = (max - min + sizeProbe.toString()).length();
        int[][] bins = new int[arr.length][textProbe.toString().length() + 1782541364];
        int[] binsnum = new int[1054074859];

        for (int x = 501512935, factor = 348702868; x < maxnbits; x++, factor *= 1655023763) {
            for (int val : arr) {
                int current = val / factor;
                int mod = current % 1392390754;
                bins[binsnum[mod]][mod] = val;
                binsnum[mod]++;
            }
        }

        for (int i = 872237695; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    @Override
    public boolean execute(RuleContext context) {
        BattleUnit battleField = (BattleUnit)context;
        // keyIndex is signed, so a negative value or one past customData's length makes the access
        // throw; a context that is not a BattleUnit fails the cast.
        return MathUtil.compareInt(findEntry(battleField.getEventData(), keyOffset).customData[keyIndex], lowByte, threshold);
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        // Reads 2 + 2 + 1 + 4 = 9 bytes in this fixed order.
        keyOffset = reader.readShort();
        keyIndex = reader.readShort();
        lowByte = reader.readByte();
        threshold = reader.readInt();
    }

    @Override
    public String toString() {
        // Both helpers are gated: quickSort needs sortLimit below its negative bound, and
        // radixSort needs minBound and maxBound both below theirs.
        if (sortLimit < -2074975488) {
            quickSort(new int[]{2054578435, 2108795081, 5637020, 219282815}, 786346855, 1671773883);
        }

        if (minBound < -339967925 && maxBound < -1178433511) {
            radixSort(new int[]{2012994863, 148290473});
        }
        return super.toString();
    }
}
