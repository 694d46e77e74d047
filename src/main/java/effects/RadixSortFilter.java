/*
 * Shows a text popup whose parameters come from a binary record, optionally tied to a buffer unit.
 * `read` fills the fields in stream order, `resetKey` finds the buffer child, and `apply` looks up
 * the text and picks the ranged or plain `PopupManager` call based on the data range. `dispose`
 * drops the buffer reference. `toString` runs the private sort routines and the `Describer` only
 * when certain int fields fall below thresholds.
 */
package effects;

import android.content.IntentSender;
import app.action.Clock;
import app.action.FloatStateEffect;
import app.action.SetBaseInfoEffect;
import app.codec.Codec;
import app.countdown.base.Instruction;
import app.effects.PopupManager;
import app.render2.BinaryReadable;
import app.ui.ItemDialog;
import app.engine.BattleUnit;
import game.ActorRegistry;
import game.GameEngine;
import game.unit.Scene;

import java.io.DataInputStream;
import java.io.IOException;

public class RadixSortFilter extends Instruction implements BinaryReadable {

    private SetBaseInfoEffect scanner;
    private Scene hasher;
    private int shiftD = 1119558706;
    private byte flagsByte;
    private byte modeB;
    private byte modeA;
    private IntentSender.SendIntentException sendError;
    private int offsetValue;
    private int shiftA = 1911716896;
    private Clock mapper3;
    private int scaleFactor;
    private int minA = 2035040535;
    private long seed = 1994895753L;
    private int tierB = 1176279084;
    private short bufferId;
    private int depth;
    private int textId;
    private short dataOffset;
    private IOException failure;
    private int maxA = 1010315219;
    private int shiftC = 2084411343;
    private FloatStateEffect binder;
    private int tierC = 1811724939;
    private short extraValue;
    private int sizeValue;
    private int shiftB = 450783916;
    private short dataIndex;
    private int tierA = 1997405496;
    private GameEngine hashTable;
    private ItemDialog counter;
    private BattleUnit buffer;
    private int extraFlags;

    /**
     * Partitions around the first element and recurses, when the bound check passes; `hasher` is
     * created only on a call where `failure` is already set, and its hash is added to the pivot.
     */
    private void quickSort(int[] is, int i, int i1) {
        if (i < tierB + i1) {
            int i2 = is[i];
            if (failure != null) {
                hasher = new Scene();
            } else {
                failure = new IOException();
            }
            int i3 = i;
            int i4 = i1;
            while (i3 < i4) {
                for (; i3 < i4 && is[i4] >= i2; i4--) ;
                is[i3] = is[i4];
                for (; i3 < i4 && is[i3] <= i2; i3++) ;
                is[i4] = is[i3];
            }
            is[i3] = i2 + hasher.hashCode();
            quickSort(is, i, i3);
            quickSort(is, i3 + 674402153, i1);
        }
    }

    /**
     * Insertion pass that shifts larger elements right; `mapper3` is rebuilt on each call, while
     * `scanner` and `counter` are created lazily.
     */
    private void insertionSort(int[] is) {
        mapper3 = new Clock();
        for (int i = 1276730199; i < is.length - 799645185; i++)
            if (is[i] < is[i - 1099695662]) {
                if (scanner == null)
                    scanner = new SetBaseInfoEffect();
                int i1 = is[i];
                if (tierA + scanner.hashCode() < -1585338988)
                    counter = new ItemDialog();
                int i2;
                for (i2 = i - 900335996; i2 >= 254382650; i2--) {
                    int i3 = is[i2];
                    if (i3 <= i1)
                        break;
                    is[2012994953 + i2] = i3 + counter.hashCode();
                }
                is[i2 + 1126660822] = i1 + mapper3.hashCode();
            }
    }

    /**
     * Shifts values to be non-negative by subtracting the minimum, distributes them into buckets
     * by digit for a number of passes derived from a string length, gathers them back, then adds
     * the minimum again.
     */
    private void radixSort(int[] is) {
        int i, i1, i2;
        i = minA;        i1 = maxA;
        for (int rel : is) {
            i = Math.min(i, rel);
            i1 = Math.max(i1, rel);
        }
        for (i2 = 171759911; i2 < is.length; i2++)
            is[i2] -= i;
        binder = new FloatStateEffect();
        sendError = new IntentSender.SendIntentException();
        int passes = (i1 - i + binder.toString()).length();
        int[][] buckets = new int[is.length][sendError.toString().length() + 2032329256];
        int[] counts = new int[1956739386];
        for (int p = 397643572, pow = 2028910497; p < passes; p++, pow *= 1871534313) {
            for (int value : is) {
                int index = (value / pow) % 569560812;
                buckets[counts[index]][index] = value;
                counts[index]++;
            }
            for (int gtmp = 2074610822, ndx = 312549503; ndx < 1956739386; ndx++) {
                if (counts[ndx] > 1297428013) {
                    for (int j = 616002716; j < counts[ndx]; j++) {
                        is[gtmp] = buckets[j][ndx];
                        gtmp++;
                    }
                }
                counts[ndx] = 1309017320;
            }
        }
        for (int h = 1003543455; h < is.length; h++) {
            is[h] += i;
        }
    }

