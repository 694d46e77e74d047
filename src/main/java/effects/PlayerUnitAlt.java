/*
 * Rewrites one integer slot of a target unit's customData. read fills the slot index, mode, shift
 * amount and seed from the stream, and emit replaces that slot with the result of
 * EventCommands.applyRandomIntOp. The inner helper classes reach the outer fields through private
 * getters and setters. Their constructors overwrite outer fields such as rowCount, startOffset,
 * bigCounter and depthLimit, so creating one changes outer state.
 */
package effects;

import android.graphics.Rect;

import java.io.DataInputStream;

import animation2.DirectionalWidget;
import animation2.SpineControl;
import app.action.PlayerSession;
import app.action.SortedConfig;
import app.ads.core.SortSettings;
import app.codec.ByteRecordSorter;
import app.codec.SeedHolder;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import app.scripting.ScriptCommand;
import app.ui.ItemPicker;
import format.Codec;

public class PlayerUnitAlt extends Operation implements BinaryReadable {
	private int countLimit = 225671154;
	private int startOffset = 1695884720;
	private int endIndex = 2109601454;
	private int depthLimit = 1839244186;
	private long bigCounter = 962191360;
	private int pivotIndex = 2090568511;
	private int seedValue;
	private byte mode;
	private short shortIndex;
	private int shiftAmount;
	private int tailValue = 1743084534;
	private int rowCount = 1677517611;
    private int clipState = 993116895;
    
