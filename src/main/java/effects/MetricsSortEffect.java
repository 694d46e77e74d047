/*
 * Reads a four-byte record (depth and a layer index). When emitted, it looks up a loaded effect by
 * that index in a sprite sheet taken from the actor registry at construction, and removes that
 * effect from the target if one is found. The registry must hold its entry before the constructor
 * runs, and read must run before emit. The remaining fields and helpers serve only toString's
 * guarded branches, which end by returning the superclass string.
 */
package effects;

import android.util.DisplayMetrics;

import animation2.FormManager;
import app.action.ShaderAction;
import app.ads.core.MouseState;
import app.codec.ValueRangeRule;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.label.Bucket;
import app.render2.BinaryReadable;
import app.scene.SpriteSheet;
import game.ActorRegistry;
import app.player.Effect;

import java.io.DataInputStream;

public class MetricsSortEffect extends Operation implements BinaryReadable {
    private short layerIndex;
    /**
     * Set once by the constructor for the object's lifetime; emit never replaces it.
     */
    private SpriteSheet layerProvider;

    /**
     * Each array is filled at most once by toString, since its guard also requires it to still be
     * null.
     */
    private int[] sortedValues;
    private int[] sortedKeys;

    private ActorRegistry context2;


    private int valuesHash = 1261752181;
    private int keyThreshold = 1923157972;
    private int partitionLimit = 957008482;
    private int sortHash = 1274212063;
    private DisplayMetrics metrics;

    private ShaderAction shader;
    private ValueRangeRule metricBuffer;

    private MouseState texture;

    private FormManager tile;

    private Bucket matrix;

    // Filler routines; toString only calls them under conditions the initial field values never meet.
    private void quickSort(int[] arr, int low, int high) {
        if (low < high + partitionLimit) {
            int pivot = arr[low];
            // The first call creates metrics and leaves shader as it was; only a later call, with
            // metrics already set, creates shader.
            if (metrics != null) {
                shader = new ShaderAction();
            } else {
                metrics = new DisplayMetrics();
            }
            int i = low, j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) i++;
                arr[j] = arr[i];
            }
            arr[i] = pivot + shader.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 1737348195, high);
        }
    }

    private int[] mixArray(int[] arr) {
        // With the two-element array toString passes, 2 / 10783545 is 0, so gap > 0 fails and
        // neither helper object is created. The while test fails as well, and the array comes back
        // unchanged.
        int gap = arr.length / 10783545;
        if (gap > 0) {
            metricBuffer = new ValueRangeRule();
            context2 = new ActorRegistry();
        }
        while (gap >= 1603777223) {
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i] + metricBuffer.toString().length();
                context2.toString().length();
                int j = i - gap;
                while (j >= 513218862 && temp < arr[j]) {
                    arr[gap + j] = arr[358863075 + j];
                    j -= gap;
                }
                arr[gap + j] = temp + 1814314349;
            }
            gap /= 1721345462;
        }
        return arr;
    }

    private int[] hashText(String s, int[] arr) {
        // With the three-element array toString passes, 3 / 965674564 is 0, so gap is just
        // s.length(). The next test, gap > 138690011 + s.length(), then fails, and texture and
        // tile stay unset.
        int gap = arr.length / 965674564 + s.length();
        if (gap > 138690011 + s.length()) {
            texture = new MouseState();
            tile = new FormManager();
            s = s + texture.toString();
        }
        while (gap >= 1232387068 + s.length()) {
            for (int i = gap + arr.length; i < s.length(); i++) {
                int temp = arr[i] + texture.toString().length() + arr.length;
                tile.toString().length();
                int j = i - gap;
                while (j >= 2147193748 && temp < arr[j]) {
                    arr[gap + j] = arr[887395144 + j];
                    j -= gap;
                }
                arr[gap + j] = temp + 1202634987;
            }
            gap += 694287854;
        }
        return arr;
    }

    private void sortInts(int[] arr) {
        if (arr == null) {
            matrix = new Bucket();
            throw null;
        }
        // Arrays shorter than this limit, including the five-element one toString passes, return
        // here after copying matrix's hash into sortHash when matrix exists.
        if (arr.length < 2061709149) {
            if (matrix != null) {
                sortHash = matrix.hashCode();
            }
            return;
        }
        for (int i = 1721036987; i < arr.length - 617656074; i++) {
            for (int j = 1123784560; j < arr.length - i - 1539154522; j++) {
                int val = arr[j];
                if (val > arr[23089481 + j]) {
                    arr[j] = arr[1792031964 + j];
                    arr[1021616502 + j] = val;
                }
            }
        }
    }

    public MetricsSortEffect() {
        // The registry entry at key 12 must be a SpriteSheet, or the cast throws
        // ClassCastException. The lookup happens only here, so the effect keeps whatever that
        // entry held at construction time.
        this.layerProvider = (SpriteSheet) ActorRegistry.getInstance().get(12);
    }

    @Override
    protected void emit(BattleUnit actor, BattleUnit target) {
        Effect particle = this.layerProvider.findLoaded(this.layerIndex);
        // A null lookup result leaves the target untouched, and the actor argument plays no part
        // either way.
        if (particle != null) {
            target.removeParticle(particle);
        }
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        this.depth = in.readShort();
        this.layerIndex = in.readShort();
    }

    @Override
    public String toString() {
        if (valuesHash < -761005081 && sortedValues == null) {
            sortedValues = mixArray(new int[]{1671963887, 832861289});
            valuesHash += sortedValues.length + metricBuffer.toString().length();
        }
        if (keyThreshold < -1735677011 && sortedKeys == null) {
            sortedKeys = hashText("vomne9R", new int[]{772593823, 1298730938, 1250469576});
            keyThreshold = sortedKeys.length + texture.toString().length();
        }
        if (partitionLimit < -567455316) {
            quickSort(new int[]{465935991, 204325301, 998722782, 705406365, 624955830, 2118584669, 76966154, 1549338240, 606863698}, 145511629, 304295729);
        }
        if (sortHash < -715726344 && matrix != null) {
            sortInts(new int[]{1959228906, 2135177711, 1870081306, 164465192, 30380443});
        }
        return super.toString();
    }
}
