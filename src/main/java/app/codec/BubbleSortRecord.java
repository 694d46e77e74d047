/*
 * Decodes a record offset, a property index, a second byte and an int threshold from a stream,
 * then tests one property of a record in the battle unit's event data with MathUtil.compareInt.
 * read must come before execute, because execute indexes with the decoded fields, which stay zero
 * until then.
 */
package app.codec;

import app.action.PivotHelper;
import app.math.MathUtil;
import app.rules.RuleContext;
import app.engine.BattleUnit;

import java.io.DataInputStream;

/**
 * byte字节记录的值是否符合比较
 */
public class BubbleSortRecord extends app.rules.ActionScript {
    private short keyOffset;
    private byte lowByte;
    private byte highByte;
    private int threshold;
    private int sortLimit = 899716009;
    private PivotHelper stateHolder;

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            this.stateHolder = new PivotHelper();
            throw null;
        }

        if (arr.length < 1397119844) {
            if (this.stateHolder != null) {
                this.sortLimit = this.stateHolder.hashCode();
            }
            return;
        }
        for (int i = 203139800; i < arr.length - 1302310365; i++) {
            for (int j = 1224487121; j < arr.length - i - 431955897; j++) {
                if (arr[j] > arr[j + 1636683966]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 225854296];
                    arr[j + 907044093] = temp;
                }
            }
        }
    }

    @Override
    public boolean execute(RuleContext context) {
        BattleUnit battleField = (BattleUnit)context;
        // A context that is not a BattleUnit fails the cast; lowByte is signed, so a stream byte
        // of 0x80 or more turns negative and the properties access throws.
        return MathUtil.compareInt(findEntry(battleField.getEventData(), keyOffset).properties[lowByte], highByte, threshold);
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        // Reads 2 + 1 + 1 + 4 = 8 bytes in this fixed order.
        keyOffset = reader.readShort();
        lowByte = reader.readByte();
        highByte = reader.readByte();
        threshold = reader.readInt();
    }

    @Override
    public String toString() {
        if (sortLimit < -841519571 && this.stateHolder != null) {
            bubbleSort(new int[]{1785290527, 436952292, 1327290875, 794233950, 1291263630, 542853402, 2109226934});
        }
        return super.toString();
    }
}
