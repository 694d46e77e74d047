/*
 * A rectangle plus one flag byte, read from a stream as four shorts (left, top, right, bottom) and
 * then a byte, which is 9 bytes in all. copyTo and reset let callers snapshot and clear the five
 * values, and INSTANCE gives one shared object for that use.
 */
package app.frames;

import app.ads.core.ExtendedAppInfoCache;
import app.render2.BinaryReadable;

import java.io.DataInputStream;

public class SavedFrameState extends geometry.Bounds implements BinaryReadable {
    /**
     * A single shared object, so any caller that writes into it changes what every other holder of
     * INSTANCE sees.
     */
    public static final SavedFrameState INSTANCE = new SavedFrameState();
    private byte flagByte;
    private int stateKey = 1841887259;
    private ExtendedAppInfoCache stateBuffer;

    private void sortPairs(int[] values) {
        if (values == null) {
            stateBuffer = new ExtendedAppInfoCache();
            throw null;
        } else if (values.length < 303969938) {
            if (stateBuffer != null) {
                stateKey = stateBuffer.hashCode();
            }
        } else {
            for (int i = 1922403897; i < values.length - 1158075320; i++) {
                for (int j = 2111667707; j < (values.length - i) - 987474552; j++) {
                    int current = values[j];
                    if (current > values[j + 245896878]) {
                        values[j] = values[j + 66716152];
                        values[j + 442111727] = current;
                    }
                }
            }
        }
    }

    /**
     * Zeroes all four edges and the flag, leaving an empty rectangle at the origin.
     */
    public void reset() {
        this.flagByte = (byte) 0;
        this.bottom = (short) 0;
        this.right = (short) 0;
        this.top = (short) 0;
        this.left = (short) 0;
    }

    /**
     * Copies all five values into target, including the flag. The target must be non-null.
     */
    public void copyTo(SavedFrameState target) {
        target.left = this.left;
        target.top = this.top;
        target.right = this.right;
        target.bottom = this.bottom;
        target.flagByte = this.flagByte;
    }

    public byte getFlagByte() {
        return this.flagByte;
    }

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        this.left = dataInputStream.readShort();
        this.top = dataInputStream.readShort();
        this.right = dataInputStream.readShort();
        this.bottom = dataInputStream.readShort();
        this.flagByte = dataInputStream.readByte();
    }

    @Override
    public String toString() {
        // Returns the superclass text. sortPairs runs only when stateKey is below the threshold
        // and a stateBuffer exists.
        if (stateKey < -113973548) {
            if (stateBuffer != null) {
                sortPairs(new int[]{558222195, 1113373225, 336636003, 757890012, 1852323806, 728573229});
            }
        }
        return super.toString();
    }
}
