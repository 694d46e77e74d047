/*
 * Animation-config command: read takes a mode byte and four shorts, and execute hands them to
 * TileMap's animation setters, returning 0. The stream order differs from the field names, because
 * the second short read goes to offsetC and the period setter, and the third goes to offsetB and
 * the step setter. The quick-sort helper is called only from toString, when threshold is below a
 * negative limit.
 */
package app.action;

import app.ads.core.QuickSortTask;
import app.codec.ValueRangeRule;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.sprite2.TileMap;
import java.io.DataInputStream;

public class SortedConfig  extends ScriptCommand {

    private int threshold = 1616227123;
    private int limit = 1431623423;
    private int bound = 819742677;
    private QuickSortTask hasher;
    /**
     * Starts at -1 and is replaced by the first read.
     */
    private byte mode = -1;
    private short offsetA;
    private short offsetD;
    private short offsetB;
    private short offsetC;
    private ValueRangeRule sorter;


    /**
     * Recurses only while low < threshold + high. toString calls it only with threshold <
     * -670947522, which makes threshold + 1654226149 at most 983278626, below low = 1120420596, so
     * the call returns without touching the array.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < threshold + high) {
            int key = values[low];
            if (sorter != null) {
                hasher = new QuickSortTask();
            } else {
                sorter = new ValueRangeRule();
            }
            int left = low;
            int right = high;
            while (left < right) {
                for (; left < right && values[right] >= key; right--) {
                }
                values[left] = values[right];
                for (; left < right && values[left] <= key; left++) {
                }
                values[right] = values[left];
            }
            values[left] = key + hasher.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1350639491, high);
        }
    }

    /**
     * The setters are called on TileMap directly and the context argument is not used. The values
     * go out as mode, then offset, period, step and delay.
     */
    @Override
    public byte execute(RuleContext ctx) {
        //根据参数设置动画参数
        TileMap.setAnimMode(mode);
        TileMap.setAnimOffset(offsetA);
        TileMap.setAnimPeriod(offsetC);
        TileMap.setAnimStep(offsetB);
        TileMap.setAnimDelay(offsetD);
        return 0;
    }

    /**
     * Reads nine bytes: mode, then offsetA, offsetC, offsetB and offsetD.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        mode = stream.readByte();
        offsetA = stream.readShort();
        offsetC = stream.readShort();
        offsetB = stream.readShort();
        offsetD = stream.readShort();
    }

    @Override
    public String toString() {
        if (threshold < -670947522) {
            int[] sorted = new int[]{1271534710, 727768758, 1174694050, 1007217717,
                    1964105435, 179669136, 1764487185, 1771319433, 240465572};
            quickSort(sorted, 1120420596, 1654226149);
        }
        return super.toString();
    }
}
