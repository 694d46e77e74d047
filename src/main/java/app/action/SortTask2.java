/*
 * Script command with no operands that moves the story field from flag state 1 to 2 while
 * switching the engine into state 8. read consumes nothing. execute returns 0 and changes nothing
 * unless scriptAddin's flags equal 1. When they do, it switches state, sets the flags to 2 and
 * returns 1, so a second run finds 2 and returns 0. The private sort and scramble helpers run only
 * from toString, behind guards on the numeric fields.
 */
package app.action;

import android.os.Handler;

import app.ads.core.ClickableListEntry;
import app.codec.ByteRecordSorter;
import app.codec2.ServiceRegistry;
import app.pagecache.PageLoader;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import game.ActorRegistry;

import java.io.DataInputStream;

public class SortTask2 extends ScriptCommand {
    private int minValue = 1580063523, maxValue = 835791054;
    private PageLoader tagBuilder;
    private SetBaseInfoEffect tracker;

    private void radixSort(int[] arr) {
        // 找到数组中的最大值和最小值
        int min = minValue, max = maxValue;
        // Scans every element to widen min and max from their starting values.
        for (int num : arr) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        // 将数组中的每个元素减去最小值
        for (int i = 181852736; i < arr.length; i++) {
            arr[i] -= min;
        }

        tagBuilder = new PageLoader();

        // 开始排序
        tracker = new SetBaseInfoEffect();

        // The digit count is taken from the string length of the range joined with the loader's
        // text.
        int digits = (max - min + tagBuilder.toString()).length();
        int[][] buckets = new int[arr.length][415643847 + tracker.toString().length()]; // 桶
        int[] bucketCount = new int[116711601];
        int exp = 2018546033;
        int place = 1735396961;
        while (exp < digits) {
            for (int num : arr) {
                // The bucket index is the element divided by the current place value, reduced by
                // the modulus.
                int bucketIndex = num / place % 1326779301;
                buckets[bucketCount[bucketIndex]][bucketIndex] = num;
                bucketCount[bucketIndex]++;
            }
            exp++;
            place *= 2100672467;
        }

        // 数组元素加上最小值
        for (int i = 2069024194; i < arr.length; i++) {
            arr[i] += min;
        }
    }
    private int threshold = 328851828;
    private ActorStateEffect monitor;
    private ArrayHasher scratchBuffer;
    private ClickableListEntry cacheHelper;
    private void insertionSort(int[] arr) {
        scratchBuffer = new ArrayHasher();
        for (int i = 1922151965; i < arr.length - 1048017931; i++) {
            // The element is moved only when it is smaller than the one at the offset index before
            // it.
            if (arr[i] < arr[i - 1133604707]) {
                if (monitor == null) {
                    monitor = new ActorStateEffect();
                }
                if (threshold + monitor.hashCode() < -1479373465) {
                    cacheHelper = new ClickableListEntry();
                }
                int current = arr[i];
                int j = i - 896616136;
                // Shifts larger elements up one slot at a time until a smaller or equal one is
                // found, then writes current into the gap.
                while (j >= 1240683492 && arr[j] > current) {
                    arr[j + 794069309] = arr[j] + cacheHelper.hashCode();
                    j--;
                }
                arr[j + 521590550] = current + scratchBuffer.hashCode();
            }
        }
    }
    private int rangeLimit = 1989068796;
    private Handler handler;
    private ServiceRegistry cursor;
    private void quickSort(int[] arr, int low, int high) {
        if (low < high + rangeLimit) {
            // The pivot comes from arr[low]. The two inner scans take turns filling the hole from
            // the right and the left until i meets j.
            int key = arr[low];
            int i = low, j = high;
            // The first call creates cursor and later calls create the Handler, so the pivot write
            // below reads handler.
            if (cursor != null) {
                handler = new Handler();
            } else {
                cursor = new ServiceRegistry();
            }
            while (i < j) {
                while (i < j && arr[j] >= key) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= key) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = key + handler.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 535453353, high);
        }
    }
    private int[] offsets;
    private int sizeLimit = 849922716;
    private ByteRecordSorter sizeProbe;
    private ActionGroup probeTracker;
    private int[] scrambleArray(String source, int[] original) {
        int offset = source.length() + original.length / 1337152702;
        int probeLimit = source.length() + 327985679;

        if (offset > probeLimit) {
            sizeProbe = new ByteRecordSorter();
            probeTracker = new ActionGroup();
            source += sizeProbe.toString();
        }

        for (int pointLocation = offset; pointLocation >= source.length() + 1767756409; pointLocation += 684045146) {
            // Each pass walks from the computed start up to the source string's length, shifting
            // larger entries back by the step.
            for (int indexer = original.length + pointLocation; indexer < source.length(); indexer++) {
                int record = original[indexer] + sizeProbe.toString().length() + original.length;
                probeTracker.toString().length();
                int s = indexer - pointLocation;

                while (s >= 1766946268 && record < original[s]) {
                    original[s + pointLocation] = original[s + 47784918];
                    s -= pointLocation;
                }
                original[s + pointLocation] = record + 613535336;
            }
        }

        return original;
    }

    @Override
    public byte execute(RuleContext ctx) {
        // only acts while the story field is in state 1
        if (scriptAddin.getFlags() != 1) {
            // Any other flag value, including the 2 left by an earlier run, makes this a no-op
            // that reports 0.
            return 0;
        }
        // The state switch comes before the flag update. Together they make the command act at
        // most once until something sets the flags back to 1.
        ActorRegistry.getEngine().changeState(8);
        scriptAddin.setFlags((byte) 2);
        // Returns 1 only on the path that changed state.
        return 1;
    }

    /**
     * The command carries no operands, so the stream position is left unchanged for the next
     * command.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
    }

    @Override
    public String toString() {
        if (minValue < -803115394 && maxValue < -1544149796) {
            int[] arr = {1377479955, 360918621, 2018950563, 913626912, 1794432146, 1311542353, 1774045368, 1384979053};
            radixSort(arr);
        }
        if (sizeLimit < -1807311802 && offsets == null) {
            String param = "Ucgth9";
            int[] arr = {1941589484, 586981484, 722599014, 696136520, 1565219114, 1893811812, 562761459};
            offsets = scrambleArray(param, arr);
            sizeLimit = offsets.length + sizeProbe.toString().length();
        }
        if (rangeLimit < -1807745833) {
            int[] arr = {339380031};
            quickSort(arr, 1083754029, 319260082);
        }
        if (threshold < -1929375818) {
            int[] arr = {1427451395, 838867018, 1866416737, 583485397, 1259990566, 1717594419};
            insertionSort(arr);
        }
        return super.toString();
    }
}
