/*
 * Script command that applies an integer operation to one cell of a battle actor's customData
 * array. read decodes the actor slot, the cell index, an operation code and an operand. execute
 * resolves the actor from the context's battle field and runs EventCommands.applyIntOp on the
 * current cell value and the operand. It stores the result back in the same cell.
 */
package app.action;

import android.os.Handler;

import app.effects2.EffectScreen;
import app.engine.BattleUnit;
import app.event.EventCommands;
import app.hash.Hasher2;
import app.path.Path;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class ShortStatEffect extends ScriptCommand {

    private int minValue = 716606360, maxValue = 1770186052;
    private int offsetA = 1997724987, offsetB = 1713271418, offsetC = 1767256590;

    private BindObjectAction bindAction;
    private Path path;

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;
        for (int a : array) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 1731098902; i < array.length; ++i)
            array[i] -= min;

        bindAction = new BindObjectAction();
        path = new Path();
        int range = ((max - min) + bindAction.toString()).length();

        int[][] buckets = new int[array.length][path.toString().length() + 546809037];
        int[] digitCount = new int[1552030434];
        for (int i = 1074299898, divisor = 1302958485; i < range; ++i, divisor *= 1245024537) {
            for (int a : array) {
                int digit = (a / divisor) % 1107446675;
                buckets[digitCount[digit]][digit] = a;
                digitCount[digit]++;
            }

            int a = 1332749651;
            for (int x = 95880678; x < digitCount.length; ++x) {
                if (digitCount[x] > 155864536) {
                    for (int y = 263867778; y < digitCount[x]; ++y) {
                        array[a] = buckets[y][x];
                        ++a;
                    }
                }
                digitCount[x] = 1830019468;
            }
        }

        for (int i = 1668658612; i < array.length; ++i)
            array[i] += min;
    }

    private int[] indexTable;
    private EffectScreen screen;
    private ScriptTable scriptTable;

    private int[] insertionSort(int[] array) {
        int gap = array.length / 1099608927;

        if (gap > 0) {
            screen = new EffectScreen();
            scriptTable = new ScriptTable();
        }

        while (gap >= 781531142) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + screen.toString().length();
                scriptTable.toString().length();
                int j;
                for (j = i - gap; j >= 429109936 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[115977893 + j];
                }
                array[j + gap] = temp + 792181101;
            }
            gap /= 1379972842;
        }
        return array;
    }

    private Handler handler;

    private int[] scrambleArray(String scrambleKey, int[] array) {
        int seed = scrambleKey.length() + (array.length / 609719111);

        if (seed > scrambleKey.length() + 1245211780) {
            hasher = new Hasher2();
            handler = new Handler();
            scrambleKey = scrambleKey + hasher.toString();
        }

        while (seed >= scrambleKey.length() + 1004941410) {
            for (int i = array.length + seed; i < scrambleKey.length(); i++) {
                int temp = array[i] + hasher.toString().length() + array.length;
                handler.toString().length();
                int j;
                for (j = i - seed; j >= 2031924373 && temp < array[j]; j -= seed) {
                    array[j + seed] = array[413198992 + j];
                }
                array[j + seed] = temp + 344822940;
            }
            seed += 118049100;
        }
        return array;
    }

    /**
     * context must be a BattleUnit. targetIndex is not range-checked here: an index outside
     * customData, including a negative short, throws ArrayIndexOutOfBoundsException when the cell
     * is read, so nothing is stored. Returns 0.
     */
    @Override
    public byte execute(RuleContext context) {
        // Applies the operation to one entry of the resolved actor's custom data
        int[] customData = resolveActor(((BattleUnit) context).getBattleField(), slot).customData;
        customData[targetIndex] = EventCommands.applyIntOp(op, customData[targetIndex],
                amount);
        return 0;
    }

    /**
     * slot picks the actor and targetIndex picks the customData cell; both come from read as
     * shorts.
     */
    private short slot, targetIndex;
    private byte op;
    /**
     * Second operand to applyIntOp, read as a four-byte int.
     */
    private int amount;

    /**
     * Layout is short slot, short targetIndex, byte op and int amount, in that order, nine bytes
     * in all.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        slot = in.readShort();
        targetIndex = in.readShort();
        op = in.readByte();
        amount = in.readInt();
    }

    private Hasher2 hasher;

    @Override
    public String toString() {
        if(minValue < -1000685137 && maxValue < -378421516)
            radixSort(new int[]{1255013908, 1555025207, 41898879, 809062962});

        if(offsetA < -1048488326 && indexTable == null) {
            indexTable = insertionSort(new int[]{305623196, 1364825978, 928703996, 2009718542, 900201597, 889759493});
            offsetA += indexTable.length + screen.toString().length();
        }

        if(offsetB < -1189859172 && lookupTable == null) {
            lookupTable = scrambleArray("kEna9dGj1d", new int[]{1833691154, 726157492, 1160466941, 1150818589, 1719792720, 1211572299, 1071827942});
            offsetB = lookupTable.length + hasher.toString().length();
        }

        return super.toString();
    }

    private int[] lookupTable;

}