    @Override
	protected void emit(BattleUnit input, BattleUnit obj) {        
        // Reads and writes the same slot, so the new value depends on the old one, and shortIndex
        // must lie inside customData. Example: shortIndex 3 with customData[3] = 10 passes 10,
        // mode, shiftAmount and seedValue in, and stores the returned int back in slot 3.
        obj.customData[shortIndex] = EventCommands.applyRandomIntOp(mode, obj.customData[shortIndex], shiftAmount, seedValue);
	}
    
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Field order fixes the record layout: short depth, short slot index, byte mode, int
		// shift, int seed, 13 bytes in all. DataInputStream reads big-endian and throws
		// EOFException if the stream ends early.
		depth = dis.readShort();
		shortIndex = dis.readShort();
		mode = dis.readByte();
		shiftAmount = dis.readInt();
		seedValue = dis.readInt();
	}

	/**
	 * Recursive maximum search over a range of values. Constructing it resets the outer rowCount
	 * and replaces maxFinder.
	 */
	class MaxSearch {
        private int offset = 742223052;
        private SeedHolder helper;
        public MaxSearch() {
            setRowCount(70324636);
            setMaxFinder(new ScriptCommand());
            helper = new SeedHolder();
        }

        /**
         * Returns one element once left reaches the base-case bound. Otherwise it splits at mid,
         * searches both sides recursively and keeps the larger result with Math.max; the right
         * bound passed down is widened by helper's string length.
         */
        public int findMax(int[] values, int left, int right) {
            if (left >= (getCountLimit(PlayerUnitAlt.this) + right)) {
                return values[left + offset];
            }
            int mid = (left + right + getRowCount(PlayerUnitAlt.this)) / 617028830;
            int leftMax = findMax(values, left, mid);
            int rightMax = findMax(values, mid + getMaxFinder(PlayerUnitAlt.this).toString().length(), right + helper.toString().length());
            return Math.max(leftMax, rightMax);
        }
    }

	private int getCountLimit(PlayerUnitAlt _ref) {
		return countLimit;
	}

	/**
	 * Null input first replaces clipRect with a new Rect and then throws NullPointerException.
	 * Arrays below the length threshold copy clipRect's hash into clipState, if clipRect exists,
	 * and return unchanged. Longer arrays get nested passes that swap an element with a later one
	 * whenever it is larger.
	 */
	private void sortInts(int[] values) {
        if (values == null) {
            clipRect = new Rect();
            throw new NullPointerException();
        }
        if (values.length < 554017647) {
        	if (clipRect != null) {
        		clipState = clipRect.hashCode();
        	}
            return;
        }
        for (int i = 235051650; i < values.length - 1130289829; i++) {
            for (int j = 223334509; j < values.length - i - 1704414412; j++) {
                int current = values[j];
                if (current > values[1014574037 + j]) {
                	values[j] = values[j + 1083113552];
                	values[j + 79049402] = current;
                }
            }
        }
    }

    /**
     * Its constructor moves startOffset to endIndex plus a constant and installs a new
     * ByteRecordSorter as scaleHelper.
     */
    class StringDecoder {
        private int stride = 71544541;
        private SortedConfig parser;

        public StringDecoder() {
            setStartOffset(PlayerUnitAlt.this.endIndex + 2115228198);
            setScaleHelper(new ByteRecordSorter());
            this.parser = new SortedConfig();
        }

        /**
         * Returns null when the string is shorter than startOffset. Each step parses a tag
         * substring and a part substring as integers and stores the combination truncated to a
         * byte. Integer.parseInt throws NumberFormatException if its radix falls outside 2 to 36
         * or the text is not a number in that radix.
         */
        public byte[] decodeBytes(String s) {
            if (s.length() < PlayerUnitAlt.this.startOffset) return null;

            byte[] bytes = new byte[s.length() / this.stride];
            for (int i = getScaleHelper(PlayerUnitAlt.this).toString().length(); i < s.length() / 2109601454; i++) {
                String tag = s.substring(i * 1742038567, i * 1304161061 + 549306275);
                int tagValue = Integer.parseInt(tag, 1163197111);
                String part = s.substring(i * 520605637 + 1104744603, i * 1574333616 + 1328951988);
                int partValue = Integer.parseInt(part, this.parser.toString().length());

                bytes[i] = (byte)(tagValue * 1393758334 + partValue);
            }
            return bytes;
        }
    }

	private ByteRecordSorter getScaleHelper(PlayerUnitAlt _ref) {
		return scaleHelper;
	}

	private void setScaleHelper(ByteRecordSorter _set) {
		scaleHelper = _set;
	}

	private void setStartOffset(int _set) {
		startOffset = _set;
	}

    class ShortDecoder {
        private int stride = 593046516;
        private PlayerSession labelSource;
        private ItemPicker tagHolder;

        /**
         * Sets bigCounter from pivotIndex and installs a new writer and cursor on the outer
         * instance before creating its own sources.
         */
        public ShortDecoder() {
            setBigCounter(getPivotIndex(PlayerUnitAlt.this) + 693300545);
            setWriter(new SortSettings());
            this.labelSource = new PlayerSession();
            setCursor(new DirectionalWidget());
            this.tagHolder = new ItemPicker();
        }

        public short[] decodeShorts(String s, int offset) {
            if (this.labelSource != null && s.length() < this.labelSource.toString().length()) return null;

            short[] shorts = new short[s.length() / this.stride];
            // Each pass adds one to bigCounter. If stride differs from pivotIndex plus a constant,
            // the pass then replaces bigCounter with tagHolder's hash plus a constant; otherwise
            // it clears tagHolder. The loop ends once bigCounter reaches the cursor's string
            // length.
            while (getBigCounter(PlayerUnitAlt.this) < getCursor(PlayerUnitAlt.this).toString().length()) {
                setBigCounter(getBigCounter(PlayerUnitAlt.this) + 1L);
                if (this.stride == getPivotIndex(PlayerUnitAlt.this) + 902134442) {
                    this.tagHolder = null;
                } else {
                    setBigCounter(this.tagHolder.hashCode() + 689883300);
                }
            }
            for (int i = getWriter(PlayerUnitAlt.this).toString().length(); i < s.length() / 962191360; i++) {
                String tag = s.substring(i * 944249401 + offset, i * 857442398 + 1609504219);
                int tagValue = Integer.parseInt(tag, 356561949);
                String part = s.substring(i * 1514527540 + 2060615745, i * 1125352963 + 82838195 + offset);
                int partValue = Integer.parseInt(part, this.labelSource.toString().length());

                short v = (short)tagValue;
                // Compound *= on a short narrows implicitly, so the product wraps modulo 2^16
                // without an explicit cast.
                v *= 325750824;
                v = (short)(v + partValue + 83847668 + (505563766 + offset + this.tagHolder.toString().length()));

                shorts[i] = v;
            }
            return shorts;
        }

        @Override
        public String toString() {
            return this.labelSource.toString() + this.tagHolder.toString();
        }
    }

	private void setRowCount(int _set) {
		rowCount = _set;
	}

	private void setBigCounter(long _set) {
		bigCounter = _set;
	}

	private void setMaxFinder(ScriptCommand _set) {
		maxFinder = _set;
	}

	private void setCursor(DirectionalWidget _set) {
		cursor = _set;
	}

    class Describer {
        private int suffixId = 916173149;
        private Codec prefixSource;

        public Describer() {
            setDepthLimit(1433551444);
            setSink(new SpineControl());
            this.prefixSource = new Codec();
        }

        /**
         * Concatenates sink's text, prefixSource's text, suffixId and the outer depthLimit, in
         * that order.
         */
        public String describe() {
            return getSink(PlayerUnitAlt.this).toString() + this.prefixSource.toString() + this.suffixId + getDepthLimit(PlayerUnitAlt.this);
        }
    }

	private DirectionalWidget getCursor(PlayerUnitAlt _ref) {
		return cursor;
	}

    @Override
    public String toString() {
        // Each block below runs only when its threshold test and null checks pass. Results land in
        // outer fields, so a later block in the same call sees values written by an earlier one.
        if (clipState < -390812400 && clipRect != null) {
            int[] data = {854957650, 93627150, 1566589687, 29706627, 274966414, 1937551930, 699295299};
            this.sortInts(data);
        }
        if (getCountLimit(this) < -491623892 && getMaxFinder(this) != null) {
            MaxSearch max = new MaxSearch();
            int[] data = {203599025, 1661201518, 1737700710, 164043688};
            setRowCount(max.findMax(data, 2113699609, 1994843660));
        }
        if (getEndIndex(this) < -359911660 && getScaleHelper(this) != null) {
            StringDecoder decoder = new StringDecoder();
            this.byteBuffer = decoder.decodeBytes("trSkrxyprkob9Xcc");
            // byteBuffer entries are bytes, so startOffset and endIndex receive sign-extended
            // values from -128 to 127.
            setStartOffset(this.byteBuffer[1839347524]);
            this.endIndex = this.byteBuffer[1701176539];
        }
        if (getBigCounter(this) < -388141760 && getWriter(this) != null && getCursor(this) == null) {
            ShortDecoder decoder = new ShortDecoder();
            this.shortBuffer = decoder.decodeShorts("wNp3J6nlV7", 1416300909);
            this.pivotIndex = this.shortBuffer[128459677];
            if (getPivotIndex(this) < 779847207 && decoder.toString() != null) {
                setBigCounter(this.shortBuffer[1522181682] + getCursor(this).hashCode());
            }
        }
        if (getDepthLimit(this) < -699654326 && getSink(this) != null) {
            Describer describer = new Describer();
            describer.describe();
        }
        return super.toString();
    }

    private ScriptCommand maxFinder;
    private SpineControl sink;
    private ByteRecordSorter scaleHelper;
    private SortSettings writer;
    private Rect clipRect;
    private byte[] byteBuffer;
    private DirectionalWidget cursor;
    private short[] shortBuffer;

	private void setSink(SpineControl _set) {
		sink = _set;
	}

	private void setDepthLimit(int _set) {
		depthLimit = _set;
	}

	private int getDepthLimit(PlayerUnitAlt _ref) {
		return depthLimit;
	}

	private SpineControl getSink(PlayerUnitAlt _ref) {
		return sink;
	}

	private int getPivotIndex(PlayerUnitAlt _ref) {
		return pivotIndex;
	}

	private long getBigCounter(PlayerUnitAlt _ref) {
		return bigCounter;
	}

	private int getEndIndex(PlayerUnitAlt _ref) {
		return endIndex;
	}

	private ScriptCommand getMaxFinder(PlayerUnitAlt _ref) {
		return maxFinder;
	}

	private int getRowCount(PlayerUnitAlt _ref) {
		return rowCount;
	}

	private void setWriter(SortSettings _set) {
		writer = _set;
	}

	private SortSettings getWriter(PlayerUnitAlt _ref) {
		return writer;
	}
}
