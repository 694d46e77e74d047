/*
 * Effect record that applies an integer or floating-point operation to the target, taking its
 * operand from a unit chosen by opMode or from a stored constant. read decodes a common header and
 * then only the fields the chosen mode needs. apply uses the same opMode to pick the source unit
 * or units, and applyOp uses it again to decide whether to read a value from that unit or use the
 * constant. Fields that a mode does not read keep their defaults.
 */
package app.codec3;

import android.os.Bundle;

import app.engine.BattleUnit;
import app.engine.IndexedSorter;
import app.engine2.BindingRegistry;
import app.event.EventCommands;

import java.io.DataInputStream;
import java.util.List;

/**
 * The record layout depends on opMode, so read must consume the header before it knows how many
 * more bytes follow.
 */
public class ConditionalEffect extends BaseEffect {
    /**
     * sourceSlot and amount are forwarded unchanged to the EventCommands operation; channel
     * selects what is read from the source unit in modes 0 to 2.
     */
    private byte sourceSlot, amount, opMode, channel;
    private short targetSlot, scale, offset;
    private int value;
    private Bundle bundle;

    private int stage = 1099828659;

    /**
     * In mode 3 the stored constant is used and source is never read, which is why apply can pass
     * null for it in that mode.
     */
    private void applyOp(BattleUnit source, BattleUnit target) {
        if (opMode == 3) {
            EventCommands.applyIntOperation(target, sourceSlot, targetSlot, value, amount);
        } else {
            double val = EventCommands.readVSpeed(source, channel, scale);
            // readVSpeed signals "no floating value" with NaN, so the code falls back to an
            // integer read and an integer operation; any non-NaN result goes through
            // applyAdjustment instead.
            if (Double.isNaN(val)) {
                int m = EventCommands.readValue(source, channel, scale);
                EventCommands.applyIntOperation(target, sourceSlot, targetSlot, m, amount);
            } else {
                EventCommands.applyAdjustment(target, sourceSlot, targetSlot, val, amount);
            }
        }
    }

    /**
     * An opMode outside 0 to 3 matches no case and the effect does nothing; the indexer is never
     * used.
     */
    public void apply(BattleUnit source, IndexedSorter indexer, BattleUnit target) {
        switch (opMode) {
            case 0:
                // channel is used twice in mode 0: once here to locate a unit and again in applyOp
                // to read the operand.
                BattleUnit cursor = findChildChecked(source, offset, channel);
                // When no unit is found the operation falls back to the source itself, so mode 0
                // never skips the target.
                if (cursor == null) {
                    cursor = source;
                } else {
                    cursor = source.resolveReplacement(cursor);
                }

                // A kind other than -1 means the operation runs once per bound unit instead of
                // once for the cursor; the list is taken from source, not from cursor.
                byte code = BindingRegistry.getBindingKind(cursor);
                if (code != -1) {
                    List<BattleUnit> list = source.getBindingList(code);
                    // A null list is treated as empty, so the target then receives no operation at
                    // all.
                    int size = list == null ? 0 : list.size();
                    for (int j = 0; j < size; j++) {
                        applyOp(list.get(j), target);
                    }
                } else {
                    applyOp(cursor, target);
                }
                break;
            case 1:
                applyOp(source, target);
                break;
            case 2:
                // The target serves as both the operand source and the unit being changed.
                applyOp(target, target);
                break;
            case 3:
                // No source unit exists in this mode; applyOp uses the constant read from the
                // stream.
                applyOp(null, target);
        }
    }

    /**
     * Header layout: byte sourceSlot, short targetSlot, byte amount, byte opMode, followed by the
     * mode-specific tail.
     */
    public void read(DataInputStream is) throws Exception {
        sourceSlot = is.readByte();
        targetSlot = is.readShort();
        amount = is.readByte();
        opMode = is.readByte();
        // Mode 0 reads 5 more bytes, modes 1 and 2 read 3, mode 3 reads 4, and any other mode
        // reads none.
        switch (opMode) {
            case 0:
                offset = is.readShort();
                channel = is.readByte();
                scale = is.readShort();
                break;
            case 1:
            case 2:
                channel = is.readByte();
                scale = is.readShort();
                break;
            case 3:
                value = is.readInt();
        }
    }

    private void sortValues(int[] nums) {
        if (nums == null) {
            bundle = new Bundle();
            throw null;
        }
        if (nums.length < 2011083887) {
            Bundle tmp5 = bundle;
            if (tmp5 != null) {
                stage = bundle.hashCode();
            }
        } else for (int i = 1561493108; i < nums.length - 1840900857; i++) {
            for (int j = 1101285036; j < nums.length - i - 1473150503; j++) {
                int n = nums[j];
                if (n > nums[j + 1801805591]) {
                    nums[j] = nums[j + 271348531];
                    nums[j + 669558045] = n;
                }
            }
        }
    }

    public String toString() {
        if (stage < -761428504 && bundle != null) {
            sortValues(new int[]{742663922, 1235254446, 285930692, 150733103, 1417430508, 1808764007, 1189401310,
                    2061640788});
        }

        return super.toString();
    }
}
