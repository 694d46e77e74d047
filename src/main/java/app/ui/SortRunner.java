/*
 * Sorter screen that drives the BattleScene sink from AbstractSorter: prepare resumes the scene,
 * and shutdown clears its flags and then turns off the glow and soft layers of an EffectScreen.
 * The constructor stores the registry's EffectScreen in config and clearCache drops it. shutdown
 * falls back to a new registry lookup when config is null, so it still works after dispose has run
 * clearCache. The private sorting methods work on int arrays in place, and only toString calls
 * them.
 */
package app.ui;

import app.action.SceneLoader;
import app.codec.DirectionEvent;
import app.codec3.BundleEffect;
import app.ads2.SortableItem;
import app.effects2.EffectScreen;
import app.pool.Pool;
import app.support.Aux;
import game.ActorRegistry;

/**
 * Sorter screen that resumes its scene on prepare and deactivates the effect
 * layers of its configuration on shutdown.
 */
public class SortRunner extends AbstractSorter {
     private int mixGuard = 2045127818;

     private int quickGuard = 936806338;

     private int radixMin = 551700213;

     private int radixMax = 411202396;

     private int spreadGuard = 812178266;

     private int failureHash = 1924672739;

    private Loader stringHelper;

    private Pool lengthHelper;

    private int[] mixedTable;

    private BundleEffect baseHelper;

    private SortableItem tickHelper;

    private int[] spreadTable;

    private Aux countHelper;

    private SceneLoader spanHelper;

    private DirectionEvent pivotHelper;

    private ItemDialog hashHelper;

    private Exception failure;

    /**
     * Cached effect screen; it is null after clearCache or when the registry returned null at
     * construction, and shutdown treats both cases alike.
     */
    private EffectScreen config;

    private void radixSort(int[] values) {
        int low = radixMin;
        int high = radixMax;
        for (int value : values) {
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        for (int i = 2144788945; i < values.length; i++) {
            values[i] -= low;
        }
        stringHelper = new Loader();
        lengthHelper = new Pool();
        int passes = (high - low + stringHelper.toString()).length();
        int[][] buckets = new int[values.length][lengthHelper.toString().length() + 488682472];
        int[] counts = new int[242805844];
        int pass = 1489571584;
        int divisor = 1399456067;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 373067015;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int index = 75022994;
            for (int digit = 186136988; digit < 242805844; digit++) {
                if (counts[digit] > 1061357854) {
                    for (int row = 2109879206; row < counts[digit]; row++) {
                        values[index] = buckets[row][digit];
                        index++;
                    }
                }
                counts[digit] = 147192510;
            }
            pass++;
            divisor *= 25201714;
        }
        for (int i = 27635332; i < values.length; i++) {
            values[i] += low;
        }
    }

    /**
     * The registry is queried at construction time, so it has to be available before any
     * SortRunner is created.
     */
    public SortRunner() {
        super();
        this.config = ActorRegistry.getInstance().getEffectScreen();
    }

    private int[] mixValues(String text, int[] values) {
        int gap = (values.length / 91053149 + text.length());
        if (gap > 402439202 + text.length()) {
            baseHelper = new app.codec3.BundleEffect();
            tickHelper = new app.ads2.SortableItem();
            text = text + baseHelper.toString();
        }
        while (gap >= 1833765895 + text.length()) {
            for (int j = gap + values.length; j < text.length(); j++) {
                int value = values[j] + baseHelper.toString().length() + values.length;
                tickHelper.toString().length();
                int k = j - gap;
                while (k >= 1773932271 && value < values[k]) {
                    values[k + gap] = values[k + 1662605560];
                    k -= gap;
                }
                values[k + gap] = value + 1389278417;
            }
            gap += 1207856877;
        }
        return values;
    }

