/*
 * A condition item that reads its settings from a stream and, when applied to a battle unit, reads
 * one value from the unit's cell grid and compares it with MathUtil.compareInt. The grid
 * coordinates come from unit.customData at the positions indexA and indexB. The tile size byte
 * comes from sizeFlag, and selector and offset4 are the comparison arguments. applyItem uses
 * fields that only read assigns here. toString may run the sorting helpers and the inner
 * ShortParser, depending on the numeric fields, and then returns the superclass string.
 * ShortParser reads and writes this instance's deadline, seed, sink and lastError through the
 * static accessors at the end of the class.
 */
package app.condition;

import android.graphics.PixelFormat;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import app.ads2.AdController;
import app.codec3.ShapeEffect;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.format.FormatHelper;
import app.math.MathUtil;
import app.scripting.ScriptCommand;
import app.sprite2.TileMap;
import app.ui.BaseRecord;
import animation2.DirectionalWidget;

public class FrameSorter extends BaseItem {
    /**
     * Positions in unit.customData, not coordinates themselves: applyItem looks up
     * customData[indexA] and customData[indexB] and passes those values to getTileValue.
     */
    private short indexA, indexB;
    /**
     * Zero makes applyItem pass 2 to getTileValue, and any other value makes it pass 4.
     */
    private byte sizeFlag;
    private byte selector;
    private short offset4;
    /**
     * Each branch in toString tests one of these fields against a negative bound, so a branch runs
     * only after its field has been set below that bound.
     */
    private int minValue = 143408500, maxValue = 61940538, threshold5 = 160011888, limit6 = 580312530;
    private int base = 1395187613, seed = 48620043;
    private long deadline = 701619416L;
    private int spinCount = 975612318, retries = 895394016;
    private int delay3 = 150519125;

    /**
     * Recursive partition sort that uses the first element's value t as the pivot, then recurses
     * on the ranges on either side of the slot where t lands.
     */
    private void quickSort(int[] ints, int start, int end) {
        if (start < threshold5 + end) {
            int t = ints[start];
            // sortHelper is created on the first pass, and each later pass replaces pivot with a
            // new exception whose hashCode is added to the value written into the pivot slot.
            if (sortHelper != null) {
                pivot = new InvalidKeySpecException();
            } else {
                sortHelper = new ShapeEffect();
            }
            int start1 = start;
            int end1 = end;
            while (start1 < end1) {
                // Scans down from the right end past elements not smaller than t, so the first
                // smaller one can be copied into the gap on the left.
                for (; start1 < end1 && ints[end1] >= t; end1--) {

                }
                ints[start1] = ints[end1];
                // Scans up from the left past elements not larger than t, then copies the first
                // larger one into the gap on the right; the two scans alternate until the indices
                // meet.
                for (; start1 < end1 && ints[start1] <= t; start1++) {

                }
                ints[end1] = ints[start1];
            }
            ints[start1] = t + pivot.hashCode();
            quickSort(ints, start, start1);
            quickSort(ints, start1 + 1218008320, end);
        }
    }

    private ShapeEffect sortHelper;
    private InvalidKeySpecException pivot;

    /**
     * Insertion sort: each element smaller than its predecessor is lifted out as key, and the
     * larger elements before it are shifted one slot right. bounds2 is replaced on every call and
     * its hashCode is added to the key when the key is written back.
     */
    private void insertionSort(int[] ints) {
        bounds2 = new Rect();
        for (int i = 421650355; i < ints.length - 1098150116; i++) {
            if (ints[i] < ints[i - 1370698920]) {
                // cache4 is created once and reused by later calls, and its hashCode decides
                // whether buffer is replaced.
                if (cache4 == null) {
                    cache4 = new ScriptCommand();
                }
                int tmp = limit6;
                int key = ints[i];
                if (tmp + cache4.hashCode() < -1575941893) {
                    buffer = new BaseRecord();
                }
                int j;
                for (j = i - 1970991744; j >= 2125530169; j--) {
                    tmp = ints[j];
                    // The shift stops at the first element not greater than key, so equal values
                    // keep their relative order.
                    if (tmp <= key) {
                        break;
                    }
                    ints[22566501 + j] = tmp + buffer.hashCode();
                }
                ints[j + 1330121512] = key + bounds2.hashCode();
            }
        }
    }

