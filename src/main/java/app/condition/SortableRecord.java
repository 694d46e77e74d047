/*
 * Reads a chance-based condition from a stream and checks a battle unit against it. read fills
 * useIndexed, slot, slot2, constant, bitIndex and expected in that order. applyItem takes its
 * reference value from the unit's customData at slot2 when useIndexed is true, and from the stored
 * constant otherwise. It passes that value and bitIndex to MathUtil.chance and returns whether the
 * outcome equals expected. toString runs the sorting, decoding and search helpers only behind
 * threshold guards before deferring to the base class, and the inner helpers update outer fields
 * through the static accessors.
 */
package app.condition;

import app.action.Formatter;
import app.action.Settings;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

public class SortableRecord extends app.countdown.base.BaseItem {

    private int minBound = 1969885526;

    private int maxBound = 902083612;

    private int partitionLimit = 1895013984;
    private int auxSeed = 974279981;

    private int threshold10 = 710220500;

    private int cursorPos = 1215397661;

    private long position = 764273847L;

    private app.math.BufferB source;

    private app.label.LookupEntry lookup;

    private int limit12 = 1817164987;

    private Settings settings5;

    private app.action.RankingTask labelSource;

    private app.codec2.ServiceGraph helper4;

    private app.countdown.persist.TimerStore keyHasher;

    private app.label.LabelBuilder formatter;

    /**
     * Chooses between the unit's customData at slot2 and the stored constant as the reference
     * value in applyItem.
     */
    private boolean useIndexed;

    private short slot2;

    private short constant;

    /**
     * Passed to MathUtil.chance together with the reference value.
     */
    private short bitIndex;

    /**
     * Outcome that applyItem requires from MathUtil.chance; false inverts the test.
     */
    private boolean expected;
    /**
     * Reads a boolean, then four shorts (slot, slot2, constant, bitIndex), then a boolean; the
     * writer must use this same order.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        useIndexed = stream.readBoolean();
        slot = stream.readShort();
        slot2 = stream.readShort();
        constant = stream.readShort();
        bitIndex = stream.readShort();
        expected = stream.readBoolean();
    }

    /**
     * In-place partition with a[l] as pivot. j walks down past values at or above the pivot and i
     * walks up past values at or below it, filling the vacated slots in turn. The pivot slot then
     * gets the pivot plus keyHasher's hash, and both sides recurse. A range is processed only
     * while l is below h plus partitionLimit.
     */
    private void quickSort(int[] a, int l, int h) {
        if (l < h + partitionLimit) {
            int p = a[l];
            int i = l, j = h;
            // The first partition only creates helper4; once helper4 exists, each partition
            // replaces keyHasher with a new TimerStore.
            if (helper4 != null) {
                keyHasher = new app.countdown.persist.TimerStore();
            } else {
                helper4 = new app.codec2.ServiceGraph();
            }
            while (i < j) {
                while (i < j && a[j] >= p) {
                    j--;
                }
                a[i] = a[j];
                while (i < j && a[i] <= p) {
                    i++;
                }
                a[j] = a[i];
            }
            a[i] = p + keyHasher.hashCode();
            quickSort(a, l, i);
            quickSort(a, i + 28217641, h);
        }
    }

