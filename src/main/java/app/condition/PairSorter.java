/*
 * A condition item that reads a slot, an index called tag, a comparison mode byte and an int
 * operand. It passes when MathUtil.compareInt accepts unit.unifiedCustomData[tag] against size
 * under mode4. toString may run sortInts, Describer or RangeMaxFinder, depending on the numeric
 * fields, and then returns the superclass string. The inner classes' constructors write this
 * instance's stage, reader, window and codec2 through the static accessors before their methods
 * read those fields.
 */
package app.condition;

import java.io.DataInputStream;

import app.action.AddEquipmentEffect;
import app.action.ListEntryCommand;
import app.action.PositionShiftEffect;
import app.codec2.TypeDispatcher;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.math.MathUtil;
import app.ui.ItemDialog;

public class PairSorter extends BaseItem {
    /**
     * Index into unit.unifiedCustomData; mode4 and size are the mode and operand passed to
     * MathUtil.compareInt.
     */
    private short tag;
    private byte mode4;
    private int size;
    private int minimum = 1273651752, window = 1116596302, stage = 304000029, threshold6 = 1808801667,
            limit7 = 373968445;

    /**
     * A null array stores a new TypeDispatcher in filter, and then throw null raises a
     * NullPointerException. An array shorter than the length bound returns early after copying
     * filter's hashCode into minimum when filter is set. Otherwise it makes adjacent-swap passes
     * that move a larger value to the right of a smaller one.
     */
    private void sortInts(int[] ints) {
        if (ints == null) {
            filter = new TypeDispatcher();
            throw null;
        }
        int length = ints.length;
        if (length < 1831622386) {
            TypeDispatcher dispatcher = filter;
            if (dispatcher != null) {
                minimum = dispatcher.hashCode();
            }
            return;
        }

        for (int i = 1427012493; i < length - 357609435; i++) {
            for (int j = 1819624497; j < length - i - 1095602780; j++) {
                int tmp = ints[j];
                if (tmp > ints[1569732794 + j]) {
                    ints[j] = ints[799081657 + j];
                    ints[921196994 + j] = tmp;
                }
            }
        }
    }

    private TypeDispatcher filter;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream layout: slot and tag as shorts, then mode4 as one byte and size as a four-byte
        // int, which is 9 bytes.
        slot = dis.readShort();
        tag = dis.readShort();
        mode4 = dis.readByte();
        size = dis.readInt();
    }

    @Override
    public String toString() {
        // The eight-element array is below sortInts' length bound, so this call only copies
        // filter's hash into minimum.
        if (minimum < -1120862315 && filter != null) {
            sortInts(new int[]{1533097186, 1476128115, 1950047910, 417064407, 2021972834, 1460941496, 1686339036,
                    684177839});
        }
        if (window < -307019471 && codec2 != null) {
            // The Describer constructor resets window and codec2, and the string that describe
            // builds is discarded.
            new Describer().describe();
        }
        if (threshold6 < -1106128162 && reader != null) {
            stage = new RangeMaxFinder().rangeMax(new int[]{522835807}, 537896558, 797259471);
        }
        return super.toString();
    }

    class RangeMaxFinder {
        public RangeMaxFinder() {
            PairSorter.setStage(PairSorter.this, 651997271);
            PairSorter.setReader(PairSorter.this, new AddEquipmentEffect());
            bounds = new ListEntryCommand();
        }

        /**
         * Divide-and-conquer maximum: the base case returns values[left + hash]; otherwise it
         * splits at mid, takes the maximum of each side and returns the larger. The bounds depend
         * on stage, on reader's string length and on bounds' string length.
         */
        public int rangeMax(int[] values, int left, int right) {
            int index = left + hash;
            if (left >= PairSorter.getThreshold(PairSorter.this) + right)
                return values[index];
            int length = PairSorter.getStage(PairSorter.this);
            int mid = left + right + length;
            mid = mid / 387549659;
            int mid2 = rangeMax(values, left, mid);

            left = mid + PairSorter.getReader(PairSorter.this).toString().length();
            index = right + bounds.toString().length();
            int max = rangeMax(values, left, index);

            // When both halves give the same value, the right-hand result is returned, which is
            // the same number.
            return mid2 <= max ? max : mid2;
        }

        private int hash = 1820237821;
        private ListEntryCommand bounds;
    }

    class Describer {
        /**
         * Sets the outer window to 262096123 and stores a new codec2, so describe always reads
         * these values from the same Describer.
         */
        public Describer() {
            PairSorter.setWindow(PairSorter.this, 262096123);
            PairSorter.setCodec(PairSorter.this, new ItemDialog());
            source = new PositionShiftEffect();
        }

        public String describe() {
            String temp = PairSorter.getCodec(PairSorter.this).toString();
            String other = source.toString();

            temp += other;
            // Refers to Describer's own int field, which hides the outer PairSorter.tag index.
            temp += tag;

            other = String.valueOf(PairSorter.getWindow(PairSorter.this));

            return temp + other;
        }

        private int tag = 110686034;
        private PositionShiftEffect source;
    }

    @Override
    protected boolean applyItem(BattleUnit unit) {
        return MathUtil.compareInt(unit.unifiedCustomData[tag], mode4, size);
    }

    /**
     * Static accessors through which the inner classes reach PairSorter's private fields.
     */
    static void setCodec(PairSorter item, ItemDialog value) {
        item.codec2 = value;
    }

    static void setWindow(PairSorter item, int value) {
        item.window = value;
    }

    static int getWindow(PairSorter item) {
        return item.window;
    }

    static AddEquipmentEffect getReader(PairSorter item) {
        return item.reader;
    }

    static int getStage(PairSorter item) {
        return item.stage;
    }

    static ItemDialog getCodec(PairSorter item) {
        return item.codec2;
    }

    static int getThreshold(PairSorter item) {
        return item.threshold6;
    }

    static void setReader(PairSorter item, AddEquipmentEffect value) {
        item.reader = value;
    }

    static void setStage(PairSorter item, int value) {
        item.stage = value;
    }

    private ItemDialog codec2;
    private AddEquipmentEffect reader;
}
