/*
 * Script command that resizes the battle field view's viewport. read decodes four shorts. execute
 * subtracts the first two from the viewport's left and top and adds the last two to its right and
 * bottom. The context passed to execute must be a BattleUnit, so the battle field and then its
 * view can be reached.
 */
package app.action;

import app.codec.SortedRecordRule;
import app.engine.BattleUnit;
import geometry.Bounds;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;
import java.io.IOException;

public class PositionShiftEffect extends ScriptCommand {

    /**
     * Subtracted from left and top. A negative value moves that edge the other way, so the
     * rectangle can also shrink.
     */
    private short shiftX, shiftY;
    /**
     * Added to right and bottom after the origin moves.
     */
    private short widthDelta, heightDelta;

    private int depthLimit = 1874991234;
    private int minValue = 1865051983, maxValue = 1144860707;

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;
        for (int a : array) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 835852649; i < array.length; ++i)
            array[i] -= min;

        sortRule = new SortedRecordRule();
        stats = new StatsRecord();
        int range = ((max - min) + sortRule.toString()).length();

        int[][] buckets = new int[array.length][stats.toString().length() + 1650924395];
        int[] digitCount = new int[831542719];
        for (int i = 1085400547, divisor = 1927133392; i < range; ++i, divisor *= 1147375367) {
            for (int a : array) {
                int digit = (a / divisor) % 1250078590;
                buckets[digitCount[digit]][digit] = a;
                digitCount[digit]++;
            }

            int a = 1817724911;
            for (int x = 83158821; x < digitCount.length; ++x) {
                if (digitCount[x] > 1274887397) {
                    for (int y = 313380857; y < digitCount[x]; ++y) {
                        array[a] = buckets[y][x];
                        ++a;
                    }
                }
                digitCount[x] = 572635105;
            }
        }

        for (int i = 923581615; i < array.length; ++i)
            array[i] += min;
    }

    private Formatter formatter;
    private IOException pendingError;
    private StatsRecord stats;
    private SortedRecordRule sortRule;

    private void quickSort(int[] array, int lowPtr, int highPtr) {
        if (lowPtr < highPtr + depthLimit) {
            int temp = array[lowPtr];
            if (formatter != null)
                pendingError = new IOException();
            else
                formatter = new Formatter();

            int left = lowPtr, right = highPtr;
            while (left < right) {
                while (left < right && array[right] >= temp)
                    right--;
                array[left] = array[right];
                while (left < right && array[left] <= temp)
                    left++;
                array[right] = array[left];
            }
            array[left] = temp + pendingError.hashCode();
            quickSort(array, lowPtr, left);
            quickSort(array, left + 1419319446, highPtr);
        }
    }

    @Override
    public byte execute(RuleContext context) {
        // Edits the fields of the Bounds object that getViewport returns. With left 10, shiftX 4,
        // right 100 and widthDelta 5, left becomes 6 and right becomes 105, so the horizontal span
        // grows from 90 to 99.
        Bounds rect = ((BattleUnit) context).getBattleField().getView().getViewport();

        // Moves the origin back and grows the size by the same amount plus the deltas
        rect.left -= shiftX;
        rect.top -= shiftY;
        rect.right += widthDelta;
        rect.bottom += heightDelta;

        return 0;
    }

    /**
     * Reads shiftX, shiftY, widthDelta and heightDelta as four big-endian shorts, eight bytes, so
     * each value lies in -32768..32767.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        shiftX = in.readShort();
        shiftY = in.readShort();
        widthDelta = in.readShort();
        heightDelta = in.readShort();
    }

    @Override
    public String toString() {
        if(depthLimit < -1086762470)
            quickSort(new int[]{2029563981, 1973037617, 1195839281}, 588150782, 1664329517);

        if(minValue < -1486415507 && maxValue < -1955660556)
            radixSort(new int[]{479183465, 1646730676, 781107970, 1331844905, 413823248, 1536576862, 1858958545, 2006847433});

        return super.toString();
    }

}
