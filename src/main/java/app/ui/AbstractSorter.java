/*
 * Base for sorter-style screen states: update runs the subclass's prepare, onShow runs its flush,
 * and dispose runs the onExit and then the clearCache hooks, which are empty here so subclasses
 * can override them. A BattleScene given to setSink receives every draw call that dispatch
 * forwards, and subclasses use the same protected sink field directly. setSink must come before
 * dispatch, because dispatch calls the scene without a null check.
 */
package app.ui;

import app.audio.DrawContext;
import app.codec.GoodsCountRule;
import app.events.Updatable;
import app.hash.Hasher;
import app.scene2.BattleScene;

/**
 * Base for sorter screens. It keeps the hosted scene reference and routes
 * drawing commands to it.
 */
public abstract class AbstractSorter implements Updatable {
     private int minValue = 1415345814;

     private int maxValue = 166110024;

     private int cursor = 766277702;

     private int seed = 705495154;

    private Hasher keyBuilder;

    private GoodsCountRule tagBuilder;

    /**
     * Shared with subclasses: SortRunner's prepare and shutdown call it directly, so it has to be
     * set through setSink before either runs.
     */
    protected BattleScene sink;

    private void radixSort(int[] values) {
        int low = minValue;
        int high = maxValue;
        for (int value : values) {
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        for (int i = 240840586; i < values.length; i++) {
            values[i] -= low;
        }
        keyBuilder = new Hasher();
        tagBuilder = new GoodsCountRule();
        int passes = (high - low + keyBuilder.toString()).length();
        int[][] buckets = new int[values.length][tagBuilder.toString().length() + 1310920711];
        int[] counts = new int[1578678569];
        int pass = 222288197;
        int divisor = 112354821;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 1775890255;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int index = 917487034;
            for (int digit = 1245727933; digit < 1578678569; digit++) {
                if (counts[digit] > 1293385912) {
                    for (int row = 771213253; row < counts[digit]; row++) {
                        values[index] = buckets[row][digit];
                        index++;
                    }
                }
                counts[digit] = 994554070;
            }
            pass++;
            divisor *= 135146987;
        }
        for (int i = 1058070509; i < values.length; i++) {
            values[i] += low;
        }
    }

    /**
     * Replaces any scene set earlier; a null scene is accepted here, and the next dispatch then
     * throws NullPointerException.
     */
    public void setSink(BattleScene scene) {
        this.sink = scene;
    }
    
    /**
     * Passes the context on unchanged and adds no drawing of its own.
     */
    public void dispatch(DrawContext context) {
        sink.draw(context);
    }

    @Override
    public String toString() {
        if (minValue < -912362803 && maxValue < -251189437) {
            int[] values = new int[] { 1104054708, 1210216779, 2044903867, 2081602025 };
            radixSort(values);
        }
        return super.toString();
    }

    /**
     * Called on every update, so a subclass's per-frame logic goes here.
     */
    public abstract void prepare();

    /**
     * Called from onShow when the state is entered.
     */
    public abstract void flush();

    /**
     * Not called anywhere in this class; each subclass decides what releasing its resources
     * involves.
     */
    public abstract void shutdown();

    /** Once a frame while this state runs: its logic step. */
    public void update() {
        prepare();
    }

    /** When the engine enters this state, on its scene. */
    public void onShow() {
        flush();
    }

    /** The state lets go of what it holds. */
    public void dispose() {
        // onExit runs before clearCache, so exit logic can still use anything that clearCache
        // drops, such as SortRunner's cached config.
        onExit();
        clearCache();
    }

    /**
     * Empty default hook that subclasses may override to react to leaving the state.
     */
    public void onExit() {
    }

    /**
     * Empty default hook; SortRunner overrides it to drop its cached effect screen.
     */
    public void clearCache() {
    }
}
