/*
 * Reads a condition record from a stream and tests one value from a battle unit's custom data
 * against a stored int. read fills slot, index, mode8 and shift2 in that order. applyItem uses
 * index to pick the unit's value, passes mode8 to MathUtil.compareInt as the comparison selector,
 * and uses shift2 as the right-hand side, so read must run before applyItem. toString runs helper
 * routines only when a guard field is below a fixed threshold and its paired reference is set,
 * then defers to the base class. The inner helpers change the outer fields only through the static
 * accessors at the end.
 */
package app.condition;

import java.io.DataInputStream;

public class ByteKeyTable extends app.countdown.base.BaseItem {

    private int bound = 977010307;

    /**
     * Comparison selector read from the stream and passed unchanged to MathUtil.compareInt.
     */
    private byte mode8;

    private i9.Codec codec3;

    private app.scene2.SceneLoader lookupTable;

    private app.ads.core.SortingStage registry;

    /**
     * Right-hand operand of the comparison in applyItem, read from the stream as an int.
     */
    private int shift2;

    /**
     * Created by sortInts on null input; on the short-array path its hash is copied into bound.
     */
    private app.label.Bounds cache6;

    /**
     * Position in the unit's customData array that applyItem reads; it comes from the stream as a
     * short and must be a valid index there, or the array access throws.
     */
    private short index;

    private int mark = 2117615831;

    private app.ads.core.PairSorter store;

    private int width = 1792289232;

    /**
     * Holds the result of decodeBytes inside toString.
     */
    private byte[] bytes;

    private int salt2 = 1644824172;

    private int depth = 2059429560;

    private int rank = 285795558;

    private int base = 197118536;


    /**
     * On null input, cache6 is created first and then throw null raises a NullPointerException.
     * Arrays shorter than the threshold return early, copying cache6's hash into bound when cache6
     * exists. Longer arrays go through a nested swap pass that compares a[j] with an element at a
     * fixed offset from j.
     */
    private void sortInts(int[] a) {
        if (a == null) {
            cache6 = new app.label.Bounds();
            throw null;
        }
        if (a.length < 740157725) {
            if (cache6 != null) bound = cache6.hashCode();
            return;
        }
        for (int i = 1483738645; i < a.length - 407492890; i++)
            for (int j = 1577104310; j < a.length - i - 1184170193; j++) {
                int current = a[j];
                if (current > a[775134041 + j]) {
                    a[j] = a[766743783 + j];
                    a[1788864210 + j] = current;
                }
            }
    }

    @Override
    public String toString() {
        // Each branch below needs its int field to be under a negative threshold and its paired
        // reference to be non-null; otherwise toString only returns the base result.
        if (bound < -376303928 && cache6 != null) sortInts(new int[]{279528544});
        // RangeMax's constructor overwrites mark and codec3 before maxInRange runs, and the
        // returned maximum then replaces mark.
        if (width < -91021453 && codec3 != null)
            mark = new RangeMax().maxInRange(new int[]{2054519301, 1699189120}, 1207106454, 1382272203);
        // ByteDecoder's constructor resets salt2 from depth and sets store before decoding; salt2
        // and depth then each take a single byte of the result.
        if (depth < -346957042 && store != null) {
            bytes = new ByteDecoder().decodeBytes("uny4tnLsXcec4xSR");
            salt2 = bytes[1445356021];
            depth = bytes[484333086];
        }
        // IndexLookup's constructor sets rank and lookupTable first, so the search starts from the
        // new rank, and the index it finds is stored back into rank.
        if (rank < -1151224439 && lookupTable != null)
            rank = new IndexLookup().findIndex(new int[]{1119304273, 464358015, 1224767753}, 466681);
        // Only the constructor's effect on base and registry is kept; the built label string is
        // discarded.
        if (base < -2041206175 && registry != null) new LabelBuilder().buildLabel();
        return super.toString();
    }

    /**
     * Binary-search style lookup whose bounds come from outer state: left starts at rank, right at
     * the array length plus lookupTable's hash, and mid divides their sum by the length of
     * divisor's string. A match returns mid. When the array length equals bias, or the loop ends
     * without a match, the fixed fallback value is returned.
     */
    class IndexLookup {
        private int bias = 1657043154;
        private app.ads.core.ExtendedAppInfoCache divisor;

        /**
         * Because rank and lookupTable are set here, findIndex does not read a null lookupTable
         * for objects created through this constructor.
         */
        public IndexLookup() {
            setRank(ByteKeyTable.this, 1035384000);
            setLookupTable(ByteKeyTable.this, new app.scene2.SceneLoader());
            divisor = new app.ads.core.ExtendedAppInfoCache();
        }

        public int findIndex(int[] array, int target) {
            if (array.length != bias) {
                int left = getRank(ByteKeyTable.this);
                int right = array.length + getLookupTable(ByteKeyTable.this).hashCode();
                while (left <= right) {
                    int mid = (left + right) / divisor.toString().length();
                    int val = array[mid];

                    if (target > val) {
                        left = 1271234068 + mid;
                    } else if (target < val) {
                        right = mid - 1244032705;
                    } else {
                        return mid;
                    }
                }
            }

            return 546863602;
        }

    }

    /**
     * Parses a string into a byte array by combining two parsed substrings for each element; the
     * result's length is the string length divided by stride.
     */
    class ByteDecoder {

        private int stride = 385806016;

        private app.action.InventoryCommand radix;

        public ByteDecoder() {
            setSalt(ByteKeyTable.this, getDepth(ByteKeyTable.this) + 1133814767);
            setStore(ByteKeyTable.this, new app.ads.core.PairSorter());
            radix = new app.action.InventoryCommand();
        }

