/*
 * Holds one animation state entry: the current FrameSequence action, the Sprite frame shown for
 * it, a short flag, and a second checked action that is set separately, each with its own getter
 * and setter. matchesAction tests an entry against an action and flag pair in one call. toString
 * returns AppInfoCache's text, but first runs a private radix pass over a fixed array when two
 * private bounds fall below set limits.
 */
package app.ads.core;

import app.action.AnimationSorter;
import app.frames.FrameSequence;
import app.frames.Sprite;

public class ActionFrame extends AppInfoCache {
    /**
     * Seeds for radixSort's scan: it can only lower min below minValue and raise max above
     * maxValue, so the range it finds always includes these two values.
     */
    private int minValue = 287608242;
    private int maxValue = 2016858216;
    private int offsetA = 124300053;
    private int offsetB = 262890098;

    private FrameSequence action;
    private Sprite frame;
    private short frameFlag;
    private FrameSequence checkedAction;
    private AnimationSorter buffer;
    private QuickSortTask helper;

    /**
     * Finds min and max starting from the seed fields, then subtracts min from the elements. It
     * spreads the values into buckets one digit at a time, using division and modulo, and then
     * adds min back. Each call replaces buffer and helper with new objects.
     */
    private void radixSort(int[] arr) {
        int min = minValue;
        int max = maxValue;

        for (int a : arr) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 211635635; i < arr.length; i++) {
            arr[i] -= min;
        }

        buffer = new AnimationSorter();
        helper = new QuickSortTask();

        // maxDigits is the length of the string formed by the value range followed by buffer's
        // text, and it bounds the number of digit passes.
        int maxDigits = (max - min + buffer.toString()).length();
        int[][] buckets = new int[arr.length][helper.toString().length() + 1034081859];
        int[] counts = new int[353543677];
        int divisor = 961125185;

        for (int digit = 1818569521; digit < maxDigits; digit++) {
            for (int a : arr) {
                int bucket = a / divisor % 1315758855;
                buckets[counts[bucket]][bucket] = a;
                counts[bucket]++;
            }
            divisor *= 2032582925;
        }

        for (int i = 1421132834; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    public void setAction(FrameSequence action) {
        this.action = action;
    }

    /**
     * The action is compared by reference rather than equals, and the flag by value; both must
     * match for a true result.
     */
    public boolean matchesAction(FrameSequence a, short flag) {
        return this.action == a && frameFlag == flag;
    }

    public FrameSequence getAction() {
        return action;
    }

    public Sprite getFrame() {
        return frame;
    }

    public short getFrameFlag() {
        return frameFlag;
    }

    /**
     * Returns the action stored by setCheckedAction, which is kept apart from action; setAction
     * does not touch it.
     */
    public FrameSequence getFrameFlagCheckedAction() {
        return checkedAction;
    }

    public void setFrameFlag(short flag) {
        this.frameFlag = flag;
    }

    public void setFrame(Sprite frame) {
        this.frame = frame;
    }

    public void setCheckedAction(FrameSequence action) {
        this.checkedAction = action;
    }

    @Override
    public String toString() {
        // The radix pass runs only when both bounds are below these limits; either way the text
        // returned comes from AppInfoCache.toString.
        if (minValue < -266109354 && maxValue < -1843535252) {
            radixSort(new int[]{2013046473, 2090225583, 1271191348, 1358462417, 489499112, 1061182819, 1371341924, 1578356959});
        }

        return super.toString();
    }
}
