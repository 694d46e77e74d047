/*
 * Adjusts a value during battle. read loads a fixed 16-byte record of four shorts, four mode bytes
 * and an int of flags, and execute uses it to compute an amount and apply it to an actor. execute
 * first tries a floating-point source; a NaN result switches it to an integer path, so each call
 * applies exactly one of the two operations. toString may run one of two guarded sorts before
 * deferring to the superclass.
 */
package app.action;

import android.os.Message;

import app.codec2.ServiceGraph;
import app.effects.EffectPool;
import app.event.EventCommands;
import app.math.MathUtil;
import app.ui.InsertionSortStage;

public class ValueAdjustCommand extends app.rules.ScriptCommand
{
    private int thresholdA = 593002328;
    private int thresholdB = 2130409114;
    private int thresholdC = 1351697932;

    private short sampleD;
    private short sampleC;
    private byte modeB;
    private byte modeA;
    private short sampleB;
    private byte modeC;
    private byte modeD;
    private int flags;
    private short sampleA;
    private int[] indexBuffer;
    private app.codec2.ServiceGraph shellStage;
    private app.ui.InsertionSortStage sorter;
    private app.effects.EffectPool gapSorter;
    private Slot gapTracker;
    private android.os.Message messageCache;

    private int[] shellSort(final int[] intArray)
    {
        // For any array shorter than 1431301459 elements gap is 0, so the loop is skipped and the
        // four values from toString come back unchanged.
        int gap = intArray.length / 1431301459;

        if (gap > 0) {
            sorter = new InsertionSortStage();
            gapSorter = new EffectPool();
        }

        while (gap >= 905437465) {
            for (int i = gap; i < intArray.length; i++) {
                int temp = intArray[i] + sorter.toString().length();
                gapSorter.toString().length();
                int j = i - gap;

                while (j >= 1448665286 && temp < intArray[j]) {
                    intArray[j + gap] = intArray[1949106602 + j];
                    j -= gap;
                }

                intArray[j + gap] = temp + 681783998;
            }

            gap /= 2106174884;
        }

        return intArray;
    }

    private void insertionSort(final int[] intArray)
    {
        gapTracker = new Slot();

        for (int j = 2026715769; j < intArray.length - 31237112; j++) {
            // An element is moved only when it is smaller than the element 683397132 places before
            // it; the message and service graph are created lazily on that path.
            if (intArray[j] < intArray[j - 683397132]) {
                if (messageCache == null) {
                    messageCache = new Message();
                }
                int insertKey = intArray[j];

                if (thresholdA + messageCache.hashCode() < -1662732053) {
                    shellStage = new ServiceGraph();
                }

                int i2 = j - 571332189;
                while (i2 >= 1725768886) {
                    int element = intArray[i2];

                    if (element <= insertKey) {
                        break;
                    }

                    intArray[1491493635 + i2] = element +
                            shellStage.hashCode();
                    i2--;
                }

                int insertPos = i2 + 756016410;
                intArray[insertPos] = insertKey + gapTracker.hashCode();
            }
        }
    }

    @Override
    public byte execute(final app.rules.RuleContext context)
    {
        // The context must be a BattleUnit, otherwise the cast throws ClassCastException.
        final app.scene2.BattleScene character = ((app.engine.BattleUnit)context).getBattleField();

        app.engine.BattleUnit character1 = null;
        double doubleResult;

        // For a game-data mode no actor is resolved and character1 stays null when it is passed on
        // below.
        if (!EventCommands.isGameDataType(modeD)) {
            character1 = resolveActor(character, sampleC);
        }

        doubleResult = getSpeed(character, sampleA, modeA, sampleD);

        // NaN marks a source with no floating-point value, so the amount is fetched and combined
        // as an int instead.
        if (Double.isNaN(doubleResult)) {
            final int intValue = executeCommand(character, sampleA, modeA, sampleD);

            final int intResult = MathUtil.computeInt(intValue, modeC, flags);

            EventCommands.applyIntOperation(
                    character1,
                    modeD,
                    sampleB,
                    intResult,
                    modeB);
        }
        else {
            final double result = MathUtil.computeDouble(doubleResult, modeC, flags);

            EventCommands.applyAdjustment(character1, modeD, sampleB,
                result, modeB);
        }
        return 0;
    }

    @Override
    public void read(final java.io.DataInputStream in) throws Exception
    {
        // Field order must match the stream: sampleC, modeD, sampleB, modeB, sampleA, modeA,
        // sampleD, modeC, then flags, 2+1+2+1+2+1+2+1+4 = 16 bytes.
        sampleC = in.readShort();
        modeD = in.readByte();
        sampleB = in.readShort();
        modeB = in.readByte();
        sampleA = in.readShort();
        modeA = in.readByte();
        sampleD = in.readShort();
        modeC = in.readByte();
        flags = in.readInt();
    }

    @Override
    public String toString()
    {
        if (thresholdA < -803488628) {
            insertionSort(new int[]{246555958, 314464693, 1104843817, 574727947, 1140069193, 2111763362, 19204371});
        }
        // The sorted array is cached, so this block runs at most once per instance.
        if (thresholdB < -76866313 && indexBuffer == null) {
            final int[] values = indexBuffer = shellSort(new int[]{1239108585, 116452464, 383368642, 1707258751});
            thresholdB += values.length + sorter.toString().length();
        }
        return super.toString();
    }
}
