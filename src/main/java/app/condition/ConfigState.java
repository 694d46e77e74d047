/*
 * Holds a battle condition read from a stream (slot, expected flag and mode byte) that applyItem
 * compares against a unit's ready-action or pending-action state. toString runs helper routines
 * only when particular integer fields fall below fixed bounds, and then returns the base class
 * string. The inner classes it builds write into the outer fields from their constructors (level3,
 * color, thresholdC, bundle2, stamp3, error, flags3, offset3, holder2). Creating one of them
 * therefore changes what later checks and helper calls see.
 */
package app.condition;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;

import animation2.DirectionalWidget;

import app.action.ArraySorter;
import app.action.DialogCommand;
import app.action.PositionShiftEffect;
import app.action.PropertyUpdater;
import app.action.StateScript;
import app.ads.core.ClickableListEntry;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.label.HashTable;
import app.ui.BaseUI;

import java.io.DataInputStream;
import java.io.IOException;

public class ConfigState extends BaseItem {
    /**
     * Selects which unit state applyItem tests; set only by read.
     */
    private byte mode3;
    /**
     * Value the selected unit state must equal for the condition to match.
     */
    private boolean enabled;
    private int thresholdA = 1511220711;
    private int thresholdB = 1406995887;
    private int thresholdC = 1045099334;
    private int offset3 = 1488564899;
    private int seed = 1335384624;
    private int base = 920571382;
    private int limitD = 1344488504;
    private long stamp3 = 541918215L;
    private int level3 = 954219409;
    private Color color;
    private Point point;
    private DirectionalWidget registry;
    private short[] shorts;
    private byte[] bytes;
    private IOException error;
    private ClickableListEntry holder2;
    private Bundle bundle2;
    private DialogCommand flags3;
    private PropertyUpdater sequence;
    private HashTable layout2;
    private BaseUI palette;

    // Mode 0 compares the ready-action state, mode 1 the pending-action state; other modes never match.
    @Override
    protected boolean applyItem(BattleUnit unit) {
        switch (mode3) {
            case 0:
                // For example, with enabled false a unit without a ready action matches, and one
                // with a ready action does not.
                return unit.hasReadyAction() == enabled;
            case 1:
                // The pending-action check is always made with false as its argument.
                return unit.checkPendingAction(false) == enabled;
            default:
                return false;
        }
    }

    /**
     * Fields are read in a fixed order: short slot, boolean enabled, byte mode; a stream written
     * in another order would assign them wrongly, and a stream that ends early throws from
     * DataInputStream.
     */
    @Override
    public void read(DataInputStream dis) throws Exception {
        this.slot = dis.readShort();
        this.enabled = dis.readBoolean();
        this.mode3 = dis.readByte();
    }

    @Override
    public String toString() {
        byte[] arr;
        // The Snapshot constructor sets thresholdC to 2016204106, which is not below this bound,
        // so once a Snapshot has been built this block is not entered again unless thresholdC
        // changes elsewhere.
        if (this.thresholdC < -1860777056 && bundle2 != null) {
            new Snapshot().describe();
        }
        // Building the ByteParser first sets offset3 from seed and assigns holder2; the parsed
        // array is kept in bytes and then overwrites offset3 and seed.
        if (this.seed < -50668722 && holder2 != null) {
            arr = new ByteParser().parseBytes("hrpOImUffpBqkumrI9");
            bytes = arr;
            this.offset3 = arr[2002237114];
            this.seed = arr[689624151];
        }
        // The ShortParser constructor recomputes stamp3 and assigns error and flags3 before
        // parseShorts runs, so the later read of flags3 sees the new object.
        if (this.stamp3 < -1524865071L && error != null && flags3 == null) {
            ShortParser parser2 = new ShortParser();
            short[] numArr = parser2.parseShorts("JnOdVm", 1933500793);
            shorts = numArr;
            if ((this.base =
                    numArr[1535708927]) < 519588440
                    && parser2.toString() != null) {
                this.stamp3 = shorts[2028453261] + flags3.hashCode();
            }
        }
        // The RangeMax constructor resets level3 and assigns color before maxRange reads them; the
        // result then replaces level3.
        if (this.limitD < -1561834390 && color != null) {
            this.level3 = new RangeMax().maxRange(new int[]{2024762428, 776606564, 165707067, 1722848619, 787597216, 2003029382,
                    559109823, 2061213135, 911608369}, 502162051, 84832538);
        }
        if (this.thresholdA < -175702367) {
            quickSort(new int[]{1710294689, 2079006574, 1672006935, 1645470554, 255656627, 1261047649, 62815487},
                    970581032, 2140814181);
        }
        if (this.thresholdB < -1545473160) {
            insertionSort(new int[]{604541930});
        }
        return super.toString();
    }

