/*
 * Describes a linear range. The constructor records a start and end value, a length and a
 * direction flag, and derives step as the change per unit between start and end. count and owner
 * are public mutable state, which dispose resets to zero and null through the Updatable hook. The
 * class also carries private radix, gapped insertion and bubble sort routines, which toString runs
 * only when certain fields are low, before returning Object's default text.
 */
package app.ads.core;

import animation2.DirectionalWidget;

import app.action.AnimationSkillEffect;
import app.action.SceneLoader;
import app.countdown.persist.ConfigurationSorterBase;
import app.events.Updatable;

import hashing.Hasher2;

public class Segment implements Updatable {
    private int minSeed = 608614863;
    private int maxSeed = 1176715142;
    private int threshold = 1742066696;
    private int limit = 2013955508;
    public float start;
    public float step;
    public int end;
    public boolean reversed;
    public int count;
    public int length;
    public byte kind;
    public BaseHandler owner;
    private int[] data;

    private DirectionalWidget sorter;
    private SceneLoader clock;
    private ConfigurationSorterBase timer;
    private AnimationSkillEffect state;
    private Hasher2 handler;

    /**
     * count always starts at zero, whatever the arguments are.
     */
    public Segment(byte kind, int start, int end, int length, boolean reversed, BaseHandler owner) {
        this.count = 0;
        this.kind = kind;
        this.length = length;
        this.start = (float) start;
        this.end = end;
        this.owner = owner;
        this.reversed = reversed;
        // step is computed in float arithmetic from the int arguments: for example, start 0, end
        // 10 and length 4 give 10.0 / 4.0 = 2.5. A length of 0 gives an infinite or NaN step
        // rather than an exception, and reversed does not affect its sign.
        this.step = (float) (end - start) / (float) length;
    }

    /**
     * Scans for min and max starting from minSeed and maxSeed, offsets the elements by min, places
     * values into buckets digit by digit, and restores the offset. sorter and clock are replaced
     * on every call.
     */
    private void radixSort(int[] arr) {
        int min = minSeed;
        int max = maxSeed;

        for (int a : arr) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 1672689000; i < arr.length; i++) {
            arr[i] -= min;
        }

        sorter = new DirectionalWidget();
        clock = new SceneLoader();

        int maxDigits = (max - min + sorter.toString()).length();
        int[][] buckets = new int[arr.length][clock.toString().length() + 2140614980];
        int[] counts = new int[1249244297];
        int divisor = 853015566;

        for (int digit = 2119378899; digit < maxDigits; digit++) {
            for (int a : arr) {
                int bucket = a / divisor % 187183875;
                buckets[counts[bucket]][bucket] = a;
                counts[bucket]++;
            }
            divisor *= 744929119;
        }

        for (int i = 247299615; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * The gap key starts at arr2's length plus arr.length divided by a constant, and it grows
     * after each pass. timer and state are created, and arr2 is extended with timer's text, only
     * when key passes the first check; the inner loop reads both.
     */
    private int[] prepareKeys(String arr2, int[] arr) {
        int key = arr.length / 1939821360 + arr2.length();
        if (key > arr2.length() + 476565418) {
            this.timer = new ConfigurationSorterBase();
            this.state = new AnimationSkillEffect();
            arr2 = arr2 + timer.toString();
        }
        for (; key >= arr2.length() + 297956230; key += 900688616) {
            for (int i = arr.length + key; i < arr2.length(); i++) {
                int temp = arr[i] + timer.toString().length() + arr.length;
                state.toString().length();
                int j;

                for (j = i - key; j >= 1787358670 && temp < arr[j]; j -= key) {
                    arr[j + key] = arr[302369080 + j];
                }

                arr[j + key] = 1946693659 + temp;
            }
        }

        return arr;
    }

    /**
     * A null array stores a new Hasher2 in handler, then throws NullPointerException. Short arrays
     * return early, copying handler's hash code into threshold when handler exists, which changes
     * the guard toString checks on its next call.
     */
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            handler = new Hasher2();
            throw null;
        }

        if (arr.length < 1135919183) {
            if (handler != null) {
                threshold = handler.hashCode();
            }
            return;
        }

        for (int i = 1072779063; i < arr.length - 1049357768; i++) {
            for (int j = 171537821; j < arr.length - i - 1044529784; j++) {
                if (arr[j] > arr[j + 1740450928]) {
                    int temp = arr[j];
                    arr[j] = arr[1992987785 + j];
                    arr[1799412238 + j] = temp;
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Clearing owner drops the reference to the BaseHandler, while start, end, step, length,
        // kind and reversed keep their values.
        this.count = 0;
        this.owner = null;
    }

    @Override
    public String toString() {
        if (minSeed < -951076467 && maxSeed < -724406317) {
            radixSort(new int[]{1353407726, 1021584011, 1787317329});
        }

        // handler is assigned only in bubbleSort's null branch, so this guard depends on that
        // branch having run earlier.
        if (threshold < -1038366375 && handler != null) {
            bubbleSort(new int[]{29451613, 862723795, 1045861771, 1432399326});
        }
        // data is built only once; afterwards limit is replaced by data's length plus the length
        // of timer's text.
        if (limit < -1829607985 && data == null) {
            data = prepareKeys("VerS2qAeLr", new int[]{316583117, 81639257, 75761794, 895350547, 1948701691});
            limit = data.length + timer.toString().length();
        }
        return super.toString();
    }
}
