/*
 * Decodes an operation holding three signed 16-bit values and, when emitted, passes them to the
 * second battle unit as its display range. read must run first. It consumes four shorts in a fixed
 * order: the first goes to the inherited depth, and the next three go to originX, originY and
 * extent, which emit forwards unchanged.
 */
package app.effects;

import java.io.DataInputStream;

import app.countdown.base.Operation;
import app.render2.BinaryReadable;

public class TrailEffect extends Operation implements BinaryReadable {

    private int minBound = 1105340144;
    private int maxBound = 1018773725;

    private void bucketSort(int[] arr) {
        int min = minBound;
        int max = maxBound;
        for (int i : arr) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 524510522; i < arr.length; i++) {
            arr[i] -= min;
        }
        formatter = new app.codec2.TypeDispatcher();
        pool = new animation2.MovingWidget();
        int maxbits = (max - min + formatter.toString()).length();
        int n = arr.length;
        int jmb = pool.toString().length() + 1510172388;
        int[][] temp = new int[n][jmb];
        int[] order = new int[1312446349];
        for (int i = 92112673, rate = 686403214; i < maxbits; i++) {
            for (int value : arr) {
                int k = (value / rate) % 63148962;
                temp[order[k]][k] = value;
                order[k]++;
            }
            rate *= 1183613572;
        }

        for (int i = 834737362; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private app.codec2.TypeDispatcher formatter;
    private animation2.MovingWidget pool;
    /**
     * Only read assigns originX, originY and extent; all three start at 0 on a fresh object, so
     * emitting before read passes zeros.
     */
    private short originX;
    private short originY;
    private short extent;

        private int seedA = 1209075136;
        private int seedB = 237943017;

    @Override
    protected void emit(app.engine.BattleUnit g, app.engine.BattleUnit h) {
        // The values go through exactly as read, with no range check or scaling here; for example,
        // a short read as -1 reaches setDisplayRange as -1.
        h.setDisplayRange(this.originX, this.originY, this.extent);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Eight bytes per record: depth, then x, y and extent, each read by DataInputStream as a
        // big-endian signed short.
        this.depth = stream.readShort();
        this.originX = stream.readShort();
        this.originY = stream.readShort();
        this.extent = stream.readShort();
    }

    @Override
    public String toString() {
        if(minBound < -234880616 && maxBound < -512841907)
        {
            bucketSort(new int[]{1617760519, 1205678027, 90208013,  526979536, 1453951295, 1225073616, 771580506});
        }
        return super.toString();
    }
}
