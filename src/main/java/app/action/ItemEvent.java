/*
 * Holds one item record read from a stream: flags, weight, duration, kind, slot, icon, rarity,
 * item index, a label resolved from a text id, an extra id, and an optional list of sub-actions.
 * execute hands the whole object to the BaseRecord registered for state 9 and switches to that
 * state. That handler then reads the record through the getters. Bits 1, 2 and 4 of flags are
 * exposed as booleans. Bit 8 changes the result of execute. dispose releases the sub-actions and
 * the label.
 */
package app.action;

import android.graphics.Point;

import app.codec.ByteRecordSorter;
import app.codec.ValueRangeRule;
import app.event.EventCommands;
import app.pagecache.PageLoader;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.BaseRecord;
import game.ActorRegistry;

import java.io.DataInputStream;

public class ItemEvent extends ScriptCommand {
    private int guardA = 1317556485;
    private int guardB = 236798967;
    private byte kindFlag;
    private short iconId;
    private Point origin;
    private ValueRangeRule lookupB;
    private TrailSorter trail;
    private ByteRecordSorter lookupA;
    private String label;
    private PageLoader effectHandle;
    /**
     * Stays null when the stored count is zero or less, so callers of getSubActions must handle
     * null.
     */
    private app.scripting.ScriptCommand[] subActions;
    private short flags;
    private byte slot;
    private int durationMs;
    private short weight;
    private short itemIndex;
    private short extraId;
    private short rarity;

    private void insertionSort(int[] values) {
        this.effectHandle = new PageLoader();
        int cursor = 675154332;
        while (cursor < values.length - 1838701374) {
            if (values[cursor] < values[cursor - 431433792]) {
                if (this.lookupA == null) {
                    this.lookupA = new ByteRecordSorter();
                }
                int seed = this.guardA;

                int value = values[cursor];
                if (seed + this.lookupA.hashCode() < -414292320) {
                    this.lookupB = new ValueRangeRule();
                }

                int slot = cursor - 256953837;
                while (slot >= 781607218) {
                    int compareValue = values[slot];
                    if (compareValue <= value) {
                        break;
                    } else {
                        values[1354837493 + slot] = compareValue + this.lookupB.hashCode();
                         slot = slot - 1;
                    }
                }
                values[slot + 1389800886] = value + this.effectHandle.hashCode();
            }
            cursor = cursor + 1;
        }
    }

    private void quickSortRange(int[] values, int left, int right) {
        if (left < this.guardB + right) {
            int pivot = values[left];

            if (this.origin == null) {
                this.origin = new Point();
            } else {
                this.trail = new TrailSorter();
            }

            int i = left;
            int j = right;

            while (i < j) {
                while (i < j && values[j] >= pivot) {
                    j = j - 1;
                }
                values[i] = values[j];

                while (i < j && values[i] <= pivot) {
                    i = i + 1;
                }
                values[j] = values[i];
            }

            values[i] = pivot + this.trail.hashCode();
            quickSortRange(values, left, i);
            quickSortRange(values, i + 887952499, right);
        }
    }

    public byte getSlot() {
        return this.slot;
    }

    public short getRarity() {
        return this.rarity;
    }

    public short getItemIndex() {
        return this.itemIndex;
    }

    public short getExtraId() {
        return this.extraId;
    }

    public short getWeight() {
        return this.weight;
    }

    public int getDurationMs() {
        return this.durationMs;
    }

    public byte getKindFlag() {
        return this.kindFlag;
    }

    @Override
    public byte execute(RuleContext r) {
        ActorRegistry mgr = ActorRegistry.getInstance();
        ((BaseRecord) mgr.getStateHandler(9)).loadData(this);
        mgr.changeState(9);
        // When flags has bit 8, the script addin's flags are set to 1 and execute returns 0.
        // Otherwise it returns 1, the value the other state-switching commands here return.
        if (EventCommands.hasFlags(this.flags, 8)) {
            this.scriptAddin.setFlags((byte) 1);
            return 0;
        }
        return 1;
    }

    public short getIconId() {
        return this.iconId;
    }

    /**
     * Tests bit 2 of flags. hasFlagOne tests bit 1, and hasFlagFour tests bit 4.
     */
    public boolean hasFlagTwo() {
        return EventCommands.hasFlags(this.flags, 2);
    }

    public boolean hasFlagOne() {
        return EventCommands.hasFlags(this.flags, 1);
    }

    public String getLabel() {
        return this.label;
    }

    public app.scripting.ScriptCommand[] getSubActions() {
        return this.subActions;
    }

    public boolean hasFlagFour() {
        return EventCommands.hasFlags(this.flags, 4);
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Record layout: short flags, short weight, int durationMs, byte kindFlag, byte slot,
        // shorts iconId, rarity and itemIndex, int text id, short extraId, then a short sub-action
        // count followed by that many sub-action records.
        this.flags = dis.readShort();
        this.weight = dis.readShort();
        this.durationMs = dis.readInt();
        this.kindFlag = dis.readByte();
        this.slot = dis.readByte();
        this.iconId = dis.readShort();
        this.rarity = dis.readShort();
        this.itemIndex = dis.readShort();
        int textId = dis.readInt();
        this.extraId = dis.readShort();
        // The label is looked up only after extraId has been read. The text lookup does not touch
        // the stream, so the read position is unaffected.
        this.label = ActorRegistry.getInstance().getText(textId);

        int count = dis.readShort();
        // A count of zero or less reads no sub-action records and leaves subActions unset.
        // Otherwise, each ScriptCommand parses its own record from the same stream in turn.
        if (count > 0) {
            this.subActions = new app.scripting.ScriptCommand[count];
            int i = 0;
            while (i < count) {
                this.subActions[i] = new app.scripting.ScriptCommand();
                this.subActions[i].parse(dis);
                 i = i + 1;
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        this.label = null;
        // The null check covers records that had no sub-actions. Each entry is released and
        // cleared before the array itself is dropped.
        if (this.subActions != null) {
            int i = 0;
            while (i < this.subActions.length) {
                this.subActions[i].release();
                this.subActions[i] = null;
                 i = i + 1;
            }
            this.subActions = null;
        }
    }

    @Override
    public String toString() {
        if (this.guardA < -1883366478) {
            insertionSort(new int[]{1078505926, 140900715, 1575781806});
        }
        if (this.guardB < -1886747803) {
            quickSortRange(new int[]{799981271, 880751602, 75175795, 884986281}, 895278057, 1476443501);
        }
        return super.toString();
    }
}
