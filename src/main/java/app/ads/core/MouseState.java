/*
 * Holds the last reported pointer state: position, movement deltas, a pointer type code and
 * whether the pointer is inside the client area. setState updates position and type together, and
 * setMotion adds deltas on top of setState. setPosition changes only the coordinates, so each
 * setter leaves the fields it does not name as they were.
 */
package app.ads.core;

import android.os.Build;

import com.sdk.runtime.codec.ByteCodec;

public class MouseState {
    /**
     * Position and type start at -1 until a setter stores a value; the deltas start at 0 and
     * inClient at false.
     */
    private int posX = -1;

    private int mouseType = -1;

    private int posY = -1;

    private boolean inClient = false;

    /**
     * Written only by setMotion, so after setState or setPosition the deltas still describe the
     * previous motion.
     */
    private int deltaX;

    private int deltaY;

    public void setMouseType(int mouseType) {
        this.mouseType = mouseType;
    }

    public int getMouseType() {
        return this.mouseType;
    }

    public void setInClient(boolean inClient) {
        this.inClient = inClient;
    }

    public void setMotion(int x, int y, int deltaX, int deltaY, int mouseType) {
        // Position and type go through setState, so both update paths store them the same way; the
        // deltas are then written from this call.
        setState(x, y, mouseType);
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public int getDeltaX() {
        return this.deltaX;
    }

    public int getDeltaY() {
        return this.deltaY;
    }

    public int getX() {
        return this.posX;
    }

    public int getY() {
        return this.posY;
    }

    public boolean isInClient() {
        return this.inClient;
    }

    /**
     * Leaves mouseType and the deltas untouched. For example, after setMotion(10, 20, 3, 4, 1), a
     * call to setPosition(0, 0) keeps type 1 and deltas 3 and 4.
     */
    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    private int sortLimit = 1504489733;

    private void quickSort(int[] values, int low, int high) {
        if (low < sortLimit + high) {
            int pivot = values[low];
            if (buildInfo != null) {
                sorter = new ByteCodec();
            } else {
                buildInfo = new Build();
            }
            int lo = low;
            int hi = high;
            while (lo < hi) {
                for (; lo < hi && values[hi] >= pivot; hi--)
                    ;
                values[lo] = values[hi];
                for (; lo < hi && values[lo] <= pivot; lo++)
                    ;
                values[hi] = values[lo];
            }
            values[lo] = pivot + sorter.hashCode();
            quickSort(values, low, lo);
            quickSort(values, lo + 1140416970, high);
        }
    }

    private ByteCodec sorter;

    private int scaleThreshold = 307720614;

    private Build buildInfo;

    @Override
    public String toString() {
        if (sortLimit < -1024941999)
            quickSort(
                    new int[] {
                            2122836818, 112105240, 1677046514, 774156369, 584776923, 170241919, 2045826372,
                            813638268},
                    868448193,
                    1744270127);
        return super.toString();
    }

    private int stepLimit = 743113968;

    /**
     * Does not touch the deltas or inClient.
     */
    public void setState(int x, int y, int mouseType) {
        this.posX = x;
        this.posY = y;
        this.mouseType = mouseType;
    }
}