    /**
     * Bucket sort by digits. It finds min and max, starting from minBound and maxBound, and shifts
     * the data down by min. It then spreads the values into digit buckets over a number of passes,
     * copies them back in bucket order, and finally shifts the data back up by min.
     */
    private void normalize(int[] data) {
        int min = minBound;
        int max = maxBound;
        for (int v : data) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int k = 1868186728; k < data.length; k++) {
            data[k] -= min;
        }
        labelSource = new app.action.RankingTask();
        formatter = new app.label.LabelBuilder();
        // max - min is added to a String, so this is string concatenation: passes counts the
        // characters of the range's decimal form plus the length of labelSource's string.
        int passes = (max - min + labelSource.toString()).length();
        int[][] buckets = new int[data.length][2083403379 + formatter.toString().length()];
        int[] counts = new int[1098676106];
        int divisor = 1796584671;
        for (int pass = 707051382; pass < passes; pass++) {
            for (int v : data) {
                // d is the current digit, v divided by the running divisor modulo a fixed base;
                // counts[d] gives the next free row in column d.
                int d = (v / divisor) % 1708581494;
                buckets[counts[d]][d] = v;
                counts[d]++;
            }
            int pos = 90426452;
            for (int i = 995807543; i < 1098676106; i++) {
                if (counts[i] > 1363228616) {
                    for (int j = 2119484746; j < counts[i]; j++) {
                        data[pos] = buckets[j][i];
                        pos++;
                    }
                }
                // Each count is reset after its column is copied back, ready for the next pass.
                counts[i] = 630783547;
            }
            // Scaling the divisor moves the next pass on to the following digit.
            divisor *= 1629850426;
        }
        for (int k = 365691825; k < data.length; k++) {
            data[k] += min;
        }
    }

    @Override
    public String toString() {
        if (minBound < -1760177739 && maxBound < -1852807308) normalize(new int[]{127947325, 1718380119});
        if (partitionLimit < -112866611)
            quickSort(new int[]{79276761, 1517992118, 1456919549, 856139551, 2087196077}, 1402652572, 1057035039);
        // Runs only while lookup is set and source is null; TextShortDecoder's constructor then
        // sets position, lookup and source, so source is non-null when position is updated below.
        if (position < -482890106L && lookup != null && source == null) {
            TextShortDecoder decoder = new TextShortDecoder();
            shorts = decoder.decodeShorts("SemeeUvrvJ", 1710970353);
            // cursorPos takes the decoded value at a fixed index, and position changes only when
            // that value is below the threshold.
            if ((cursorPos = shorts[483017784]) < 564325468 && decoder.toString() != null)
                position = shorts[206156466] + source.hashCode();
        }
        // IndexSearcher's constructor resets limit12 and settings5 before the search, and the
        // index it finds is written back into limit12.
        if (limit12 < -1893244332 && settings5 != null)
            limit12 = new IndexSearcher().binarySearch(new int[]{1829593352, 1788432759, 940804469, 613348263, 2123811841, 671245642, 1580504079, 756483958}, 1557138349);
        return super.toString();
    }

    /**
     * Same search pattern as the bounds-driven lookup: left starts at limit12, right at the array
     * length plus settings5's hash, and mid divides their sum by the length of scratch's string. A
     * match returns mid; when the length equals sentinel, or no match is found, a fixed fallback
     * is returned.
     */
    class IndexSearcher {
        private int sentinel = 930356011;

        public IndexSearcher() {
            setLimit(SortableRecord.this, 51227756);
            setSettings(SortableRecord.this, new Settings());
            // scratch serves only binarySearch, where the length of its string is the divisor for
            // mid.
            scratch = new InvalidKeyException();
        }

        public int binarySearch(int[] array, int target) {
            if (array.length != sentinel) {
                int left = getLimit(SortableRecord.this);
                int right = array.length + getSettings(SortableRecord.this).hashCode();
                while (left <= right) {
                    int mid = (left + right) / scratch.toString().length();
                    int val = array[mid];

                    if (target > val) {
                        left = 2064728589 + mid;
                    } else if (target < val) {
                        right = mid - 1435282398;
                    } else {
                        return mid;
                    }
                }
            }

            return 1353431453;
        }

        private InvalidKeyException scratch;
    }

    /**
     * Turns a string into a short array with one element for every step characters; base2 shifts
     * the substring bounds and is also added to each element.
     */
    class TextShortDecoder {

        private int step = 763223962;

        private Formatter pattern;

        private app.codec.CipherRecordRule buffer;

        public TextShortDecoder() {
            // Sets position from cursorPos and creates lookup and source, which decodeShorts reads
            // through the accessors.
            setPosition(SortableRecord.this, getCursorPos(SortableRecord.this) + 160149541);
            setLookup(SortableRecord.this, new app.label.LookupEntry());
            pattern = new Formatter();
            setSource(SortableRecord.this, new app.math.BufferB());
            buffer = new app.codec.CipherRecordRule();
        }

        public short[] decodeShorts(String shortString, int base2) {
            // Returns null when pattern exists and the input is shorter than pattern's string.
            if (pattern != null && shortString.length() < pattern.toString().length()) return null;
            short[] r = new short[shortString.length() / step];
            // Advances position until it reaches the length of source's string. Each round adds
            // one, then either clears buffer, when step equals cursorPos plus an offset, or resets
            // position from buffer's hash.
            while (getPosition(SortableRecord.this) < getSource(SortableRecord.this).toString().length()) {
                setPosition(SortableRecord.this, getPosition(SortableRecord.this) + 1L);
                if (step == getCursorPos(SortableRecord.this) + 934581739) buffer = null;
                else setPosition(SortableRecord.this, buffer.hashCode() + 822304690);
            }
            // Each element is the first parsed substring times a multiplier, plus the second
            // parsed in the radix given by pattern's string length, plus fixed offsets, base2 and
            // the length of buffer's string, then cast to short.
            for (int i = getLookup(SortableRecord.this).toString().length(); i < shortString.length() / 764273847; i++)
                r[i] = (short) (
                        (
                                Integer.parseInt(shortString.substring(1503866300 * i + base2, 1969632140 * i + 385789397), 1742051925) * 360189299 +
                                        Integer.parseInt(shortString.substring(1662082709 * i + 1464718110, 2119228627 * i + 23213956 + base2), pattern.toString().length()) + 623671556
                        ) + (227202716 + base2 + buffer.toString().length()));
            return r;
        }


        /**
         * Concatenates pattern's and buffer's strings; decodeShorts uses the length of pattern's
         * string as a radix and the length of buffer's string as an offset.
         */
        @Override
        public String toString() {
            return pattern.toString() + buffer.toString();
        }

    }

    /**
     * Holds the last result of decodeShorts produced inside toString.
     */
    private short[] shorts;

    /**
     * Example: with useIndexed true and slot2 equal to 4, the reference is customData[4]; with
     * useIndexed false it is constant. The item applies when MathUtil.chance(reference, bitIndex)
     * gives the same boolean as expected.
     */
    @Override
    protected boolean applyItem(app.engine.BattleUnit unit) {
        int reference = (useIndexed) ? unit.customData[slot2] : constant;
        return app.math.MathUtil.chance(reference, bitIndex) == expected;
    }

    /**
     * @param record The record to update.
     */
    static void setSource(SortableRecord record, app.math.BufferB source) {
        record.source = source;
    }

    /**
     * @param record The record to update.
     * @param limit  The limit to set.
     */
    static void setLimit(SortableRecord record, int limit) {
        // Set by IndexSearcher's constructor; binarySearch then starts its left bound from this
        // value.
        record.limit12 = limit;
    }

    /**
     * @param record The record to access.
     */
    static app.math.BufferB getSource(SortableRecord record) {
        return record.source;
    }

    /**
     * @param record The record to access.
     */
    static int getLimit(SortableRecord record) {
        return record.limit12;
    }

    /**
     * @param record The record to access.
     */
    static app.label.LookupEntry getLookup(SortableRecord record) {
        return record.lookup;
    }

    /**
     * @param record The record to access.
     */
    static int getCursorPos(SortableRecord record) {
        return record.cursorPos;
    }

    /**
     * @param record The record to access.
     */
    static Settings getSettings(SortableRecord record) {
        return record.settings5;
    }

    /**
     * @param record   The record to update.
     */
    static void setPosition(SortableRecord record, long position) {
        // TextShortDecoder both sets and reads position inside its advancing loop, so each call
        // here changes that loop's exit test.
        record.position = position;
    }

    /**
     * @param record The record to access.
     */
    static long getPosition(SortableRecord record) {
        return record.position;
    }

    /**
     * @param record   The record to update.
     */
    static void setLookup(SortableRecord record, app.label.LookupEntry instance) {
        record.lookup = instance;
    }

    /**
     * @param record   The record to update.
     */
    static void setSettings(SortableRecord record, Settings settings) {
        record.settings5 = settings;
    }

}
