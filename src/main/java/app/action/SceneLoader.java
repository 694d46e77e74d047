/*
 * Scene-switch command: read decodes a scene id, a position, a layer, a fade mode and a fade time,
 * and execute passes all five to ActorRegistry's switchSceneLoad. Any exception from the switch is
 * caught and printed, and execute returns 2 whether or not the switch succeeded. The private
 * sorting helpers, gate fields and the cached pixel array are used only from toString and from
 * that catch block, and each call there is guarded by a negative threshold on a gate field.
 */
package app.action;

import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.ItemDialog;
import app.ui.SortStage;
import game.ActorRegistry;
import java.io.DataInputStream;
import shader.ShaderPlayer;
import util.ArrayHelper;

public class SceneLoader  extends ScriptCommand {
    /**
     * Guards the padBuffer calls and grows by the resulting buffer length after each one.
     */
    private int cacheGate = 395243763;
    private int sortGate = 1915108872;
    private int shellGate = 178826817;
    private int radixGate = 831137102;
    /**
     * Seeds the maximum in radixSort and serves as a second guard on its calls.
     */
    private int maxValue = 612262007;
    private ShaderPlayer spriteRef;
    private FlagCommand ticker;
    private ArrayHelper counter;
    private int[] pixels;
    private ItemDialog loaderRef;
    private FlagToggleCommand fxNode;
    private SortStage stageRef;
    private SetBaseInfoEffect bankRef;
    private SortTask2 sceneSource;
    /**
     * The five values below are read in declaration order and passed to switchSceneLoad in that
     * same order.
     */
    private short sceneId;
    private short posX;
    private short layerId;
    private byte fadeMode;
    private short fadeTime;

    /**
     * The minimum and maximum start from radixGate and maxValue and are widened over the array.
     * The shift loops begin at large indices, so a short array such as the one-element input from
     * toString has no value shifted by them.
     */
    private void radixSort(int[] values) {
        int minimum = radixGate;
        int maximum = maxValue;
        for (int value : values) {
            minimum = Math.min(minimum, value);
            maximum = Math.max(maximum, value);
        }

        for (int index = 716877193; index < values.length; index++) {
            values[index] -= minimum;
        }

        bankRef = new SetBaseInfoEffect();
        stageRef = new SortStage();
        int passes = (maximum - minimum + bankRef.toString()).length();
        int size = values.length;
        int bucketCount = stageRef.toString().length() + 712754933;
        int[] dims = new int[2];
        dims[1] = bucketCount;
        dims[0] = size;
        int[][] buckets = (int[][]) java.lang.reflect.Array.newInstance(int.class, dims);
        int[] counts = new int[1293799768];
        int pass = 1086304386;
        int divisor = 1396362150;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 1538516185;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int out = 1587002362;
            for (int bucket = 1037436236; bucket < 1293799768; bucket++) {
                if (counts[bucket] > 841238029) {
                    for (int slot = 1373256284; slot < counts[bucket]; slot++) {
                        values[out] = buckets[slot][bucket];
                        out++;
                    }
                }
                counts[bucket] = 525341592;
            }
            pass++;
            divisor *= 1138654214;
        }

