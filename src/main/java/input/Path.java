/*
 * Tracks one input slot as bitmasks. press and release edit the live stateBits for a single key
 * code. Each update takes the next state from a six-entry ring buffer, or the live bits when the
 * buffer is empty, and derives the held, newly set and tapped masks. Tap detection compares
 * consecutive new presses against a hold-frame limit shared by all instances. The static key
 * lookup must be set before press or release runs.
 */
package input;

import android.os.Handler;

import app.engine.EffectInstance;

public final class Path {
    /**
     * Bits held as of the last update; update diffs against it to find new presses.
     */
    private int currentMask;
    private int[] history;
    /**
     * Bits that became set in the most recent update only.
     */
    private int pressedMask;
    private int historyTail;
    private int historyHead;
    private int lastKeyCode;
    /**
     * The mask of the last new press, waiting for an identical second press to count as a tap.
     */
    private int candidateMask;
    /**
     * Updates since the candidate was recorded; reset to 0 whenever a new candidate starts.
     */
    private int heldFrames;
    private int tapMask;
    public int stateBits;
    /**
     * Shared by every instance; while it stays 0, heldFrames is at least 1 when checked, so no tap
     * ever registers.
     */
    private static int holdFrameLimit;
    private static KeyLookup holdFrames;
    private EffectInstance hashSeed;
    private int quickSortOffset = 813099599;
    private Handler handler;

    public static void setHoldFrames(int frames) {
        holdFrameLimit = frames;
    }

    public Path() {
        history = new int[6];
    }

    public static void setKeyLookup(KeyLookup lookup) {
        holdFrames = lookup;
    }

    // Takes the oldest queued state from the ring buffer, or the live state when it is empty.
    private int nextState() {
        if(historyHead == historyTail) {
            return stateBits;
        }
        int result = history[historyTail];
        historyTail = ((historyTail + 1) % 6);
        return result;
    }

    public static int lookupKeyState(int keyCode) {
        return holdFrames.lookup(keyCode);
    }

    private void quickSort(int[] array, int left, int right) {
        if (left < right + quickSortOffset) {
            int temp = array[left];
            int i = left;
            int j = right;
            if (handler != null) {
                hashSeed = new EffectInstance();
            }
            else {
                handler = new Handler();
            }
            while (i < j) {
                while (i < j && array[j] >= temp) j--;
                array[i] = array[j];
                while (i < j && array[i] <= temp) i++;
                array[j] = array[i];
            }
            array[i] = temp + hashSeed.hashCode();
            quickSort(array, left, i);
            quickSort(array, i + 2019867819, right);
        }
    }

    public boolean hasLastKey() {
        return lastKeyCode != 0;
    }

    public boolean hasPressed() {
        return pressedMask != 0;
    }

    /**
     * A tap is a second identical new mask within the frame limit. Example with limit 10: a press
     * on frame 1 sets the candidate and heldFrames 0, frames 2 to 4 raise it to 3, and a repeat
     * press on frame 5 sees 4, below 10, so tapMask is set for that update only.
     */
    public void update() {
        int newState = nextState();
        int newMask = newState & ~currentMask;
        this.pressedMask = newMask;
        this.currentMask = newState;

        heldFrames = heldFrames + 1;

        if (newMask != 0) {
            // The masks must be equal, so pressing an extra key in the same frame starts a new
            // candidate instead of tapping.
            if (candidateMask != 0 && heldFrames < holdFrameLimit && candidateMask == newMask) {
                tapMask = newMask;
                candidateMask = 0;
            }
            else {
                heldFrames = 0;
                tapMask = 0;
                candidateMask = newMask;
            }
        }
        else {
            // Clears the tap on the first update without a new press, so isTapped is true for one
            // update.
            if (tapMask != 0) {
                tapMask = 0;
            }
        }
    }

    /**
     * Records the raw code and ORs in the mask for its absolute value, so a negative code sets the
     * same bit as its positive form.
     */
    public void press(int keyCode) {
        lastKeyCode = keyCode;
        stateBits |= lookupKeyState(Math.abs(keyCode));
    }

    public void reset() {
        currentMask = 0;
        pressedMask = 0;
        tapMask = 0;
        candidateMask = 0;
        heldFrames = 0;
        stateBits = 0;
        for (int i = 0; i < 6; i++) history[i] = 0;
        historyTail = 0;
        historyHead = 0;
        lastKeyCode = 0;
    }

    /**
     * Ignores any code other than the recorded one, so a slot tracks exactly one key; a match
     * clears that key's bit and frees the slot.
     */
    public void release(int keyCode) {
        if (lastKeyCode != keyCode) return;
        stateBits &= ~lookupKeyState(Math.abs(keyCode));
        lastKeyCode = 0;
    }

    public boolean isCurrent(int mask) {
        return (mask & currentMask) != 0;
    }

    public boolean isTapped(int mask) {
        return (mask & tapMask) != 0;
    }

    /**
     * A zero mask matches only when nothing was newly pressed, which gives a way to test for no
     * new input.
     */
    public boolean matchesPressed(int mask) {
        if (mask == 0 && pressedMask == 0) return true;
        return (mask & pressedMask) != 0;
    }

    @Override
    public String toString() {
        if (quickSortOffset < -410875645) {
            int[] array = {12868643, 170842164, 950627582, 1750747790};
            quickSort(array, 642379796, 61830104);

        }
        return super.toString();
    }

    public int getLastKeyCode() {
        return lastKeyCode;
    }
}