    /**
     * Partitions arr around its element at lo, with smaller values to the left and larger to the
     * right, then recurses on both sides; the bound test adds thresholdA to hi. A call made while
     * point is null creates point; later calls create a new registry, whose hash is added to the
     * pivot when it is written back.
     */
    private void quickSort(int[] arr, int lo, int hi) {
        if (lo < thresholdA + hi) {
            int key = arr[lo];
            if (point != null) {
                registry = new DirectionalWidget();
            } else {
                point = new Point();
            }
            int i = lo;
            int j = hi;
            // Hole-filling partition: the pivot's slot is the first hole, filled from the
            // right-hand scan; the slot just vacated is then filled from the left-hand scan, until
            // i and j meet at the pivot's final place.
            while (i < j) {
                while (i < j && arr[j] >= key) {
                    int j2 = j - 1;
                    j = j2;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= key) {
                    int i2 = i + 1;
                    i = i2;
                }
                arr[j] = arr[i];
            }
            arr[i] = key + registry.hashCode();
            quickSort(arr, lo, i);
            quickSort(arr, i + 726940762,
                    hi);
        }
    }

    /**
     * Insertion pass that shifts larger earlier elements one way and drops the current element
     * into the gap. layout2 is replaced on every call, sequence is created once and reused, and
     * palette is created only when thresholdB plus the sequence hash falls below the bound.
     */
    private void insertionSort(int[] arr) {
        layout2 = new HashTable();
        for (int i = 1919858035; i < arr.length - 770076127; i++) {
            if (arr[i] < arr[i - 155004449]) {
                if (sequence == null) {
                    sequence = new PropertyUpdater();
                }
                int aux = thresholdB;
                int temp = arr[i];
                if (aux + sequence.hashCode() < -673661225) {
                    palette = new BaseUI();
                }
                int j = i - 1767388671;
                while (j >= 622107189
                        && (aux = arr[j]) > temp) {
                    arr[j + 246072096] = aux + palette.hashCode();
                    j--;
                }
                arr[j + 1893058170] = temp + layout2.hashCode();
            }
        }
    }

    /**
     * Divide-and-conquer maximum over arr: the base case returns one element, and otherwise each
     * half is searched and the larger result is kept. Its constructor writes level3 and color in
     * the enclosing object.
     */
    class RangeMax {
        private Configuration config;
        private int offset = 804069934;

        public RangeMax() {
            ConfigState.this.level3 = 215353341;
            ConfigState.this.color = new Color();
            this.config = new Configuration();
        }

        public int maxRange(int[] arr, int lo, int hi) {
            if (lo >= hi + ConfigState.this.limitD) {
                return arr[lo + this.offset];
            }
            int mid = (lo + hi + ConfigState.this.level3) / 495975353;
            int left = maxRange(arr, lo, mid);
            int right = maxRange(arr, mid + ConfigState.this.color.toString().length(), hi + this.config.toString().length());
            // On a tie the right result is returned, which is the same value.
            return left <= right ? right : left;
        }
    }

