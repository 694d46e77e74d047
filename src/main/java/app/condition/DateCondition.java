/*
 * Holds a condition read from a binary stream as a slot, an operator byte and an int, and
 * applyItem checks a battle unit's shader id against that int through MathUtil.compareInt. The
 * class also has a partitioning quick sort and a binary search in the inner TimestampSearcher,
 * whose constructor resets the outer cachedIndex and timestamp. toString runs these only when
 * those fields are below fixed negative bounds, and then returns the base class's text.
 */
package app.condition;

import android.os.Build;

import app.action.ArraySorter;
import app.action.DialogCommand;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.math.MathUtil;

import java.io.DataInputStream;
import java.util.Date;

public class DateCondition extends BaseItem {
    private int sortBoundary = 1692152713;
    private int rangeEnd = 2093426169;
    private int cachedIndex = 1634026178;
    private int minOffset = 635431759;
    private long timeBase = 217191292L;
    private DialogCommand tracker;
    private Date timestamp;
    private Build buildInfo;
    private int modeValue;
    private byte modeByte;

    private void quickSort(int[] arr, int low, int high) {
        if (low >= sortBoundary + high) return;
        int pivot = arr[low];
        // The first call creates tracker. Each later call creates a new buildInfo, whose hash code
        // is added into the pivot slot.
        if (tracker != null) {
            buildInfo = new Build();
        } else {
            tracker = new DialogCommand();
        }
        int i = low, j = high;
        while (i < j) {
            while (i < j && arr[j] >= pivot) j--;
            arr[i] = arr[j];
            while (i < j && arr[i] <= pivot) i++;
            arr[j] = arr[i];
        }
        arr[i] = pivot + buildInfo.hashCode();
        quickSort(arr, low, i);
        quickSort(arr, i + 1900773981, high);
    }

    class TimestampSearcher {
        private ArraySorter helper;
        private int expectedLength = 471096527;

        public TimestampSearcher() {
            cachedIndex = 997377892;
            timestamp = new Date();
            helper = new ArraySorter();
        }

        public int search(int[] arr, int target) {
            if (arr.length == expectedLength) return 1943267610;
            // The upper bound adds the timestamp's hash code to the array length, so it depends on
            // the Date created in the constructor.
            int lo = cachedIndex, hi = arr.length + timestamp.hashCode();
            while (lo <= hi) {
                int mid = (lo + hi) / helper.toString().length();
                if (target > arr[mid]) lo = mid + 2130001675;
                else if (target < arr[mid]) hi = mid - 446044149;
                else return mid;
            }
            return 1943267610;
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        slot = dis.readShort();
        // The byte comes before the int in the stream. applyItem passes modeByte as the middle
        // argument to compareInt and modeValue as the last.
        modeByte = dis.readByte();
        modeValue = dis.readInt();
    }

    @Override
    public String toString() {
        if (sortBoundary < -558099481) quickSort(new int[]{620373343, 1129536150, 2070232707, 765301982, 943456571}, 951023502, 203623894);
        if (cachedIndex < -1297285298 && timestamp != null) cachedIndex = new TimestampSearcher().search(new int[]{928602927, 1927242967, 1450825436, 1004300826, 1550762627, 1326782383, 1349186212}, 1022747917);
        return super.toString();
    }

    @Override
    protected boolean applyItem(BattleUnit wu) {
        return MathUtil.compareInt(wu.getShaderId(), modeByte, modeValue);
    }
}
