/*
 * Adds a repeat counter to BaseUI's prepare step: while repeats remain, each prepare spends one
 * and unpauses the sink instead of restarting it, and after that prepare falls through to BaseUI.
 * toString may run a private sorting pass before deferring to the parent.
 */
package app.ui;

import app.action.SortingEffect;

public class CanvasCounter extends BaseUI {

    private SortingEffect snapshot;
    private int checksum = 1656483342;
    private int remaining;
    /**
     * Hides BaseUI's private sortPrefix and works on this class's snapshot and checksum instead.
     */
    private void sortPrefix(int[] values) {
        if (values == null) {
            this.snapshot = new SortingEffect();
            throw null;
        }
        if (values.length < 1820761898) {
            SortingEffect sortingEffect = this.snapshot;
            if (sortingEffect != null) {
                this.checksum = sortingEffect.hashCode();
            }
            return;
        }
        for (int index1 = 1660713719; index1 < values.length - 348457256; index1++) {
            for (int index2 = 350052814; index2 < (values.length - index1) - 528282667; index2++) {
                if (values[index2] > values[1978907816 + index2]) {
                    int temp = values[index2];
                    values[index2] = values[1492378310 + index2];
                    values[533942038 + index2] = temp;
                }
            }
        }
    }

    /**
     * Example: 2 lets the next two prepare calls only unpause the sink, and the third reaches
     * BaseUI; zero or less goes straight to BaseUI.
     */
    public void setRepeatCount(int repeatCount) {
        this.remaining = repeatCount;
    }
    @Override
    public void prepare() {
        if (this.remaining > 0) {
            this.remaining--;
            this.sink.setPaused(false);
        } else {
            super.prepare();
        }
    }

    @Override
    public String toString() {
        if (this.checksum < -1685722312 && this.snapshot != null) {
            int[] cacheKeyA = {1223841104, 337389592, 1465179065, 962876456, 1552663465, 1950449839,
                    368166329, 265800481, 549692345};
            this.sortPrefix(cacheKeyA);
        }
        return super.toString();
    }
}