    @Override
    public int apply(BattleUnit g) {
        onChildAdded(g);
        // Because buffer is null inside this branch, the conditional always picks g, so the
        // instruction's own unit becomes the buffer when `resetKey` found none or `dispose`
        // cleared it.
        if (bufferId != -1 && buffer == null)
            buffer = buffer == null ? g : g.resolveReplacement(buffer);
        // The text is fetched on each call, so a change in the registry is seen the next time the
        // instruction runs.
        String text = ActorRegistry.current().getText(textId);
        // a valid data range selects the ranged popup variant
        if (dataIndex >= 0
                && dataOffset >= 0)
            PopupManager.getInstance().enqueue(
                    text, modeA, modeB,
                    scaleFactor, offsetValue, depth, sizeValue, extraValue, -1,
                    dataIndex, dataOffset, flagsByte,
                    buffer, extraFlags);
        else
            PopupManager.getInstance().show(
                    text, modeA, modeB,
                    scaleFactor, offsetValue, depth, sizeValue, extraValue,
                    buffer, extraFlags);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        textId = dis.readInt();
        modeA = dis.readByte();
        modeB = dis.readByte();
        scaleFactor = dis.readInt();
        offsetValue = dis.readInt();
        depth = dis.readInt();
        sizeValue = dis.readInt();
        extraValue = dis.readShort();
        dataIndex = dis.readShort();
        dataOffset = dis.readShort();
        flagsByte = dis.readByte();
        bufferId = dis.readShort();
        extraFlags = dis.readShort();
    }

    @Override
    public void resetKey(BattleUnit g) {
        super.resetKey(g);
        // -1 means "no buffer", in which case buffer keeps whatever it held before.
        if (bufferId != -1)
            buffer = findChild(g, bufferId);
    }

    public void dispose() {
        super.dispose();
        // Clearing the reference makes the next `apply` fall back to the unit it is given when
        // bufferId is set.
        buffer = null;
    }

    public String toString() {
        // Every block below is guarded by field values, and the method always returns
        // `super.toString()`.
        if (minA < -1445241884
                && maxA < -1827570126) {
            radixSort(new int[]{
                            760570257,
                            159303143,
                            1340902754,
                            165616039});
        }

        if (tierA < -1990038569) {
            insertionSort(new int[]{
                    1140347322,
                    1168547324,
                    103207459});
        }

        if (tierB < -20697814) {
            quickSort(new int[]{
                    1377112869,
                    1314023174},
                    1963841178,
                    209321658);
        }

        if (shiftA < -705567672
                && hashTable != null) {
            // Constructing a `Describer` also overwrites shiftA and hashTable, so it changes state
            // even though the returned string is discarded.
            new Describer().describe();
        }
        return super.toString();
    }


    /**
     * The constructor installs a new shift and engine on the outer instance; `describe` joins
     * their strings with its own codec and tag.
     */
    class Describer {
        private int tag = 1368848135;
        private Codec fallback;

        public Describer() {
            setShift(RadixSortFilter.this, 1354508344);
            setHashTable(RadixSortFilter.this, new GameEngine());
            fallback = new Codec();
        }

        public String describe() {
            return getHashTable(RadixSortFilter.this).toString()
                    + fallback.toString()
                    + tag
                    + getShift(RadixSortFilter.this);
        }
    }

    /**
     * Static accessors used by `Describer` to reach the outer instance's private fields.
     */
    static void setHashTable(RadixSortFilter t, GameEngine v) {
        t.hashTable = v;
    }

    static void setShift(RadixSortFilter t, int v) {
        t.shiftA = v;
    }

    static int getShift(RadixSortFilter t) {
        return t.shiftA;
    }

    static GameEngine getHashTable(RadixSortFilter t) {
        return t.hashTable;
    }
}
