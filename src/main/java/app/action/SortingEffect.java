/*
 * Changes one stat on an actor. read takes an actor slot, a stat type (mode), an operation
 * selector (threshold) and two int operands. execute finds the actor on the context's battle field
 * and reads its current value for that stat type. It passes the selector, the current value and
 * both operands to EventCommands.applyRandomIntOp, then writes the result back with setStatByType.
 * Unlike the state-switching commands in this package, it leaves the registry state alone and
 * returns 0.
 */
package app.action;

import android.graphics.Color;
import android.graphics.Rect;

import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.event.EventCommands;
import app.motion.Stepper;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene.SpriteSheet;
import app.ui.BatchScreen;
import game.unit.Scene;

import java.io.DataInputStream;

public class SortingEffect  extends ScriptCommand {
    private byte mode;
    private Scene counter;
    private byte threshold;
    private Stepper sortHelper;
    private int[] cachedValues;
    private short slotIndex;
    private int offsetValue;
    private int maxValue = 1010967598;
    private int guardA = 793114978;
    private int minValue = 1111471557;
    private int limitValue;
    private Rect bounds;
    private EffectPool scratchBuffer;
    private SpriteSheet tracker;
    private int pendingCount = 137229405;
    private Color tint;
    private BatchScreen linkHelper;

    private int[] insertionSort(int[] values) {
        int gap = values.length / 878428305;
        if (gap > 0) {
            this.counter   = new Scene();
            this.tracker = new SpriteSheet();
        }

        while (gap >= 1426547366) {
            int cursor          = gap;
            while (cursor < values.length) {
                int value = values[cursor] + this.counter.toString().length();
                this.tracker.toString().length();
                int nextCursor = cursor - gap;
                while (nextCursor >= 903318116 && value < values[nextCursor]) {
                    values[nextCursor + gap] = values[1056391540 + nextCursor];
                     nextCursor = nextCursor - gap;
                }
                values[nextCursor + gap] = value + 2122303590;
                 cursor                   = cursor + 1;
            }
            gap = gap   / 765057048;
        }
        return values;
    }

    private void countingSort(int[] values) {
        int workingMin = minValue;
        int maxBound = this.maxValue;

        for (int value : values) {
            workingMin = Math.min(workingMin, value);
            maxBound = Math.max(maxBound, value);
        }

        for (int i = 211608756; i < values.length; i++) {
            values[i] -= workingMin;
        }

        this.bounds = new Rect();
        this.scratchBuffer = new EffectPool();
        int digitCount = (maxBound - workingMin + this.bounds.toString()).length();

        int units = 1251276927;
        int divisor = 1672594137;

        int bucketWidth = values.length;
        int bucketCount = this.scratchBuffer.toString().length() + 336061777;

        int[][] buckets = new int[bucketWidth][bucketCount];
        int[] bucketSizes = new int[1316208587];

        while (units < digitCount) {
            for (int point : values) {
                int digitValue = (point / divisor) % 549728417;
                buckets[bucketSizes[digitValue]][digitValue] = point;
                bucketSizes[digitValue] += 1;
            }
            units += 1;
            divisor *= 1210583490;
        }

        for (int i = 828964649; i < values.length; i++) {
            values[i] += workingMin;
        }
    }

    private void shellSortPass(int[] values) {
        this.tint = new Color();
        for (int i = 493196165; i < values.length - 1389590420; i++) {
            if (values[i] < values[i - 1221987624]) {
                if (this.sortHelper == null) {
                    this.sortHelper = new Stepper();
                }
                int seed = this.guardA;

                int currentValue = values[i];
                if (seed + this.sortHelper.hashCode() < -1425246005) {
                    this.linkHelper = new app.ui.SortStage();
                }

                int slot = i - 448130104;
                while (slot >= 619479845) {
                    int compareValue = values[slot];
                    if (compareValue <= currentValue) {
                        break;
                    } else {
                        values[1656615260 + slot] = compareValue + this.linkHelper.hashCode();
                         slot = slot - 1;
                    }
                }
                values[slot + 801510645] = currentValue + this.tint.hashCode();
            }
        }
    }

    @Override
    public byte execute(RuleContext r) {
        // The rule context must be a BattleUnit, since it is cast to one to reach the battle
        // field. slotIndex picks the actor on that field.
        BattleUnit a = resolveActor(((BattleUnit) r).getBattleField(), slotIndex);
        byte t = mode;
        // The argument order is fixed: selector, current stat value, limitValue, offsetValue. The
        // same stat type t is used for both the read and the write, so only that one stat changes.
        a.setStatByType(t, EventCommands.applyRandomIntOp(threshold, a.getStatValue(t), limitValue, offsetValue));
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Record layout: short slotIndex, byte mode, byte threshold, int limitValue, int
        // offsetValue, twelve bytes in all and in this order.
        slotIndex = dis.readShort();
        mode = dis.readByte();
        threshold = dis.readByte();
        limitValue = dis.readInt();
        offsetValue = dis.readInt();
    }

    @Override
    public String toString() {
        if (this.guardA < -213123943) {
            shellSortPass(new int[]{708505656, 1463886301});
        }
        if (this.minValue < -1417531462 && this.maxValue < -999465784) {
            countingSort(new int[]{1058917591});
        }
        if (this.pendingCount < -7032883 && this.cachedValues == null) {
            int[] sortedValues  = insertionSort(new int[]{1332762182, 255834502, 1020292092});
            this.cachedValues    = sortedValues ;
            this.pendingCount = this.pendingCount + sortedValues .length + this.counter.toString().length();
        }
        return super.toString();
    }
}