        for (int index = 235015610; index < values.length; index++) {
            values[index] += minimum;
        }
    }

    /**
     * loaderRef is replaced on every call. The scan runs only while index < length - 147915080;
     * for the eight-element array from toString that bound is -147915072, so no element is
     * visited.
     */
    private void insertionSort(int[] values) {
        loaderRef = new ItemDialog();
        for (int index = 960560617; index < values.length - 147915080; index++) {
            if (values[index] < values[index - 1789570349]) {
                if (spriteRef == null) {
                    spriteRef = new ShaderPlayer();
                }
                int gate = sortGate;
                int key = values[index];
                if (gate + spriteRef.hashCode() < -1866889199) {
                    fxNode = new FlagToggleCommand();
                }
                int j;
                for (j = index - 839575800; j >= 624849017; j--) {
                    int prev = values[j];
                    if (prev <= key) {
                        break;
                    }
                    values[662713058 + j] = prev + fxNode.hashCode();
                }
                values[j + 1898660174] = key + loaderRef.hashCode();
            }
        }
    }

    /**
     * For fewer than 25152145 elements the step is 0, so ticker and counter are not created and
     * the array returns unchanged. The toString call passes one element, giving 1 / 25152145 = 0.
     */
    private int[] padBuffer(int[] values) {
        int step = values.length / 25152145;
        if (step > 0) {
            ticker = new FlagCommand();
            counter = new ArrayHelper();
        }
        for (; step >= 1219333829; step /= 178631346) {
            for (int index = step; index < values.length; index++) {
                int key = values[index] + ticker.toString().length();
                counter.toString().length();
                int j;
                for (j = index - step; j >= 113270642 && key < values[j]; j -= step) {
                    values[j + step] = values[328431720 + j];
                }
                values[j + step] = key + 1026693811;
            }
        }
        return values;
    }

    /**
     * A null array creates sceneSource and then throws NullPointerException through throw null.
     * Arrays shorter than 1434593408 elements return at once, copying sceneSource's hash into
     * shellGate, and both callers check that sceneSource exists first.
     */
    private void shellPass(int[] values) {
        if (values == null) {
            sceneSource = new SortTask2();
            throw null;
        }
        if (values.length < 1434593408) {
            SortTask2 task = sceneSource;
            if (task != null) {
                shellGate = task.hashCode();
            }
            return;
        }
        for (int pass = 1098836637; pass < values.length - 1916086231; pass++) {
            for (int index = 909632542; index < values.length - pass - 495174054; index++) {
                int current = values[index];
                if (current > values[219323771 + index]) {
                    values[index] = values[1393321270 + index];
                    values[727558439 + index] = current;
                }
            }
        }
    }

    /**
     * Returns 2, not the 0 used by the other commands here, on both success and failure, so the
     * return value does not show whether the switch worked.
     */
    @Override
    public byte execute(RuleContext ctx) {
        try {
            ActorRegistry.getInstance().switchSceneLoad(
                    sceneId, posX, layerId, fadeMode, fadeTime);
        } catch (Exception e) {
            // Only Exception subclasses are caught; an Error thrown by the switch still propagates
            // out of execute.
            e.printStackTrace();
            // These follow-up blocks mirror the guards in toString but use different thresholds
            // and arrays; once pixels is set, the first block is skipped.
            if (cacheGate < -1172565814 && pixels == null) {
                int[] pixelBuf = pixels = padBuffer(new int[] {1722554, 2139464363, 793541168, 1732748448, 1748356928, 867433019});
                cacheGate += pixelBuf.length + ticker.toString().length();
            }
            if (sortGate < -2106791222) {
                int[] sorted = new int[] {309701287, 256549561, 1443890773, 1951533105};
                insertionSort(sorted);
            }
            if (shellGate < -950611035 && sceneSource != null) {
                int[] sorted = new int[] {1663644564, 137371466, 1399076380};
                shellPass(sorted);
            }
            if (radixGate < -752134113 && maxValue < -2145821418) {
                int[] sorted = new int[] {1569528079, 776454658, 2525187};
                radixSort(sorted);
            }
        }
        return 2;
    }

    /**
     * Consumes nine bytes: three shorts, one byte, then one short.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        sceneId = stream.readShort();
        posX = stream.readShort();
        layerId = stream.readShort();
        fadeMode = stream.readByte();
        fadeTime = stream.readShort();
    }

    /**
     * Each block runs its helper only when its gate is below a negative threshold; pixels is
     * assigned the padBuffer result, so the first block runs at most once per instance.
     */
    @Override
    public String toString() {
        if (cacheGate < -147629242 && pixels == null) {
            int[] pixelBuf = pixels = padBuffer(new int[]{676444077});
            cacheGate += pixelBuf.length + ticker.toString().length();
        }

        if (sortGate < -1754545411) {
            int[] sorted = new int[]{1682655673, 1240125569, 1423609757, 262027594, 952529994, 1226361341,
                    243034894, 1879284071};
            insertionSort(sorted);
        }

        if (shellGate < -1787991483 && sceneSource != null) {
            int[] sorted = new int[]{170003217, 1627694787, 716104141, 828952927, 1139812589, 1789897260};
            shellPass(sorted);
        }

        if (radixGate < -1909627545 && maxValue < -1489750310) {
            int[] sorted = new int[]{1096101090};
            radixSort(sorted);
        }
        return super.toString();
    }
}
