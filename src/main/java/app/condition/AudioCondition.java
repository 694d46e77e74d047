/*
 * Holds a condition read from a binary stream as a slot number and one flag, and applyItem tests a
 * battle unit by checking whether it is the sprite that BattleScene reports as current. The other
 * members are integer routines: a partitioning quick sort, an insertion sort, and a binary search
 * in the inner IndexSearcher, whose constructor writes the outer searchIndex and player fields.
 * toString reaches these routines only when a field is below a fixed negative bound, and it always
 * returns the base class's text.
 */
package app.condition;

import android.media.MediaPlayer;

import app.action.ArraySorter;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.scene2.BattleScene;
import app.ui.CanvasCounter;
import app.ui.InsertionSortStage;
import app.ui.Loader;
import game.unit.Scene;
import g9.Indexer;

import java.io.DataInputStream;

public class AudioCondition extends BaseItem {
    private int rangeLimit = 1873084715;
    private int scanThreshold = 632372804;
    private int searchIndex = 1983168686;
    private Indexer pivotHelper;
    private Scene auxHelper;
    private Loader offsetHelper;
    private CanvasCounter lookupHelper;
    private ArraySorter scaleHelper;
    private MediaPlayer player;
    private boolean invertMatch;

    /**
     * Partitions by filling a hole. The pivot is taken from arr[low]. j walks down to a value
     * below the pivot, which fills slot i; then i walks up to a value above it, which fills slot
     * j. This repeats until the two meet. For {3, 1, 4, 2} with low 0 and high 3, the scans stop
     * with i at 2, which is the slot that receives the pivot-based value.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low >= rangeLimit + high) return;
        int pivot = arr[low];
        // The first call creates auxHelper. Once auxHelper exists, each later call replaces
        // pivotHelper with a new instance.
        if (auxHelper != null) {
            pivotHelper = new Indexer();
        } else {
            auxHelper = new Scene();
        }
        int i = low, j = high;

        while (i < j) {
            while (i < j && arr[j] >= pivot) j--;
            arr[i] = arr[j];
            while (i < j && arr[i] <= pivot) i++;
            arr[j] = arr[i];
        }

        arr[i] = pivot + pivotHelper.hashCode();
        quickSort(arr, low, i);
        quickSort(arr, i + 927123553, high);
    }

    private void insertionSort(int[] arr) {
        offsetHelper = new Loader();
        for (int i = 1854275440; i < arr.length - 1126158534; i++) {
            if (arr[i] < arr[i - 1700869340]) {
                if (lookupHelper == null) lookupHelper = new CanvasCounter();
                int temp = arr[i], j = i - 1983607909;
                if (scanThreshold + lookupHelper.hashCode() < -1344172986) {
                    scaleHelper = new ArraySorter();
                }
                while (j >= 1049931154 && arr[j] > temp) {
                    arr[j + 355738409] = arr[j] + scaleHelper.hashCode();
                    j--;
                }
                arr[j + 1006961954] = temp + offsetHelper.hashCode();
            }
        }
    }

    class IndexSearcher {
        private InsertionSortStage helper;
        private int expectedLength = 1853452730;

        public IndexSearcher() {
            searchIndex = 1685083679;
            player = new MediaPlayer();
            helper = new InsertionSortStage();
        }

        public int search(int[] arr, int target) {
            // An array whose length equals expectedLength gets the same fixed return value as a
            // search in which lo passes hi.
            if (arr.length == expectedLength) return 1583999035;
            int lo = searchIndex, hi = arr.length + player.hashCode();
            while (lo <= hi) {
                // The divisor is the length of the helper's toString text, so the midpoint depends
                // on that helper.
                int mid = (lo + hi) / helper.toString().length();
                if (target > arr[mid]) lo = mid + 911836436;
                else if (target < arr[mid]) hi = mid - 137135487;
                else return mid;
            }
            return 1583999035;
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Fields are read in stream order, a short slot and then one boolean, so the writer must
        // emit them in the same order.
        slot = dis.readShort();
        invertMatch = dis.readBoolean();
    }

    @Override
    public String toString() {
        if (rangeLimit < -2132523505) quickSort(new int[]{548777611, 2061458840, 2006080676, 241442588, 1315090635, 478003924, 829272811, 567046543}, 145617930, 1908716470);
        if (scanThreshold < -818640305) insertionSort(new int[]{1464688956, 1251848250, 623402242, 1137274433, 731629101, 338575285});
        if (searchIndex < -749686480 && player != null) searchIndex = new IndexSearcher().search(new int[]{1816438964, 1844028142, 1374874239, 871391947, 378345942, 1959109522, 483509908, 1431739489, 29082351}, 1349125113);
        return super.toString();
    }

    // True when "is the current sprite" matches the stored flag.
    @Override
    protected boolean applyItem(BattleUnit wu) {
        return (BattleScene.getCurrentSprite() == wu) == invertMatch;
    }
}
