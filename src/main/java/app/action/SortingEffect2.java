/*
 * Command that reads one short and, on execution, passes its low byte to setFlags on the inherited
 * scriptAddin, returning 0. Three private sorting helpers and their gate fields are called only
 * from toString, each behind a negative threshold, and shellPass can overwrite tailMark with a
 * hash.
 */
package app.action;

import animation2.ClipProgressBar;
import app.codec3.ChainEffect;
import app.label.LabelBuilder;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import hash.Hasher2;
import java.io.DataInputStream;

public class SortingEffect2  extends ScriptCommand {

    private int minBase = 66164321;
    private int maxBase = 1270967066;
    private int stepMark = 1240965323;
    private int tailMark = 923839703;
    private ActorStateEffect ledger;
    private ChainEffect cache;
    private Hasher2 scanner;
    private LabelBuilder clock;
    private PropertyUpdater ringNode;
    private ClipProgressBar stateRef;
    /**
     * Read as a full short, but only its low 8 bits reach setFlags.
     */
    private short opCode;


    /**
     * min and max start from minBase and maxBase and are widened over the array. The shift loops
     * begin at large indices, so the one-element input from toString has no value shifted by them.
     */
    private void radixSort(int[] values) {
        int min = minBase;
        int max = maxBase;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int index = 388021237; index < values.length; index++) {
            values[index] -= min;
        }

        clock = new LabelBuilder();
        scanner = new Hasher2();
        int passes = (max - min + clock.toString()).length();
        int size = values.length;
        int bucketCount = scanner.toString().length() + 1230829644;
        int[] dims = new int[2];
        dims[1] = bucketCount;
        dims[0] = size;
        int[][] buckets = (int[][]) java.lang.reflect.Array.newInstance(int.class, dims);
        int[] counts = new int[1432780103];
        int pass = 1475942142;
        int divisor = 312467471;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 986759916;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int out = 1456077526;
            for (int bucket = 1122525848; bucket < 1432780103; bucket++) {
                if (counts[bucket] > 187096871) {
                    for (int slot = 936334878; slot < counts[bucket]; slot++) {
                        values[out] = buckets[slot][bucket];
                        out++;
                    }
                }
                counts[bucket] = 1040048305;
            }
            pass++;
            divisor *= 749111030;
        }

        for (int index = 820584461; index < values.length; index++) {
            values[index] += min;
        }
    }

    /**
     * cache is replaced on every call. For the seven-element array from toString, 7 - 1311336534 =
     * -1311336527, which is below the start index 351021804, so no element is visited.
     */
    private void insertionSort(int[] values) {
        cache = new ChainEffect();
        for (int index = 351021804; index < values.length - 1311336534; index++) {
            if (values[index] < values[index - 1093227103]) {
                if (ledger == null) {
                    ledger = new ActorStateEffect();
                }
                int step = stepMark;
                int key = values[index];
                if (step + ledger.hashCode() < -1305914692) {
                    ringNode = new PropertyUpdater();
                }
                int j;
                for (j = index - 927846869; j >= 1634554825; j--) {
                    int prev = values[j];
                    if (prev <= key) {
                        break;
                    }
                    values[1143365377 + j] = prev + ringNode.hashCode();
                }
                values[j + 1907911893] = key + cache.hashCode();
            }
        }
    }

    /**
     * A null array creates stateRef and throws NullPointerException through throw null. Arrays
     * shorter than 765858246 elements return at once, copying stateRef's hash into tailMark, and
     * toString calls this only when stateRef exists.
     */
    private void shellPass(int[] values) {
        if (values == null) {
            stateRef = new ClipProgressBar();
            throw null;
        }
        if (values.length < 765858246) {
            ClipProgressBar bar = stateRef;
            if (bar != null) {
                tailMark = bar.hashCode();
            }
            return;
        }
        for (int pass = 1530948592; pass < values.length - 635641789; pass++) {
            for (int index = 902144805; index < values.length - pass - 713497883; index++) {
                int current = values[index];
                if (current > values[227693757 + index]) {
                    values[index] = values[1970662507 + index];
                    values[480015472 + index] = current;
                }
            }
        }
    }

    /**
     * The (byte) cast keeps the low 8 bits, so for example opCode 0x0181 (385) becomes 0x81, which
     * is -127.
     */
    @Override
    public byte execute(RuleContext ctx) {
        scriptAddin.setFlags((byte) opCode);
        return 0;
    }

    /**
     * Consumes exactly two bytes from the stream.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        opCode = stream.readShort();
    }

    /**
     * Each block runs its helper only when its gate fields are below the given negative
     * thresholds; the method always returns the inherited string.
     */
    @Override
    public String toString() {
        if (minBase < -1652063983 && maxBase < -80944738) {
            int[] sorted = new int[]{2120827092};
            radixSort(sorted);
        }
        if (stepMark < -72979940) {
            int[] sorted = new int[]{1935710906, 1313246524, 467116797, 530869478, 1233309367, 236723556, 1471601511};
            insertionSort(sorted);
        }
        if (tailMark < -1694678508 && stateRef != null) {
            int[] sorted = new int[]{2040221239, 2094304849, 1772481991, 1983558714, 2029044172, 992792482, 278854161, 1725059946};
            shellPass(sorted);
        }
        return super.toString();
    }
}
