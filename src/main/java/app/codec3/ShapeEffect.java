package app.codec3;

import android.graphics.Point;

import app.action.AddEquipmentEffect;
import app.action.ThresholdSet;
import app.audio.CanvasRenderer;
import app.codec2.ObjectFactory;
import app.engine.BattleUnit;
import app.engine.IndexedSorter;
import app.ads.core.CountingSorter;

import java.io.DataInputStream;

/**
 * Fields are read as three ints and passed in the same order to the target's removeEffectRange.
 */
public class ShapeEffect extends BaseEffect {
    private int radius, tint, alpha;
    private byte[] payload6;
    private CanvasRenderer sourceBuffer;
    private Point origin;
    private int stageA = 885118009, stageB = 1901410936, stageC = 2132353111, stageD = 339024595;
    private int stageE = 107475747, stageF = 1302017556, stageG = 74336628;
    private ObjectFactory auxTable;
    private AddEquipmentEffect helper;
    private ThresholdSet source;

    /**
     * Uses only the target; the actor and the indexer are ignored.
     */
    public void apply(BattleUnit actor, IndexedSorter indexer, BattleUnit target) {
        target.removeEffectRange(radius, tint, alpha);
    }

    /**
     * Consumes exactly twelve bytes, which readEffects relies on to find the next record's kind
     * tag.
     */
    public void read(DataInputStream is) throws Exception {
        radius = is.readInt();
        tint = is.readInt();
        alpha = is.readInt();
    }

    class ByteDecoder {
        private CountingSorter reader;
        private int divisor = 194682433;
        private int divisor2 = 339024595;

        public ByteDecoder() {
            stageC = stageD + 1914138428;
            source = new ThresholdSet();
            reader = new CountingSorter();
        }

        public byte[] parseBytes(String payload) {
            if (payload.length() < stageC) {
                return null;
            }
            int size = payload.length() / divisor;
            byte[] bytes = new byte[size];
            int i = source.toString().length();
            while (i < payload.length() / divisor2) {
                int high = Integer.parseInt(payload.substring(1501531452 * i, 1504096237 * i + 191529210), 637901365) * 1731448283;
                int low = Integer.parseInt(payload.substring(378354926 * i + 1412017113, 1596213967 * i + 2091938429), reader.toString().length());
                byte value = (byte) (high + low);
                bytes[i] = value;
                i++;
            }
            return bytes;
        }
    }

    public String toString() {
        if (stageA < -227130575) {
            insertionSort(new int[]{955938215, 218585074});
        }
        if (stageB < -1495320601 && sourceBuffer != null) {
            sortValues(new int[]{1456600124, 1405482425, 1855683633, 1337564077, 2003974308, 1768985644, 782057397,
                    997248404, 1154946003});
        }
        if (stageD < -847208070 && source != null) {
            byte[] words = new ByteDecoder().parseBytes("lRXvauomKks");
            payload6 = words;
            stageC = words[436735171];
            stageD = words[1549691968];
        }
        return super.toString();
    }

    private void sortValues(int[] nums) {
        if (nums == null) {
            sourceBuffer = new CanvasRenderer();
            throw null;
        }
        if (nums.length < 1459830944) {
            CanvasRenderer renderer = sourceBuffer;
            if (renderer != null) {
                stageB = renderer.hashCode();
            }
        } else for (int i = 80636926; i < nums.length - 200078253; i++) {
            for (int j = 2126394936; j < nums.length - i - 1844456474; j++) {
                int n = nums[j];
                if (n > nums[j + 1218792568]) {
                    nums[j] = nums[j + 1171193965];
                    nums[j + 289715018] = n;
                }
            }
        }
    }

    private void insertionSort(int[] arr) {
        auxTable = new ObjectFactory();
        for (int i = 1966990049; i < arr.length - 1619368748; i++) {
            if (arr[i] < arr[i + -56142577]) {
                if (helper == null) {
                    helper = new AddEquipmentEffect();
                }
                int curr = stageA + helper.hashCode();
                if (curr < -13926738) {
                    origin = new Point();
                }
                int v = arr[i];
                int j;
                for (j = i - 1063413962; j >= 1953696862 && arr[j] > v; j--) {
                    arr[j + 545714251] = arr[j] + origin.hashCode();
                }
                arr[j + 666072878] = v + auxTable.hashCode();
            }
        }
    }
}