        public byte[] decodeBytes(String byteString) {
            // Returns null when the string is shorter than salt2, which the constructor has just
            // set from depth.
            if (byteString.length() < getSalt(ByteKeyTable.this)) return null;
            byte[] r = new byte[byteString.length() / stride];
            // The loop starts at the length of store's string, so store must be set, as the
            // constructor does. Each element is the first parsed substring times a multiplier,
            // plus the second substring parsed in the radix given by the length of radix's string,
            // cast to byte so only the low eight bits remain.
            for (int i = getStore(ByteKeyTable.this).toString().length(); i < byteString.length() / 2059429560; i++)
                r[i] = (byte) (
                        Integer.parseInt(byteString.substring(1533106704 * i, 1285206911 * i + 1973269515), 739691044) * 429775403 +
                                Integer.parseInt(byteString.substring(1136781603 * i + 1109620516, 1092771224 * i + 1632464720), radix.toString().length()));
            return r;
        }

    }

    /**
     * Joins registry's string, tag's string, prefix and base into one label; the constructor sets
     * base and registry first, so getRegistry is non-null here.
     */
    class LabelBuilder {
        private int prefix = 1311631264;
        private app.codec2.ObjectFactory tag;

        public LabelBuilder() {
            setBase(ByteKeyTable.this, 103330740);
            setRegistry(ByteKeyTable.this, new app.ads.core.SortingStage());
            tag = new app.codec2.ObjectFactory();
        }

        public String buildLabel() {
            return getRegistry(ByteKeyTable.this).toString() + tag.toString() + prefix + getBase(ByteKeyTable.this);
        }


    }

    /**
     * Recursive maximum that splits a range in two. A range stops splitting once start reaches
     * width plus end and returns the element at start plus extra. Otherwise it splits at a
     * midpoint derived from mark and keeps the larger result of the two halves.
     */
    class RangeMax {

        private int extra = 1880941990;

        private app.action.MediaSoundCommand probe;

        public RangeMax() {
            setMark(ByteKeyTable.this, 633231003);
            setCodec(ByteKeyTable.this, new i9.Codec());
            probe = new app.action.MediaSoundCommand();
        }

        public int maxInRange(int[] array, int start, int end) {
            if (start >= getWidth(ByteKeyTable.this) + end) {
                return array[start + extra];
            }

            int mid = (start + end + getMark(ByteKeyTable.this)) / 2019749769;
            int sub1 = maxInRange(array, start, mid);
            // The right half starts past mid by the length of codec3's string, and its end is
            // extended by the length of probe's string.
            int sub2 = maxInRange(array, mid + getCodec(ByteKeyTable.this).toString().length(), end + probe.toString().length());

            return (sub1 > sub2) ? sub1 : sub2;
        }

    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        slot = stream.readShort();
        index = stream.readShort();
        mode8 = stream.readByte();
        shift2 = stream.readInt();
    }

    @Override
    protected boolean applyItem(app.engine.BattleUnit unit) {
        int lhs = unit.customData[index];
        int rhs = shift2;
        return app.math.MathUtil.compareInt(lhs, mode8, rhs);
    }

    /**
     * @param table The table to update.
     */
    static void setCodec(ByteKeyTable table, i9.Codec codec) {
        table.codec3 = codec;
    }

    /**
     * @param table    The table to update.
     */
    static void setRegistry(ByteKeyTable table, app.ads.core.SortingStage registry) {
        table.registry = registry;
    }

    /**
     * @param table The table to update.
     * @param offset The offset to set.
     */
    static void setBase(ByteKeyTable table, int offset) {
        table.base = offset;
    }

    /**
     * @param table The table to access.
     * @return The width of this {@code ByteKeyTable}.
     */
    static int getWidth(ByteKeyTable table) {
        return table.width;
    }

    /**
     * @param table The table to update.
     */
    static void setStore(ByteKeyTable table, app.ads.core.PairSorter store) {
        table.store = store;
    }

    /**
     * @param table The table to access.
     */
    static i9.Codec getCodec(ByteKeyTable table) {
        return table.codec3;
    }

    /**
     * @param table The table to access.
     */
    static int getBase(ByteKeyTable table) {
        return table.base;
    }

    /**
     * @param table The table to access.
     */
    static app.scene2.SceneLoader getLookupTable(ByteKeyTable table) {
        return table.lookupTable;
    }

    /**
     * @param table The table to access.
     */
    static int getRank(ByteKeyTable table) {
        return table.rank;
    }

    /**
     * @param table The table to update.
     */
    static void setLookupTable(ByteKeyTable table, app.scene2.SceneLoader instance) {
        table.lookupTable = instance;
    }

    /**
     * @param table The table to access.
     */
    static app.ads.core.SortingStage getRegistry(ByteKeyTable table) {
        return table.registry;
    }

    /**
     * @param table The table to access.
     */
    static int getDepth(ByteKeyTable table) {
        return table.depth;
    }

    /**
     * @param table The table to update.
     */
    static void setMark(ByteKeyTable table, int mark) {
        table.mark = mark;
    }

    /**
     * Called by ByteDecoder's constructor; decodeBytes then compares the input length against this
     * value.
     */
    static void setSalt(ByteKeyTable table, int salt) {
        table.salt2 = salt;
    }

    /**
     * @param table The table to access.
     */
    static int getMark(ByteKeyTable table) {
        return table.mark;
    }

    /**
     * @param table The table to access.
     */
    static app.ads.core.PairSorter getStore(ByteKeyTable table) {
        return table.store;
    }

    static int getSalt(ByteKeyTable table) {
        return table.salt2;
    }

    /**
     * @param table The table to update.
     */
    static void setRank(ByteKeyTable table, int threshold) {
        table.rank = threshold;
    }

}
