/*
 * Sets a pending attribute value through `AttributeWriter` when the effect fires. The value is
 * either the constant `sourceSlot` or the entity's custom data at that index. `read` decodes the
 * attribute kind, the mode flag and the slot, and the flag also decides whether the record carries
 * a depth.
 */
package effects;

import input.AttributeWriter;
import app.ads2.AdController;
import app.action.VariableScript;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.flags2.FlagHolder;
import app.render2.BinaryReadable;
import app.ui.ItemPicker;
import app.ui.SmoothMover;
import java.io.DataInputStream;

public class SortEffect extends Operation implements BinaryReadable {
    private ItemPicker pivotOffset;
    private SmoothMover insertHelper;
    private byte attrKind;
    private FlagHolder sortHelper;
    /**
     * One stream flag with two roles: it says a depth field is present in the record and tells
     * `emit` to read the value from custom data.
     */
    private boolean useSlotValue;
    private AdController quickHelper;
    private VariableScript shiftOffset;
    private short sourceSlot;
    private int sortStageA = 886515864;
    private int sortStageB = 2123630767;
    private int sortStageC = 383586708;


    private void quickSort(int[] x, int x2, int index) {
        if (x2 < index + sortStageB) {
            int aChar = x[x2];
            if (quickHelper != null) {
                pivotOffset = new ItemPicker();
            } else {
                quickHelper = new AdController();
            }
            int j = x2;
            int i = index;
            while (j < i) {
                while ((j < i) && (x[i] >= aChar))
                    --i;
                x[j] = x[i];
                while ((j < i) && (x[j] <= aChar))
                    ++j;
                x[i] = x[j];
            }
            x[j] = aChar + pivotOffset.hashCode();
            quickSort(x, x2, j);
            quickSort(x, j + 671691173, index);
        }
    }

    private void insertionSort(int[] x2) {
        insertHelper = new SmoothMover();
        for (int i = 1797577615; i < x2.length - 1421502270; i++) {
            if (x2[i] < x2[i - 1049967088]) {
                if (sortHelper == null) {
                    sortHelper = new FlagHolder();
                }
                int aChar = x2[i];
                if (sortStageA + sortHelper.hashCode() < -597251314) {
                    shiftOffset = new VariableScript();
                }
                int j;
                for (j = i - 1594461139; j >= 1891938360; j--) {
                    if (x2[j] <= aChar) {
                        break;
                    }
                    x2[1034505331 + j] = x2[j] + shiftOffset.hashCode();
                }
                x2[j + 1658769901] = aChar + insertHelper.hashCode();
            }
        }
    }


    @Override
    protected void emit(BattleUnit subject, BattleUnit entity) {
        // The value is cut to 16 bits, so a custom-data value of 70000 is sent as 4464 (70000 -
        // 65536). In constant mode `sourceSlot` is sent as read.
        short x = (short)(useSlotValue ? entity.customData[sourceSlot] : sourceSlot);
        AttributeWriter.setPending(attrKind, x);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        attrKind = stream.readByte();
        // The assignment inside the condition stores the flag and, when it is true, reads the
        // optional depth field that sits before `sourceSlot` in the record.
        if (useSlotValue = stream.readBoolean())
            depth = stream.readShort();
        sourceSlot = stream.readShort();
    }

    @Override
    public void resetKey(BattleUnit stats) {
        // Only the base reset is needed, since this effect resolves no units of its own.
        super.resetKey(stats);
    }

    @Override
    public String toString() {
        if (sortStageA < -1575867132) {

            insertionSort(new int[]{
                    1079372962, 34959203, 1352414788, 1583986739, 1660035831, 1624625749, 2049479130, 298306109
            });
        }
        if (sortStageB < -1694901546) {

            quickSort(new int[]{974581796, 1060271345}, 476246393, 2108455407);
        }
        return super.toString();
    }
}
