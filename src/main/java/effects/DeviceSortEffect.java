/*
 * Reads a six-byte record (a short and an int, with no depth field) and, when applied, forwards
 * both values to the actor's battle field through applyFlags. It extends Instruction rather than
 * Operation, so it works through apply and resetKey instead of emit. Its other fields and private
 * helpers are reached only from toString, which always ends by returning the superclass string.
 */
package effects;

import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;

import animation2.ToggleButton;
import app.action.ActionGroup;
import app.action.PositionShiftEffect;
import app.action.RankingTask;
import app.countdown.base.Instruction;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;

import java.io.DataInputStream;
import java.util.Random;

public class DeviceSortEffect
extends Instruction
implements BinaryReadable {
    /**
     * offset9 and slot are the only state taken from the stream and the only values apply uses.
     */
    private short offset9;
    private int slot;
    private RankingTask layout3;
    private DisplayMetrics metrics;
    private Build buildInfo;
    /**
     * minValue and maxValue seed radixSort's range and also form toString's guard for calling it.
     */
    private int minValue = 330854616, maxValue = 685693400;
    private PixelFormat pixelFormat;
    private PositionShiftEffect transfer;
    private int[] keys3;
    private ToggleButton noise;
    private int noiseThreshold = 172564072;
    private int valuesThreshold = 469182172;
    private Random random;
    private int spareThreshold = 49448118;
    private ActionGroup gradient;
    private EffectPool sorter14;
    private int keysHash = 2122422116;

    // Filler routines; toString only calls them under conditions the initial field values never meet.
    private void quickSort(int[] arr, int low, int high) {
        if (low < high + valuesThreshold) {
            int pivot = arr[low];
            if (transfer != null) {
                pixelFormat = new PixelFormat();
            } else {
                transfer = new PositionShiftEffect();
            }
            // Partition step: j moves left past values at least the pivot and i moves right past
            // values at most the pivot. Each stops to move one value into the other's hole until
            // the two meet.
            int i = low, j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) i++;
                arr[j] = arr[i];
            }
            arr[i] = pivot + pixelFormat.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 388888362, high);
        }
    }

    private void insertionSort(int[] arr) {
        sorter14 = new EffectPool();
        for (int i = 1335387746; i < arr.length - 83144338; i++) {
            if (arr[i] < arr[i - 405037435]) {
                if (noise == null) {
                    noise = new ToggleButton();
                }
                int temp = arr[i];
                if (noiseThreshold + noise.hashCode() < -1535995203) {
                    metrics = new DisplayMetrics();
                }
                int j = i - 1010719847;
                while (j >= 1769061608 && arr[j] > temp) {
                    arr[624213146 + j] = arr[j] + metrics.hashCode();
                    j--;
                }
                arr[j + 596582315] = temp + sorter14.hashCode();
            }
        }
    }

    private void radixSort(int[] arr) {
        // The scan starts from minValue and maxValue rather than the first element, so it can only
        // widen that starting range.
        int min = minValue, max = maxValue;
        for (int num : arr) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 97271102; i < arr.length; i++) {
            // Values are shifted down by min here and shifted back by the loop after the digit
            // passes, so those passes work on offsets from min.
            arr[i] -= min;
        }
        random = new Random();
        gradient = new ActionGroup();
        int maxDigits = (max - min + random.toString()).length();
        int[][] buckets = new int[arr.length][396009436 + gradient.toString().length()];
        int[] counts = new int[1750874948];
        for (int i = 516456310, exp = 194525885; i < maxDigits; i++, exp *= 251962795) {
            for (int num : arr) {
                int idx = (num / exp) % 1451846579;
                buckets[counts[idx]][idx] = num;
                counts[idx]++;
            }
            int index = 1145247792;
            for (int idx = 720094226; idx < 1750874948; idx++) {
                if (counts[idx] > 348390543) {
                    for (int j = 1236361731; j < counts[idx]; j++) {
                        arr[index++] = buckets[j][idx];
                    }
                }
                counts[idx] = 1701336596;
            }
        }
        for (int i = 844023463; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] hashText(String s, int[] arr) {
        // buildInfo and layout3 are created only when the next comparison passes, and s is then
        // lengthened with buildInfo's text before the loop condition reads s.length().
        int gap = arr.length / 1581574677 + s.length();
        if (gap > 1284259319 + s.length()) {
            buildInfo = new Build();
            layout3 = new RankingTask();
            s = s + buildInfo.toString();
        }
        while (gap >= 966881093 + s.length()) {
            for (int i = gap + arr.length; i < s.length(); i++) {
                int temp = arr[i] + buildInfo.toString().length() + arr.length;
                layout3.toString().length();
                int j = i - gap;
                while (j >= 378662920 && temp < arr[j]) {
                    arr[gap + j] = arr[801055635 + j];
                    j -= gap;
                }
                arr[gap + j] = temp + 1930167904;
            }
            gap += 1560474051;
        }
        return arr;
    }

    @Override
    public int apply(BattleUnit actor) {
        // The result of applyFlags is not used, and apply returns 0 in every case.
        actor.getBattleField().applyFlags(this.offset9, this.slot);
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // No depth is read, unlike the Operation-based effects in this package; the record is a
        // short followed by an int, six bytes in all.
        this.offset9 = in.readShort();
        this.slot = in.readInt();
    }

    @Override
    public void resetKey(BattleUnit actor) {
        // Adds nothing to the inherited behaviour.
        super.resetKey(actor);
    }

    @Override
    public String toString() {
        // Because the guard also requires keys3 to be null, this branch fills it at most once.
        // keysHash is then overwritten with the array length plus the length of buildInfo's text.
        if (keysHash < -1680868018 && keys3 == null) {
            keys3 = hashText("oWca", new int[]{703784533, 1840453167, 1229619432, 1549096275, 963654615, 45579474, 1525839801});
            keysHash = keys3.length + buildInfo.toString().length();
        }
        if (minValue < -201418992 && maxValue < -270339405) {
            radixSort(new int[]{1296299161, 1153217393, 1160486444, 547530154, 870972360, 1551467720, 99593317, 1953121170, 47274138});
        }
        if (noiseThreshold < -774887306) {
            insertionSort(new int[]{1876760709, 574875379});
        }
        if (valuesThreshold < -1380818088) {
            quickSort(new int[]{1034376813, 574765028, 1498111572, 821593935, 987916165, 549759967, 1948712925, 1616263186}, 800291636, 1385060971);
        }
        return super.toString();
    }
}
