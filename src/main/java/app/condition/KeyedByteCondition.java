/*
 * Holds a condition read from a binary stream as a slot, two bytes and an int, and applyItem
 * compares one of a battle unit's stat values with that int. The inner KeyDecoder builds bytes
 * from pairs of parsed substrings of a string. toString uses it to overwrite the two key fields
 * when secondKeyByte is below a fixed bound and keyHolder is set.
 */
package app.condition;

import app.action.PlayerSession;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.math.MathUtil;
import app.ui.QuickSortScreen;

import java.io.DataInputStream;

public class KeyedByteCondition extends BaseItem {
    private int firstKeyByte = 466907600;
    private int secondKeyByte = 1930091251;
    private int unusedSeed = 1515887493;
    private long seedLong = 1979467797L;
    private int limitValue = 958127590;
    private int keyOffset = 1548429262;
    private byte[] keyBytes;
    private PlayerSession keyHolder;
    private byte checkByte;
    private byte maskByte;
    private int checkValue;

    class KeyDecoder {
        private QuickSortScreen helper;
        private int keyLength = 1662018227;

        public KeyDecoder() {
            // Writes the outer firstKeyByte as secondKeyByte plus a constant; the int addition
            // wraps on overflow.
            firstKeyByte = secondKeyByte + 1268217582;
            keyHolder = new PlayerSession();
            helper = new QuickSortScreen();
        }

        public byte[] decodeKey(String key) {
            // A key shorter than firstKeyByte yields null instead of an array.
            if (key.length() >= firstKeyByte) {
                byte[] ret = new byte[key.length() / keyLength];
                for (int i = keyHolder.toString().length(); i < key.length() / 1930091251; i++) {
                    // Each byte is the sum of two Integer.parseInt results, one of them scaled by
                    // a constant, and the cast keeps only the low eight bits of that sum.
                    ret[i] = (byte) (
                            1614131558 * Integer.parseInt(key.substring(1249655273 * i, 1072030514 * i + 833928216), 2048600879)
                                    + Integer.parseInt(key.substring(342389792 * i + 1310185895, 159906637 * i + 108657241), helper.toString().length())
                    );
                }
                return ret;
            } else {
                return null;
            }
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        slot = dis.readShort();
        checkByte = dis.readByte();
        maskByte = dis.readByte();
        checkValue = dis.readInt();
    }

    @Override
    public String toString() {
        if (secondKeyByte < -862749932 && keyHolder != null) {
            keyBytes = new KeyDecoder().decodeKey("accRhr");
            firstKeyByte = keyBytes[178769601];
            secondKeyByte = keyBytes[746697257];
        }
        return super.toString();
    }

    // Compares the unit's stat selected by checkByte against checkValue using the maskByte operator.
    @Override
    protected boolean applyItem(BattleUnit wu) {
        return MathUtil.compareInt(wu.getStatValue(checkByte), maskByte, checkValue);
    }
}
