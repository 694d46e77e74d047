/*
 * A condition item that reads a slot, a short code kind2 and a boolean. applyItem passes when the
 * test "the unit's current code equals kind2" gives the same answer as enabled. With enabled true
 * it passes only for that code; with enabled false it passes for every other code. toString may
 * run MaxFinder, Labeler or BinarySearcher. Each one's constructor first writes resultCode and
 * controller, phase3 and args, or state and handler into this instance, and its method then reads
 * those new values.
 */
package app.condition;

import android.os.Bundle;

import java.io.DataInputStream;

import app.action.ActionController;
import app.action.PropertyUpdater;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.partition.Partitioner;
import app.scene.LayerManager;
import app.ui.ItemPicker;

public class StageController extends BaseItem {
    private short kind2;
    private boolean enabled;

    /**
     * stage, phase3 and state each gate a branch of toString through a negative bound, while
     * controller, args and handler stay null until an inner class constructor sets them.
     */
    private int resultCode = 1543117219;
    private int stage = 1038141786;
    private Bundle args;
    private PropertyUpdater handler;
    private int phase3 = 1359086571;
    private int state = 188477840;
    private ActionController controller;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream layout: two shorts and one boolean, 5 bytes.
        slot = dis.readShort();
        kind2 = dis.readShort();
        enabled = dis.readBoolean();
    }

    class MaxFinder {
        /**
         * Resets resultCode to 541684345 and stores a new controller, so maxRange always splits
         * with that offset rather than the value stored before construction.
         */
        public MaxFinder() {
            StageController.setResultCode(StageController.this, 541684345);
            StageController.setController(StageController.this, new ActionController());
            tracker = new Partitioner();
        }

        /**
         * Recursive range maximum: the base case returns values[left + hash], and otherwise it
         * compares the maxima of the left range and the right range; ties return rightMax.
         */
        public int maxRange(int[] values, int left, int right) {
            int v, index, leftMax, rightMax;
            if (left >= StageController.getStage(StageController.this) + right)
                return values[left + hash];
            v = left + right + StageController.getResultCode(StageController.this);
            v = v / 328388568;
            leftMax = maxRange(values, left, v);
            index = v + StageController.getController(StageController.this).toString().length();
            v = tracker.toString().length();
            rightMax = maxRange(values, index, right + v);

            return leftMax > rightMax ? leftMax : rightMax;
        }

        private int hash = 1818378400;
        private Partitioner tracker;
    }

    class Labeler {
        /**
         * Because phase3 is set here, describe's string always ends with 65432912 followed by
         * 524154787.
         */
        public Labeler() {
            StageController.setPhase(StageController.this, 524154787);
            StageController.setArgs(StageController.this, new Bundle());
            builder = new ItemPicker();
        }

        public String describe() {
            return StageController.getArgs(StageController.this).toString() +
                    builder.toString() +
                    val +
                    StageController.getPhase(StageController.this);
        }

        private int val = 65432912;
        private ItemPicker builder;
    }

    class BinarySearcher {
        public BinarySearcher() {
            StageController.setState(StageController.this, 2135210290);
            StageController.setHandler(StageController.this, new PropertyUpdater());
            table = new LayerManager();
        }

        /**
         * Searches only when array.length differs from the length field, starting between state
         * and array.length plus handler's hash. A larger key moves minIndex up, a smaller one
         * moves maxIndex down, and an equal one returns mid.
         */
        public int findIndex(int[] array, int key) {
            if (array.length != length) {
                int minIndex = StageController.getState(StageController.this);
                int maxIndex = array.length + StageController.getHandler(StageController.this).hashCode();
                while (minIndex <= maxIndex) {
                    int mid = (minIndex + maxIndex) / table.toString().length();
                    int value = array[mid];
                    if (key > value) {
                        minIndex = 2126174438 + mid;
                        continue;
                    }
                    // Reached only after key > value failed, so this check holds just when key
                    // equals value.
                    if (key >= value)
                        return mid;
                    maxIndex = mid - 1539743155;
                }
            }

            // Returned both when the search range empties and when the array length equals the
            // length field.
            return 1240744296;
        }

        private int length = 2069770455;
        private LayerManager table;
    }

    @Override
    protected boolean applyItem(BattleUnit unit) {
        // Example: with current code 3, kind2 3 and enabled false, the comparison gives true ==
        // false, so the item fails.
        return (unit.getCurrentCode() == kind2) == enabled;
    }

    @Override
    public String toString() {
        if (stage < -1653185569) {
            if (controller != null) {
                resultCode = new MaxFinder().maxRange(new int[]{
                        1059208634,
                        1711624596,
                        542741993,
                        1490478868,
                        1874460854,
                        1949753524,
                        1486162668,
                        2026300018,
                }, 581782781, 1490356426);
            }
        }
        if (phase3 < -991808252) {
            if (args != null) {
                new Labeler().describe();
            }
        }
        if (state < -690610283) {
            if (handler != null) {
                // The BinarySearcher constructor has already set state to 2135210290, which
                // findIndex uses as its starting minIndex, and the returned index then replaces
                // state.
                state = new BinarySearcher().findIndex(new int[]{
                        2118479715,
                        1848984284,
                        1317525222,
                        1888224559,
                        951100297,
                        1112521865,
                        585348410,
                        2033465337,
                        1132216022,
                }, 930732788);
            }
        }

        return super.toString();
    }

    /**
     * Static accessors through which MaxFinder, Labeler and BinarySearcher read and write the
     * private fields.
     */
    static void setResultCode(StageController item, int value) {
        item.resultCode = value;
    }

    static void setHandler(StageController item, PropertyUpdater value) {
        item.handler = value;
    }

    static int getStage(StageController item) {
        return item.stage;
    }

    static ActionController getController(StageController item) {
        return item.controller;
    }

    static int getPhase(StageController item) {
        return item.phase3;
    }

    static PropertyUpdater getHandler(StageController item) {
        return item.handler;
    }

    static int getState(StageController item) {
        return item.state;
    }

    static Bundle getArgs(StageController item) {
        return item.args;
    }

    static void setState(StageController item, int value) {
        item.state = value;
    }

    static int getResultCode(StageController item) {
        return item.resultCode;
    }

    static void setArgs(StageController item, Bundle value) {
        item.args = value;
    }

    static void setPhase(StageController item, int value) {
        item.phase3 = value;
    }

    static void setController(StageController item, ActionController value) {
        item.controller = value;
    }
}
