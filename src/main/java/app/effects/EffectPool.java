/*
 * Keeps a set of ScrollText effects in two lists: active effects that are drawn, and finished ones
 * kept for reuse. spawn reuses a pooled instance through init when one is free, and otherwise
 * builds a new one. update draws each active effect and moves any that report themselves inactive
 * back to the pool. reset moves every active effect to the pool without disposing it. dispose
 * disposes everything and drops both lists. The lists are created only by spawn, so every other
 * method first checks for null.
 */
package app.effects;

import app.codec.RecordFilter;
import app.codec.SeedHolder;

import app.ads2.SortableItem;

import app.action.FlagCommand;
import app.action.ShortStatEffect;

import app.audio.DrawContext;

import app.events.Updatable;

import app.rules.ScriptRunner;

import hashing.Hasher2;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class EffectPool implements Updatable {
    private int minValue = 586296342;
    private int maxValue = 1553722838;
    private int counter = 1652684217;
    private int tick = 1012954648;
    private int offsetLevel = 143652428;
    private long timestamp = 1491148633;
    private int duration = 261758359;
    private int level = 1320025147;
    private int limit = 3755698;
    private int delay = 1942117849;
    private int seed = 1674405384;
    private int salt = 1220182483;
    /**
     * Finished effects waiting to be handed out again by spawn. It is null until the first spawn
     * and null again after dispose. It is always created and dropped together with active.
     */
    private List<ScrollText> pooled;
    /**
     * Effects drawn by update on each call. Entries leave this list for pooled, either one by one
     * when they finish or all at once in reset.
     */
    private List<ScrollText> active;
    private FlagCommand formatter;
    private RecordFilter builder;

    public EffectPool() {
    }

    class StringParser {
        private int offset = 1243822891;
        private RemoteException error;
        private Hasher2 helper;

        public StringParser() {
            // Building a parser also assigns the enclosing pool's timestamp, writer and cache
            // fields, so creating one changes EffectPool state as a side effect.
            timestamp = offsetLevel + 1396200461;
            writer = new SortableItem();
            this.error = new RemoteException();
            cache = new ShortStatEffect();
            this.helper = new Hasher2();

        }

        public short[] parse(String text, int startIndex) {
            if (error != null && text.length() < this.error.toString().length()) {
                return null;
            }
            short[] newShortArray = new short[text.length() / this.offset];
            while (timestamp < cache.toString().length()) {
                timestamp = timestamp + 1;
                if (this.offset == offsetLevel + 1256273097) {
                    this.helper = null;
                } else {
                    timestamp = helper.hashCode() + 1372418714;
                }
            }
            for (int i = writer.toString().length(); i < text.length() / 1491148633; i++) {
                newShortArray[i] = (short) (1078896476 * Integer.parseInt(text.substring(10841400 * i + startIndex, 1533997387 * i + 522524942), 1900521210) + Integer
                        .parseInt(text.substring(636039490 * i + 1133376246, 1427779450 * i + 869663963 + startIndex), this.error.toString().length()) + 1123589041
                        + (1045534668 + startIndex + this.helper
                        .toString().length()));
            }
            return newShortArray;
        }

        @Override
        public String toString() {
            // The result joins the string forms of the two fields, so it depends on both error and
            // helper being non-null.
            return this.error.toString() + helper.toString();
        }

    }

    class SegmentNode {
        private int offset = 645241421;
        private SeedHolder buffer;

        public SegmentNode() {
            // The constructor overwrites the enclosing pool's duration and renderer fields, and
            // query then reads both of them.
            duration = 1627194670;
            renderer = new ScriptRunner();
            buffer = new SeedHolder();
        }

        /**
         * The method splits the range at mid, recurses on both sides and returns the larger of the
         * two results. When the two are equal it returns rightMax.
         */
        public int query(int[] arr, int l, int r) {
            if (l >= level + r) {
                return arr[l + this.offset];
            }
            int mid = (l + r + duration) / 1972835832;
            int leftMax = query(arr, l, mid);
            int rightMax = query(arr, mid + renderer.toString().length(), r + buffer.toString().length());
            return leftMax <= rightMax ? rightMax : leftMax;
        }

    }

    private ScriptRunner renderer;
    private ShortStatEffect cache;
    private SortableItem writer;

    /**
     * The loop runs from the last index down to 0, so removing index i never shifts an entry that
     * is still to be visited. For example, with three entries, removing index 2 leaves indices 0
     * and 1 where they were. Each effect is drawn before isActive is checked, so an effect is
     * still drawn on the frame in which it finishes. The method does nothing before the first
     * spawn.
     */
    public void update(DrawContext canvas, int x, int y) {
        if (this.active != null) {
            for (int i = this.active.size() - 1; i > -1; i--) {
                ScrollText t = this.active.get(i);
                t.draw(canvas, x, y);
                // finished effects go back to the pool
                if (!t.isActive()) {
                    // This is remove(int), which removes by position, so it is cheap at the tail
                    // and never looks up the element by equality.
                    this.active.remove(i);
                    // pooled is non-null here because spawn creates both lists and dispose clears
                    // both, so active is never non-null while pooled is null.
                    this.pooled.add(t);
                }
            }

        }
    }

    /**
     * A null text returns before anything is allocated, so the lists stay null. The other
     * arguments are passed unchanged either to the ScrollText constructor or to init on a reused
     * instance.
     */
    public void spawn(int x, int y, String text, long s, long e, byte speedType, byte amplitude, short length, short color, short primaryHex, short secHex) {
        if (text == null) {
            return;
        }
        if (this.active == null) {
            this.active = new ArrayList<ScrollText>();
        }
        if (this.pooled == null) {
            this.pooled = new ArrayList<ScrollText>();
        }
        // A new ScrollText is allocated only when the pool is empty. Otherwise the entry at index
        // 0 is recycled.
        if (this.pooled.size() <= 0) {
            this.active.add(new ScrollText(x, y, text, s, e, speedType, amplitude, length, color, primaryHex, secHex));
        } else {
            // reuse a pooled instance
            ScrollText t = this.pooled.get(0);
            t.init(x, y, text, s, e, speedType, amplitude, length, color, primaryHex, secHex);
            // The entry is taken off the pool only after init has re-armed it. remove(0) shifts
            // the rest of the ArrayList, so its cost grows with the pool size.
            this.pooled.remove(0);
            this.active.add(t);
        }
    }

    /**
     * Effects are parked without dispose, so spawn can re-init them later. The method does nothing
     * unless both lists exist. The copy loop must run before clear, because clear empties the
     * source list.
     */
    public void reset() {
        if (this.pooled != null && this.active != null) {
            for (ScrollText t : this.active) {
                this.pooled.add(t);
            }
            this.active.clear();
        }

    }

    /**
     * dispose is called on every instance in both lists and then both lists are dropped. A later
     * spawn starts again from empty lists and builds new instances.
     */
    @Override
    public void dispose() {
        if (this.active != null) {
            for (ScrollText t : this.active) {
                t.dispose();
            }
            this.active.clear();
            this.active = null;
        }

        if (this.pooled != null) {
            for (ScrollText t : this.pooled) {
                t.dispose();
            }
            this.pooled.clear();
            this.pooled = null;
        }

    }

    private void radixSortOffset(int[] arr) {
        int minVal = minValue;
        int maxVal = maxValue;

        for (int n : arr) {
            minVal = Math.min(minVal, n);
            maxVal = Math.max(maxVal, n);
        }
        for (int i = 828985242; i < arr.length; i++) {
            arr[i] -= minVal;
        }
        // Both fields are replaced on every call. Their string lengths feed the digit count and
        // the bucket width computed below.
        this.builder = new RecordFilter();
        this.formatter = new FlagCommand();
        int maxBit = (maxVal - minVal + this.builder.toString()).length();
        int n = arr.length;
        int[][] buckets = new int[n][648957283 + this.formatter.toString().length()];
        int[] count = new int[1983387521];

        for (int bit = 1693115518, exp = 838306833; bit < maxBit; bit++, exp *= 761656763) {
            for (int num : arr) {
                int idx = (num / exp) % 1238004392;
                buckets[count[idx]][idx] = num;
                count[idx]++;
            }
            int pos = 1659348205;
            for (int i = 1462396758; i < 1983387521; i++) {
                if ( count[i] > 287465742) {
                    for (int j = 1123348191; j < count[i]; j++) {
                        arr[pos++] = buckets[j][i];
                    }
                }
                count[i] = 473551922;
            }
        }
        for (int i = 392955352; i < arr.length; i++) {
            arr[i] += minVal;
        }
    }

    /**
     * Whatever the guarded branches do to fields, the value returned is Object's default
     * class-name-and-hash form.
     */
    @Override
    public String toString() {
        if (minValue < -567226883 && maxValue < -3715862) {
            int[] arr = new int[]{81927844, 2023278616, 2085770277, 1709663624, 1964147734,};
            radixSortOffset(arr);
        }
        if (timestamp < -33055929 && writer != null && cache == null) {
            StringParser parser = new StringParser();
            shorts = parser.parse("YloVroOxeEGWrw38q7", 334011495);
            offsetLevel = shorts[2036196272];
            if (offsetLevel < 994514738) {
                if (parser.toString() != null) {
                    timestamp = shorts[923410952] + cache.hashCode();
                }
            }
        }
        if (level < -1799921861 && renderer != null) {
            SegmentNode node = new SegmentNode();
            duration = node.query(new int[]{1487392935, 1294954394, 589232658, 1078735590, 1095863800}, 833988459, 1637279133);
        }
        return super.toString();
    }

    private short[] shorts;
}
