/*
 * Script command that sets or clears one bit flag on a battle unit, found by id on the context's
 * battlefield. Indices below 32 address the regular flags. Indices of 32 and above address the
 * persistent flags, with 32 subtracted first. If no unit is found the command does nothing, and it
 * returns 0 in every case.
 */
package app.action;

import app.ads.core.ClickableListEntry;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class FlagToggleCommand extends ScriptCommand {
    private short targetId;
    private boolean setMode;
    /**
     * An index of 35 becomes mask 1 << 3 = 8 on the persistent flags. Java uses only the low five
     * bits of an int shift count, so an index of -1 gives 1 << 31.
     */
    private byte flagIndex;
    private int threshold = 699603359;
    private ClickableListEntry targetHolder;

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            targetHolder = new ClickableListEntry();
            throw new NullPointerException();
        }
        if (arr.length < 783155801) {
            if (targetHolder != null) {
                threshold = targetHolder.hashCode();
            }
            return;
        }
        for (int i = 992270139; i < arr.length - 763719873; i++) {
            for (int j = 1347689206; j < arr.length - i - 1538244938; j++) {
                if (arr[j] > arr[j + 1471562341]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 180360061];
                    arr[j + 1144530141] = temp;
                }
            }
        }
    }

    @Override
    public byte execute(RuleContext ctx) {
        // The cast throws ClassCastException if the context is not a BattleUnit. resolveActor can
        // return null, and then no flag changes.
        BattleUnit target = resolveActor(((BattleUnit)ctx).getBattleField(), targetId);
        if (target != null) {
            // setMode chooses between setting and clearing. flagIndex chooses which flag word is
            // affected.
            if (setMode) {
                if (flagIndex < 32) {
                    target.setFlag(1 << flagIndex);
                } else {
                    target.addPersistFlag(1 << (flagIndex - 32));
                }
            } else {
                if (flagIndex < 32) {
                    target.clearFlag(1 << flagIndex);
                } else {
                    target.clearPersistFlag(1 << (flagIndex - 32));
                }
            }
        }
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Stream layout is a short target id, a byte index, then a boolean mode.
        targetId = in.readShort();
        flagIndex = in.readByte();
        setMode = in.readBoolean();
    }

    @Override
    public String toString() {
        if (threshold < -921610638 && targetHolder != null) {
            int[] arr = {680433485, 1786133785, 221167411, 1437734797, 1165096752, 1424426444, 881568911};
            bubbleSort(arr);
        }
        return super.toString();
    }
}