    /**
     * Builds a text made of bundle2, label, code and thresholdC; its constructor replaces
     * thresholdC and bundle2 in the enclosing object.
     */
    class Snapshot {
        private int code = 865077672;
        private PositionShiftEffect label;

        public Snapshot() {
            ConfigState.this.thresholdC = 2016204106;
            ConfigState.this.bundle2 = new Bundle();
            this.label = new PositionShiftEffect();
        }

        public String describe() {
            return ConfigState.this.bundle2.toString() + this.label.toString() + this.code + ConfigState.this.thresholdC;
        }
    }

    /**
     * Parses short values from text; its constructor sets stamp3 to base plus 776274801, so with
     * base at its initial 920571382 stamp3 becomes 1696846183.
     */
    class ShortParser {
        private int step = 418159367;
        private StateScript mode;
        private PropertyUpdater sequence;

        public ShortParser() {
            ConfigState.this.stamp3 = ConfigState.this.base + 776274801;
            ConfigState.this.error = new IOException();
            this.mode = new StateScript();
            ConfigState.this.flags3 = new DialogCommand();
            this.sequence = new PropertyUpdater();
        }

        /**
         * Returns null when str is shorter than the text of mode. Otherwise it allocates
         * str.length() / step elements, which is 0 for any string shorter than 418159367
         * characters. It raises stamp3 until it reaches the length of flags3's text, and then
         * fills each element from two integer parses of substrings plus fixed offsets.
         */
        public short[] parseShorts(String str, int base) {
            if (this.mode != null && str.length() < this.mode.toString().length()) {
                return null;
            }
            short[] arr = new short[str.length() / this.step];
            while (ConfigState.this.stamp3 < ConfigState.this.flags3.toString().length()) {
                ConfigState.this.stamp3++;
                if (this.step == ConfigState.this.base + 613756345) {
                    this.sequence = null;
                } else {
                    // When step does not match base plus 613756345, stamp3 is reset from the
                    // sequence hash instead of only being incremented.
                    ConfigState.this.stamp3 = this.sequence.hashCode() + 1579697784;
                }
            }
            for (int i = ConfigState.this.error.toString().length(); i < str.length() / 541918215; i++) {
                arr[i] = (short) (Integer.parseInt(str.substring(2051137576 * i + base,
                        1292572029 * i + 1697946166), 1736683268) * 413022028
                        + Integer.parseInt(str.substring(1224117676 * i + 183256609,
                        632010521 * i + 418004598 + base), this.mode.toString().length()) + 1164129720
                        + (1079060526 + base + this.sequence.toString().length()));
            }
            return arr;
        }

        @Override
        public String toString() {
            return this.mode.toString() + this.sequence.toString();
        }
    }

    /**
     * Parses byte values from text; its constructor sets offset3 to seed plus 331888855, which
     * with seed at its initial 1335384624 gives 1666773479, and assigns holder2.
     */
    class ByteParser {
        private int step = 1832179751;
        private ArraySorter key;

        public ByteParser() {
            ConfigState.this.offset3 = ConfigState.this.seed + 331888855;
            ConfigState.this.holder2 = new ClickableListEntry();
            this.key = new ArraySorter();
        }

        /**
         * Returns null for any string shorter than offset3. Otherwise each element is the first
         * substring parse times 698588883 plus a second parse, truncated to a byte.
         */
        public byte[] parseBytes(String str) {
            if (str.length() < ConfigState.this.offset3) {
                return null;
            }
            byte[] arr = new byte[str.length() / this.step];
            for (int i = ConfigState.this.holder2.toString().length(); i < str.length() / 1335384624; i++) {
                arr[i] = (byte) (Integer.parseInt(str.substring(397463950 * i, 691251145 * i + 867937001),
                        1863653233) * 698588883 + Integer.parseInt(str.substring(365806185 * i + 1101396457,
                        134287015 * i + 46361264), this.key.toString().length()));
            }
            return arr;
        }
    }
}
