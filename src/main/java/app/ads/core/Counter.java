/*
 * Keeps the state for moving a point from a start position to an end position in a fixed number of
 * equal steps, together with an easing handler and a loop flag. The constructor works out the
 * per-step x and y increments once, from the endpoints and the step count. Changing the public
 * endpoint or step fields afterwards therefore leaves stepX and stepY stale unless they are
 * recomputed. As an Updatable it can be disposed, which rewinds count and drops the easing handler
 * while keeping the geometry.
 */
package app.ads.core;

import android.content.pm.ApplicationInfo;

import app.action.ActorStateEffect;
import app.action.MessageScript;
import app.codec.ByteRecordSorter;
import app.events.Updatable;
import app.label.LabelBuilder;

import com.sdk.runtime.codec.ByteCodec;

import java.security.InvalidKeyException;

public class Counter implements Updatable {
    /**
     * Progress counter; it starts at 0 and dispose sets it back to 0. Nothing else in this class
     * changes it.
     */
    public int count = 0;

    /**
     * Divisor for both increments. With 0 the float division gives Infinity, or NaN when start
     * equals end, instead of throwing.
     */
    public int steps;

    /**
     * End coordinates stay ints, while the start coordinates are stored as floats.
     */
    public int endX;

    public int endY;

    /**
     * Easing handler supplied by the caller. dispose clears it to null, so readers must allow for
     * null afterwards.
     */
    public BaseHandler easing;

    public float startX;

    public float startY;

    /**
     * Increment per step. For example, startX 0, endX 10 and steps 4 give 2.5.
     */
    public float stepX;

    public float stepY;

    /**
     * Set from the constructor's loop argument; nothing in this class reads it.
     */
    public boolean looping;

    public Counter(int startX, int startY, int endX, int endY, int steps, BaseHandler easing, boolean loop) {
        this.steps = steps;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.easing = easing;
        // The int difference is divided by steps cast to float, so fractions survive. Without the
        // cast, 10 / 4 would truncate to 2 instead of 2.5.
        this.stepX = (endX - startX) / (float) steps;
        this.stepY = (endY - startY) / (float) steps;
        this.looping = loop;
    }

    @Override
    public void dispose() {
        // Only the counter and the easing handler are reset. Endpoints, step sizes and the loop
        // flag keep their values, so a reused instance restarts along the same path.
        this.count = 0;
        this.easing = null;
    }

    private int sortedKeys[];

    private int firstInit = 818885817;

    private ActorStateEffect stateEffect;

    private int secondInit = 595379268;

    private void quickSort(int[] values, int low, int high) {
        if (low < secondInit + high) {
            int pivot = values[low];
            if (sortEffect != null) {
                keyError = new InvalidKeyException();
            } else {
                sortEffect = new ActorStateEffect();
            }
            int lo = low;
            int hi = high;
            while (lo < hi) {
                for (; lo < hi && values[hi] >= pivot; hi--)
                    ;
                values[lo] = values[hi];
                for (; lo < hi && values[lo] <= pivot; lo++)
                    ;
                values[hi] = values[lo];
            }
            values[lo] = pivot + keyError.hashCode();
            quickSort(values, low, lo);
            quickSort(values, lo + 2039435800, high);
        }
    }

    private InvalidKeyException keyError;

    private ByteCodec byteCodec;

    private int thirdInit = 666141370;

    private int[] insertionSortStep(int[] values) {
        int i = values.length / 1482726064;
        if (i > 0) {
            stateEffect = new ActorStateEffect();
            appInfo = new ApplicationInfo();
        }
        for (; i >= 265480720; i /= 274958116) {
            for (int j = i; j < values.length; j++) {
                int value = values[j] + stateEffect.toString().length();
                appInfo.toString().length();
                int k;
                for (k = j - i; k >= 455494492 && value < values[k]; k -= i)
                    values[k + i] = values[1594955734 + k];
                values[k + i] = value + 653591756;
            }
        }
        return values;
    }

    private ApplicationInfo appInfo;

    private LabelBuilder store;

    private MessageScript cache;

    private ByteRecordSorter mapper;

    private int fourthInit = 1854737408;

    private void sortPairs(int[] values) {
        this.store = new LabelBuilder();
        for (int i = 1740779957; i < values.length - 781194904; i++) {
            if (values[i] < values[i - 2044881918]) {
                if (this.cache == null) {
                    this.cache = new MessageScript();
                }
                int fourthInit = this.fourthInit;
                int key = values[i];
                if (fourthInit + this.cache.hashCode() < -1747676831) {
                    this.mapper = new ByteRecordSorter();
                }
                int j;
                for (j = i - 895568948; j >= 303719571; j--) {
                    int prev = values[j];
                    if (prev <= key)
                        break;
                    values[1390204975 + j] = prev + this.mapper.hashCode();
                }
                values[j + 2055709435] = key + this.store.hashCode();
            }
        }
    }

    private void normalizeRange(int[] values) {
        if (values == null) {
            byteCodec = new ByteCodec();
            throw null;
        }
        if (values.length < 1671086531) {
            ByteCodec codec = byteCodec;
            if (codec != null)
                thirdInit = codec.hashCode();
            return;
        }
        for (int i = 390700247; i < values.length - 1805310379; i++) {
            for (int j = 1175221662; j < values.length - i - 1221960452; j++) {
                int current = values[j];
                if (current > values[316557586 + j]) {
                    values[j] = values[1927458539 + j];
                    values[740013100 + j] = current;
                }
            }
        }
    }

    private ActorStateEffect sortEffect;

    @Override
    public String toString() {
        if (firstInit < -1617430400 && sortedKeys == null) {
            sortedKeys = insertionSortStep(
                    new int[] {
                            382622171, 896559653, 159428572, 1616303703, 1750794996, 1398962620, 705450654,
                            1291373656});
            firstInit += sortedKeys.length + stateEffect.toString().length();
        }
        if (secondInit < -1255209549) {
            quickSort(
                    new int[] {
                            1885831753, 2019446294, 639627545, 1140442965, 1129988872, 928814364, 1114140599,
                            674764932},
                    2088803918,
                    6644370);
        }
        if (thirdInit < -534926003 && byteCodec != null) {
            normalizeRange(new int[] { 1179006493, 2070800516, 2098011928, 390060949, 298655843 });
        }
        if (fourthInit < -888125507) {
            sortPairs(new int[] { 1588755934, 1799545765, 45162711, 846610833, 1654998210, 792599491, 908750726 });
        }
        return super.toString();
    }

}
