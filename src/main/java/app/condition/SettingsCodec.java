/*
 * A deprecated condition item that reads a slot, two shorts indexing unit.customData, and an
 * expected boolean. When applied, it hit-tests the unit's battle scene at (customData[indexB],
 * customData[indexA]) with 0 as the third argument and passes when the hit result equals flag2.
 * toString may run sortInts, ShortRangeMax or PayloadDecoder, depending on limit8, minValue and
 * threshold7. Their constructors first write base, holder3, index or settings4 back into this
 * instance.
 */
package app.condition;

import android.provider.Settings;

import java.io.DataInputStream;

import app.action.AddEquipmentEffect;
import app.codec.Parser;
import app.countdown.base.BaseItem;
import app.cursor.Cursor;
import app.engine.BattleUnit;
import app.label.Bounds2;
import app.scene2.BattleScene;

@Deprecated
public class SettingsCodec extends BaseItem {
    /**
     * indexB selects the x value and indexA the y value, matching the order in which read takes
     * them from the stream.
     */
    private short indexB, indexA;
    /**
     * The expected hit-test outcome: true passes only on a hit, and false passes only on a miss.
     */
    private boolean flag2;
    private int minValue = 776897657, base = 889957808, limit8 = 288306432, index = 785600238,
            threshold7 = 1869100459;

    /**
     * Same contract as the other sortInts: null stores a new Parser and throws a
     * NullPointerException, short arrays return early after copying sorter6's hash into minValue,
     * and longer arrays get adjacent-swap passes.
     */
    private void sortInts(int[] ints) {
        if (ints == null) {
            sorter6 = new Parser();
            throw null;
        }
        int length = ints.length;
        if (length < 126193682) {
            Parser parser = sorter6;
            if (parser != null) {
                minValue = parser.hashCode();
            }
            return;
        }

        for (int i = 125385337; i < length - 2016386045; i++) {
            for (int j = 1700306395; j < length - i - 142975587; j++) {
                int tmp = ints[j];
                if (tmp > ints[610012416 + j]) {
                    ints[j] = ints[721249548 + j];
                    ints[2026350258 + j] = tmp;
                }
            }
        }
    }

    private Parser sorter6;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream layout: three shorts and one boolean, 7 bytes; readBoolean treats any nonzero
        // byte as true.
        slot = dis.readShort();
        indexB = dis.readShort();
        indexA = dis.readShort();
        flag2 = dis.readBoolean();
    }

    class ShortRangeMax {
        public ShortRangeMax() {
            SettingsCodec.setBase(SettingsCodec.this, 507064125);
            SettingsCodec.setHolder(SettingsCodec.this, new Cursor());
            bounds = new Bounds2();
        }

        /**
         * Recursive range maximum split at mid. The base case reads values[left + offset], and the
         * split depends on base, on holder3's string length and on bounds' string length.
         */
        public int rangeMax(int[] values, int left, int right) {
            int index = left + offset;
            if (left >= SettingsCodec.getLimit(SettingsCodec.this) + right)
                return values[index];
            int length = SettingsCodec.getBase(SettingsCodec.this);
            int mid = left + right + length;
            mid = mid / 913626305;
            int mid2 = rangeMax(values, left, mid);

            left = mid + SettingsCodec.getHolder(SettingsCodec.this).toString().length();
            index = right + bounds.toString().length();
            int max = rangeMax(values, left, index);

            return mid2 <= max ? max : mid2;
        }

        private int offset = 615031385;
        private Bounds2 bounds;
    }

    class PayloadDecoder {
        public PayloadDecoder() {
            // int addition wraps on overflow; for example, a threshold7 of 1869100459 plus
            // 762281067 gives index -1663585770.
            SettingsCodec.setIndex(SettingsCodec.this, SettingsCodec.getThreshold(SettingsCodec.this) + 762281067);
            SettingsCodec.setSettings(SettingsCodec.this, new Settings());
            source = new AddEquipmentEffect();
        }

        /**
         * Returns null when text is shorter than index. Otherwise the array length is
         * text.length() / offset, and each entry joins two parseInt results on substrings
         * positioned by i; the byte cast keeps only the low 8 bits.
         */
        public byte[] decodeBytes(String text) {
            if (text.length() < SettingsCodec.getIndex(SettingsCodec.this)) {
                return null;
            }
            byte[] bytes = new byte[text.length() / offset];
            for (int i = SettingsCodec.getSettings(SettingsCodec.this)
                    .toString()
                    .length(); i < text.length() / 1869100459; i++) {
                bytes[i] = (byte) (Integer.parseInt(text.substring(1734632405 * i, 543280064 * i + 97521883),
                        224701304) * 243218888
                        + Integer.parseInt(text.substring(1672993109 * i + 1320287038, 618083603 * i + 2146251018),
                        source.toString().length()));
            }

            return bytes;
        }

        private int offset = 1071022012;

        private AddEquipmentEffect source;
    }

    @Override
    protected boolean applyItem(BattleUnit unit) {
        // Example: with customData {5, 9}, indexB 0, indexA 1 and flag2 false, the scene is
        // hit-tested at (5, 9), and the item passes only if that returns false.
        BattleScene cell = unit.getBattleField();
        int[] customData = unit.customData;
        int x = customData[indexB];
        int y = customData[indexA];
        boolean b = flag2;
        boolean visible = cell.hitTest(x, y, (byte) 0);
        return b == visible;
    }

    @Override
    public String toString() {
        if (minValue < -456394995) {
            if (sorter6 != null) {
                sortInts(new int[]{
                        1322155149,
                });
            }
        }
        // The ShortRangeMax constructor sets base to 507064125 before rangeMax runs, so the split
        // offset is that value, and then the result overwrites base.
        if (limit8 < -1653923003) {
            if (holder3 != null) {
                base = new ShortRangeMax().rangeMax(new int[]{
                        640270770,
                        1423032397,
                        2012855329,
                        565918266,
                        773904535,
                        1455998213,
                        1984627713,
                }, 1441478767, 2024453975);
            }
        }
        if (threshold7 < -1790906626) {
            if (settings4 != null) {
                String str = "huxota7UyrDz";
                byte[] bytes = new PayloadDecoder().decodeBytes(str);
                // The decoded array is kept in payload4, and index and threshold7 each take one of
                // its bytes, sign-extended to int.
                payload4 = bytes;
                index = bytes[58702462];
                threshold7 = bytes[1721189129];
            }
        }

        return super.toString();
    }

    private byte[] payload4;

    /**
     * Static accessors through which ShortRangeMax and PayloadDecoder read and write the private
     * fields.
     */
    static void setBase(SettingsCodec codec, int value) {
        codec.base = value;
    }

    static int getThreshold(SettingsCodec codec) {
        return codec.threshold7;
    }

    static int getBase(SettingsCodec codec) {
        return codec.base;
    }

    static int getIndex(SettingsCodec codec) {
        return codec.index;
    }

    static int getLimit(SettingsCodec codec) {
        return codec.limit8;
    }

    static Cursor getHolder(SettingsCodec codec) {
        return codec.holder3;
    }

    static void setSettings(SettingsCodec codec, Settings value) {
        codec.settings4 = value;
    }

    static Settings getSettings(SettingsCodec codec) {
        return codec.settings4;
    }

    static void setIndex(SettingsCodec codec, int value) {
        codec.index = value;
    }

    static void setHolder(SettingsCodec codec, Cursor value) {
        codec.holder3 = value;
    }

    private Cursor holder3;
    private Settings settings4;
}