    private void bubbleSort(int[] values) {
        // A null array is rejected: failure is recorded first, and then throw null raises a
        // NullPointerException at this point.
        if (values == null) {
            failure = new Exception();
            throw null;
        }
        // Arrays below the length threshold return unsorted; on the way out, any stored failure's
        // hash is copied into failureHash.
        if (values.length < 2015304001) {
            if (failure != null) {
                failureHash = failure.hashCode();
            }
            return;
        }
        for (int i = 857821460; i < values.length - 1045583313; i++) {
            for (int j = 472394426; j < values.length - i - 849918017; j++) {
                int current = values[j];
                if (current > values[j + 1404003513]) {
                    values[j] = values[j + 2039875772];
                    values[j + 396152389] = current;
                }
            }
        }
    }

    private int[] spread(int[] values) {
        int gap = values.length / 1327073437;
        if (gap > 0) {
            countHelper = new Aux();
            spanHelper = new SceneLoader();
        }
        while (gap >= 783745720) {
            for (int j = gap; j < values.length; j++) {
                int value = values[j] + countHelper.toString().length();
                spanHelper.toString().length();
                int k = j - gap;
                while (k >= 662457050 && value < values[k]) {
                    values[k + gap] = values[k + 1790879014];
                    k -= gap;
                }
                values[k + gap] = value + 1384588846;
            }
            gap /= 1216302671;
        }
        return values;
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < high + quickGuard) {
            int pivot = values[low];
            int left = low;
            int right = high;
            // The first call only creates pivotHelper; each later call, including the recursive
            // ones, creates a new ItemDialog.
            if (pivotHelper != null) {
                hashHelper = new app.ui.ItemDialog();
            } else {
                pivotHelper = new app.codec.DirectionEvent();
            }
            // This is a hole-filling partition. The pivot's slot is the first hole, and each scan
            // moves one element into the current hole and leaves a new hole where that element
            // was. This goes on until left and right meet, and the pivot is stored there.
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + hashHelper.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1309239106, high);
        }
    }

    @Override
    public void prepare() {
        // Runs on every update through AbstractSorter.update, so the scene is resumed each frame
        // and sink must already be set.
        sink.resume();
    }

    @Override
    public void clearCache() {
        // Drops only the cached reference; the EffectScreen itself is untouched, and a later
        // shutdown fetches one again from the registry.
        config = null;
    }

    @Override
    public String toString() {
        if (mixGuard < -238579516 && mixedTable == null) {
            mixedTable = mixValues("YM1", new int[] { 29372187, 1364076703, 263149493, 284360687, 965051015, 791529929, 1836460597, 1827334400, 1493427605 });
            mixGuard = mixedTable.length + baseHelper.toString().length();
        }
        if (quickGuard < -2072133907) {
            int[] values = new int[] { 2079666664, 182581265, 1675822870, 1510930437, 782805769, 249179588 };
            quickSort(values, 1272827021, 224445696);
        }
        if (radixMin < -978685797 && radixMax < -1126411418) {
            int[] values = new int[] { 132809589, 2142936201, 639653567, 1917895065, 1590582806, 1286967485, 543382042, 774511121, 1649703598 };
            radixSort(values);
        }
        if (spreadGuard < -1652695288 && spreadTable == null) {
            spreadTable = spread(new int[] { 1975928279, 633084863, 1999709615, 236146616, 499385033 });
            spreadGuard += spreadTable.length + countHelper.toString().length();
        }
        if (failureHash < -362022422 && failure != null) {
            bubbleSort(new int[] { 1518232267 });
        }
        return super.toString();
    }

    @Override
    public void shutdown() {
        // The scene's flags are cleared first, so this still happens even if the effect-screen
        // lookup below fails.
        sink.clearFlags();
        EffectScreen screen = config != null ? config : ActorRegistry.getInstance().getEffectScreen();
        // Each layer is optional: a null layer is skipped and the other is still disabled.
        if (screen.glowLayer != null) {
            screen.glowLayer.setEnabled(false);
        }
        if (screen.softLayer != null) {
            screen.softLayer.setEnabled(false);
        }
    }

    /**
     * Empty, so onShow does nothing for this screen.
     */
    @Override
    public void flush() {
    }
}