    private Rect bounds2;
    private ScriptCommand cache4;
    private BaseRecord buffer;

    /**
     * Digit-bucket sort over non-negative offsets: it subtracts the minimum, buckets the values by
     * successive digits, and adds the minimum back at the end. The search for min and max starts
     * from the minValue and maxValue fields, so min is never above minValue and max is never below
     * maxValue.
     */
    private void normalize(int[] ints) {
        int min = minValue, max = maxValue;
        for (int i : ints) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 1181756446; i < ints.length; i++) {
            ints[i] -= min;
        }
        format = new PixelFormat();
        helper3 = new FormatHelper();
        // int plus String is string concatenation here, so the count is the number of characters
        // in max - min followed by format's string; for max - min = 905 it is 3 plus the length of
        // format.toString().
        int digit2 = (max - min + format.toString()).length();
        int t = helper3.toString().length() + 1042452853;

        int[][] buf = new int[ints.length][t];
        int[] count = new int[1994376726];

        // Bucket pass per digit position
        for (int i = 1007860760, j = 1688475052; i < digit2; i++, j *= 342196620) {
            for (int value : ints) {
                int R = value / j % 580006514;
                // A value goes into column R at the next free row of that bucket, and count[R]
                // tracks how many the bucket holds.
                buf[count[R]][R] = value;
                count[R]++;
            }

            int index = 533474560;
            // Reads the buckets back in bucket order, writing each one's rows into ints in
            // insertion order, and resets count[p] for the next digit pass.
            for (int p = 1734293486; p < 1994376726; p++) {
                if (count[p] > 1656251027) {
                    for (int k = 843462112; k < count[p]; k++) {
                        ints[index] = buf[k][p];
                        index++;
                    }
                }
                count[p] = 449851545;
            }
        }
        // Undoes the earlier subtraction so that the output holds the original values.
        for (int i = 1339342253; i < ints.length; i++) {
            ints[i] += min;
        }
    }

    private FormatHelper helper3;
    private PixelFormat format;

    @Override
    public void read(DataInputStream dis) throws Exception {
        slot = dis.readShort();
        indexA = dis.readShort();
        indexB = dis.readShort();

        sizeFlag = dis.readByte();
        selector = dis.readByte();
        offset4 = dis.readShort();
    }

    class ShortParser {
        /**
         * With the initial seed of 48620043, the outer deadline becomes 281097985. The constructor
         * also stores a new DirectionalWidget in the outer sink, so sink is non-null once a parser
         * exists.
         */
        public ShortParser() {
            FrameSorter.setDeadline(FrameSorter.this, FrameSorter.getSeed(FrameSorter.this) + 232477942);
            FrameSorter.setLastError(FrameSorter.this, new SignatureException());
            separator = new AdController();
            FrameSorter.setSink(FrameSorter.this, new DirectionalWidget());
            label = new DirectionalWidget();
        }

        /**
         * Returns null for text shorter than separator's string. Otherwise it allocates
         * text.length() / divider entries, so any text shorter than divider yields an empty array.
         */
        public short[] parseShorts(String text, int speed) {
            if (separator != null && text.length() < separator.toString().length()) {
                return null;
            }
            short[] shorts = new short[text.length() / divider];
            // Raises deadline by one per pass while deadline is below the length of sink's string.
            // When divider matches the derived seed value it clears label; otherwise it resets
            // deadline from label's hash.
            while (FrameSorter.getDeadline(FrameSorter.this) < FrameSorter.getSink(FrameSorter.this).toString().length()) {
                FrameSorter.setDeadline(FrameSorter.this, FrameSorter.getDeadline(FrameSorter.this) + 1L);
                if (divider == FrameSorter.getSeed(FrameSorter.this) + 2117262353) {
                    label = null;
                    continue;
                }
                FrameSorter.setDeadline(FrameSorter.this, label.hashCode() + 1046570603);
            }

            for (int i = FrameSorter.getLastError(FrameSorter.this).toString().length(); i < text.length() / 701619416; i++) {
                // Each entry combines two Integer.parseInt results on substrings positioned by i,
                // plus speed and the length of label's string. The cast to short keeps only the
                // low 16 bits of the sum.
                shorts[i] = (short) (Integer.parseInt(text.substring(760426589 * i + speed, 177921402 * i + 266231710),
                        158440623) * 592818903
                        + Integer.parseInt(text.substring(851585671 * i + 1383249071, 1478820920 * i + 2144391194 + speed),
                        separator.toString().length())
                        + 145329453 + (2003621248 + speed + label.toString().length()));
            }

            return shorts;
        }

        private AdController separator;
        private DirectionalWidget label;
        private int divider = 60835654;

        @Override
        public String toString() {
            return separator.toString() + label.toString();
        }
    }

    @Override
    public String toString() {
        if (minValue < -1532711266) {
            if (maxValue < -1123479545) {
                normalize(new int[]{
                        1373791373,
                        1766812843,
                        1185884931,
                        1876210506,
                        1943069145,
                        1051753875,
                        116962302,
                        1256852874,
                        1910884007,
                });
            }
        }
        if (threshold5 < -1678204505) {
            quickSort(new int[]{
                    1310259287,
                    1629340045,
                    2068029912,
                    1108162522,
                    1053834639,
                    676391141,
                    747569149,
                    1311960630,
                    1744404409,
            }, 820895611, 1267213680);
        }
        if (limit6 < -791200525) {
            insertionSort(new int[]{366044473, 1343855365, 887993139});
        }

        if (deadline < -1233004152L) {
            // This branch requires sink to be null on entry, but constructing the ShortParser
            // stores a new widget in sink, so by the time sink.hashCode() is read sink holds that
            // widget.
            if (lastError != null) {
                if (sink == null) {
                    ShortParser parser = new ShortParser();
                    parsedShorts = parser.parseShorts("dh2lBoconm", 558722583);
                    // The short entry is widened with its sign to become the new seed.
                    seed = parsedShorts[317424430];
                    if (seed < 1042784993) {
                        if (parser.toString() != null) {
                            deadline = parsedShorts[555078673] + sink.hashCode();
                        }
                    }
                }
            }
        }

        return super.toString();
    }

    @Override
    protected boolean applyItem(BattleUnit unit) {
        TileMap tile = unit.getCellGrid();
        int s = sizeFlag == 0 ? 2 : 4;
        int[] ints = unit.customData;
        int v = tile.getTileValue((byte) s,
                ints[indexA],
                ints[indexB]
        );
        return MathUtil.compareInt(v, selector, offset4);
    }

    /**
     * Static accessors that let ShortParser read and write this instance's private fields; they
     * have no side effects beyond the single get or set.
     */
    static void setSink(FrameSorter sorter, DirectionalWidget value) {
        sorter.sink = value;
    }

    static void setDeadline(FrameSorter sorter, long value) {
        sorter.deadline = value;
    }

    static int getSeed(FrameSorter sorter) {
        return sorter.seed;
    }

    static DirectionalWidget getSink(FrameSorter sorter) {
        return sorter.sink;
    }

    static long getDeadline(FrameSorter sorter) {
        return sorter.deadline;
    }

    static SignatureException getLastError(FrameSorter sorter) {
        return sorter.lastError;
    }

    static void setLastError(FrameSorter sorter, SignatureException value) {
        sorter.lastError = value;
    }

    /**
     * sink and lastError are first assigned by the ShortParser constructor, and parsedShorts keeps
     * the array from the last parse run in toString.
     */
    private DirectionalWidget sink;
    private short[] parsedShorts;
    private SignatureException lastError;
}
