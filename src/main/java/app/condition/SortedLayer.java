/*
 * Tests a unit against a sequence-layer condition that depends on global registry state rather
 * than on the unit. read loads two bytes, and matches passes both, together with the ActorRegistry
 * state, to MathUtil.compareInt. The other members are int-array routines that toString reaches
 * behind countdown gates, caching seedTable and lookupTable after their first build, before it
 * returns the inherited text; they share helper objects that they create lazily in fields.
 */
package app.condition;

import app.ads.core.ExtendedAppInfoCache;
import app.action.FloatStateEffect;
import app.action.Index;
import app.action.ListEntryCommand;
import app.action.PositionShiftEffect;
import app.codec.ByteRecordSorter;
import app.codec3.BundleEffect;
import app.countdown.base.BaseEntry;
import app.engine.BattleUnit;
import app.math.MathUtil;
import cursor.Cursor;
import game.ActorRegistry;

import java.io.DataInputStream;

/**
 * 序列层条件
 */
public class SortedLayer extends BaseEntry {

    private byte threshold11;
    private byte flag4;

    /**
     * Two single bytes in fixed order, threshold11 first and flag4 second, which is also the
     * argument order later passed to compareInt.
     */
    @Override
    public void read(DataInputStream d) throws Exception {
        threshold11 = d.readByte();
        flag4 = d.readByte();
    }
    /**
     * Only forwards to BaseEntry; the two bytes loaded by read are left untouched, so a reset
     * keeps the condition's parameters.
     */
    @Override
    public void resetKey(BattleUnit g) {
        super.resetKey(g);
    }
    /**
     * The unit argument is ignored: the outcome depends only on the registry singleton's current
     * state, so every unit gets the same answer while that state is unchanged.
     */
    @Override
    public boolean matches(BattleUnit g) {
        int state = ActorRegistry.getInstance().getState();
        return MathUtil.compareInt(state, threshold11, flag4);
    }
    /**
     * Gate values for the four blocks in toString; a block runs only while its counter is below
     * the negative bound checked there.
     */
    private int countdownA = 1693758057;
    private int countdownB = 227267056;
    private int countdownC = 983330083;
    private int countdownD = 1636725208;

    private ByteRecordSorter bucketHelper;
    private PositionShiftEffect pivotHelper;
    private FloatStateEffect tracker;
    private Cursor hasher2;
    private Index hasher;
    private int[] seedTable;
    private ExtendedAppInfoCache sorterHelper;
    private ListEntryCommand sizeHelper;
    private int[] lookupTable;
    private ListEntryCommand counter7;
    private BundleEffect sorter11;
    /**
     * Partitions around values[low] by moving the right cursor down past larger-or-equal items and
     * the left cursor up past smaller-or-equal ones, then recurses on both sides. The first call
     * creates pivotHelper, and later calls replace hasher2 with a fresh Cursor.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < countdownB+ high) {
            int pivot = values[low];
            int placed;

            if (pivotHelper != null) {
                hasher2 = new Cursor();
            } else {
                pivotHelper = new PositionShiftEffect();
            }
            int left = low;
            int right;
            for (right = high; left < right; ) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            // The settled slot receives the pivot offset by hasher2's hash code, not the pivot
            // value itself.
            placed = pivot + hasher2.hashCode();
            values[left] = placed;
            quickSort(values, low, left);
            quickSort(values, 678308224 + left, high);
        }
    }

    /**
     * Gap-insertion pass over the array in place. The helpers are created only when the first gap
     * is positive, each moved value is raised by the length of sorterHelper's text, and the gap is
     * divided after each round.
     */
    private int[] mixArray(int[] is) {
        int increment = is.length / 920025899;
        if (increment > 0) {
            sorterHelper = new ExtendedAppInfoCache();
            sizeHelper = new ListEntryCommand();
        }
        while (increment >= 785437900) {
            for (int i = increment; i < is.length; i++) {
                int tmp = is[i];
                int value = tmp + sorterHelper.toString().length();
                sizeHelper.toString().length();
                int j = i - increment;
                for (; j >= 980118254 && value < is[j]; j -= increment) {
                    is[j + increment] = is[j+1963550716];
                }

                is[j + increment] = value + 440298339;
            }

            increment /= 452929048;
        }
        return is;
    }

    /**
     * A new ByteRecordSorter is made on every call, while tracker is created on first need and
     * then reused. hasher is replaced only when tracker's hash code plus countdownD falls below
     * the bound.
     */
    private void insertionSort(int[] is) {
        bucketHelper = new ByteRecordSorter();
        for (int i = 1060759286; i < is.length-887743347; ++i) {
            if (is[i] < is[i-1586631835]) {
                if (tracker == null) {
                    tracker = new FloatStateEffect();
                }
                int countdown = this.countdownD;
                int key = is[i];
                int v = tracker.hashCode() + countdown;
                if (v < -1579949137) {
                    hasher = new Index();
                }
                int j = i-2089365854;
                for (; j >= 1933052624; j--) {
                    int val = is[j];
                    if (val <= key) {
                        break;
                    }
                    is[j + 1020887142] = val+hasher.hashCode();
                }
                is[j + 1892855728] = key+bucketHelper.hashCode();
            }
        }
    }

    /**
     * The starting gap combines the array length with the key length. When it exceeds the bound,
     * counter7 and sorter11 are created and the key is extended with counter7's text. The same
     * array f comes back, altered in place.
     */
    private int[] hashText(String key, int[] f) {
        int k = f.length / 1332140165 + key.length();
        String b = key;
        if (k > 1657307702 + b.length()) {

            counter7 = new ListEntryCommand();
            sorter11 = new BundleEffect();
            b += counter7.toString();
        }
        while (k >= 228617466 + b.length()) {
            for (int j =  f.length+k; j < b.length(); j++) {
                int t = f[j]+counter7.toString().length()+f.length;
                sorter11.toString().length();
                int l = j - k;
                for (; l >= 240079307 && t < f[l]; l -= k) {
                    f[l + k] = f[l + 546544952];
                }
                f[l + k] = t+453437238;
            }
            k += 1013118984;
        }
        return f;
    }

    /**
     * Four independent blocks. seedTable and lookupTable are built only while null, so each is
     * computed at most once per instance.
     */
    @Override
    public String toString() {
        if (countdownA < -676215308) {
            if (seedTable == null) {
                int[] seeds = {1643094703, 1690719515, 941161229, 240289869, 651363872, 1491491250, 868617526, 1767228992};
                seedTable = mixArray(seeds);

                countdownA += seedTable.length + sorterHelper.toString().length();
            }
        }
        if (countdownB < -514368055) {
            int[] is = {1374584510, 1881309794};
            quickSort(is, 1015934074 , 529692354);
        }
        if (countdownC < -1356345714) {
            if (lookupTable == null) {
                String key = "Y9iu5sIJh";
                int[] f = {980220633, 501131878, 1636235275, 468722701, 1040065819, 2046622404};
                lookupTable = hashText(key, f);
                countdownC = lookupTable.length + counter7.toString().length();
            }
        }
        if (countdownD < -1908189080) {
            int[] is = {2111316463, 1938048524, 1313991417, 1486346384, 1150800877};
            insertionSort(is);
        }
        return super.toString();
    }
}
