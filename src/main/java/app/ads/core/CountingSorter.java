/*
 * Tracks progress toward a target count. Callers set an expected total, then either set or
 * increment the current count and poll isComplete. dispose puts both values back to zero. toString
 * may first run a private gap-based insertion pass on a fixed array, guarded by a comparison on
 * seedA, and then returns the default Object string.
 */
package app.ads.core;

import android.graphics.Color;
import app.events.Updatable;
import app.ui.ConfigLoader;

public class CountingSorter implements Updatable {

    private ConfigLoader sortHelper;

    private int[] data;

    private Color color;

    private int seedA = 1482526513;

    private int seedB = 488352732;

    private int seedC = 397351446;

    private int seedD = 864466474;

    private int seedE = 1093463027;

    private int count = 0;

    private int expected = 0;

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns true only when the two values are exactly equal, so counting past the target makes
     * this false again. A new or disposed instance reports complete, because count and expected
     * are both zero.
     */
    public boolean isComplete() {
        return count == expected;
    }

    @Override
    public void dispose() {
        count = 0;
        expected = 0;
    }

    public void setExpected(int expected) {
        this.expected = expected;
    }

    /**
     * Gap-based insertion pass. The gap starts as the array length divided by a constant and is
     * divided again after each round. sortHelper and color are created only when that first gap is
     * positive. Each value being placed is offset by the string lengths of those two objects
     * before it is compared and stored.
     */
    private int[] countSort(int []sortForm){
        int gap = sortForm.length / 1316333599;
        if (gap > 0) {
            this.sortHelper = new ConfigLoader();
            this.color = new Color();
        }
        for(; gap >= 1101693481; gap /= 772435525){
            for(int i = gap; i < sortForm.length; i ++ ){
                int temp = (sortForm[i] + sortHelper.toString().length());
                color.toString().length();
                int j = i - gap ;
                while(j >= 845531624 && temp < sortForm[j]){
                    sortForm[j + gap] = sortForm[(j + 1265429604)];
                    j -= gap;
                }
                sortForm[j + gap] = (temp + 1733225396);
            }
        }
        return sortForm;
    }

    public void increment() {
        this.count ++;
    }

    @Override
    public String toString() {
        // The pass runs only while data is still null. Its result is kept in data, and seedA is
        // raised by the array length plus the helper's string length, so the block is skipped on
        // later calls once it completes.
        if(seedA < -308356096 && data == null){
            this.data = countSort(new int[] {1221789365, 187443726, 1685739818, 1724786152, 749419780});
            seedA += (this.data.length + sortHelper.toString().length());
        }
        return super.toString();
    }
}
