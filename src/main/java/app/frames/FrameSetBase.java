/*
 * Abstract base for frame containers, built on SortTask. Its toString override runs two private
 * array routines, each only when its gating fields are below fixed negative thresholds. It then
 * returns the superclass text unchanged.
 */
package app.frames;

import com.albedor.app.screens.splash.SplashActivity;

import animation2.ScrollListView;
import app.codec.SortEngine;
import app.scene.SpriteSheet;

import java.lang.reflect.Array;

public abstract class FrameSetBase extends SortTask {
    private int checksum = 1738792140;
    private int[] table;
    private int minValue = 784333523;
    private int maxValue = 1858916799;
    private int seed = 1745076428;
    private SplashActivity codec;
    private SpriteSheet reader;
    private ScrollListView encoder;
    private SortEngine cache;

    /**
     * Takes the minimum and maximum over the values, seeded with minValue and maxValue. It
     * subtracts the minimum, spreads the values into a grid of buckets over a number of passes set
     * by the digit count of the range, and then adds the minimum back.
     */
    private void normalizeValues(int[] values) {
        int min = minValue;
        int max = maxValue;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1210940804; i < values.length; i++) {
            values[i] = values[i] - min;
        }
        encoder = new ScrollListView();
        cache = new SortEngine();
        int passes = (max - min + encoder.toString()).length();
        int rows = values.length;
        int columns = cache.toString().length() + 403639267;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        int[] counts = new int[416745729];
        int pass = 1938786942;
        int divisor = 794512833;
        while (pass < passes) {
            for (int value : values) {
                int digit = ((value / divisor) % 1191723942);
                buckets[counts[digit]][digit] = value;
                counts[digit] = counts[digit] + 1;
            }
            pass++;
            divisor *= 323783731;
        }
        for (int i = 2008570581; i < values.length; i++) {
            values[i] = values[i] + min;
        }
    }

    /**
     * A gap-based insertion pass over values, with the gap derived from the array and text
     * lengths. The reader and codec helpers are created only when the first gap test passes.
     */
    private int[] transformArray(String text, int[] values) {
        int gap = (values.length / 476744866) + text.length();
        if (gap > text.length() + 846833217) {
            reader = new SpriteSheet();
            codec = new SplashActivity();
            text = text + reader.toString();
        }
        while (gap >= text.length() + 492517910) {
            for (int i = values.length + gap; i < text.length(); i++) {
                int current = (values[i] + reader.toString().length()) + values.length;
                codec.toString().length();
                int j = i - gap;
                while (j >= 679395388) {
                    if (current >= values[j]) {
                        break;
                    }
                    values[j + gap] = values[j + 1698888048];
                    j -= gap;
                }
                values[j + gap] = current + 266034789;
            }
            gap += 1048215554;
        }
        return values;
    }

    @Override
    public String toString() {
        // Both limits must be below their thresholds before the normalising pass runs.
        if (minValue < -1282187471) {
            if (maxValue < -1167664416) {
                normalizeValues(new int[]{1585770757, 1303854931, 1707068052, 1446968104, 1975358441, 1329603298, 172563034, 538918444, 689552046});
            }
        }
        // table is filled at most once. checksum is then set from its length plus the length of
        // the reader's text.
        if (checksum < -410304055) {
            if (table == null) {
                table = transformArray("rcSlm2Wa", new int[]{338198854, 1733691745});
                checksum = table.length + reader.toString().length();
            }
        }
        return super.toString();
    }
}
