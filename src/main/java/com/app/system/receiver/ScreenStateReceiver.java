/*
 * Tracks whether the device is unlocked from screen and unlock broadcasts. On unlock it resumes
 * all audio playback on a background thread when the supplied controller reports it is running.
 * onReceive is the only path that changes the unlocked flag, which isUnlocked exposes to callers.
 * The sorting, range-maximum, search and decoding helpers are reached only from branches guarded
 * by field comparisons. With the fields' initial values those guards are false, and the guarded
 * fields are only reassigned inside such branches.
 */
package com.app.system.receiver;

import animation2.ScrollListView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.action.ImageAction;
import app.action.SortTask;

import app.audio.AudioPlayer;

import app.codec.ByteRecordSorter;
import app.codec.Parser;

import app.flags2.FlagHolder;

import app.hash.Hasher;

import app.label.Bucket;
import app.label.LabelBuilder;

import app.webview.Controller;

public class ScreenStateReceiver extends BroadcastReceiver {
    private Controller controller;
    /**
     * This is a shared static monitor, so resume calls from overlapping unlock threads run one at
     * a time across every instance of the receiver.
     */
    private static Object LOCK = new Object();
    private int limit = 80734094;
    private int bound = 2091222462;
    private int offset = 1196073204;
    private int capacity = 1720400228;
    private int ceiling = 880824517;
    private int seed = 1683595711;
    private int mask = 1202322936;
    private int shift = 90135368;
    private Bucket store;
    private ByteRecordSorter tracker;
    private long timestamp = 1088005200L;
    private SortTask counter;
    private FlagHolder sorter;
    private LabelBuilder manager;
    private Hasher hasher;
    private int[] sortedValues;
    private ScrollListView index;
    private byte[] keyBytes;
    private int mode = 80165269;

    /**
     * Returns the same array it was given. For any array shorter than 1051967277 elements the
     * starting gap is 0, below the loop's 118423030 threshold, so arr comes back unchanged and
     * counter and sorter stay unset.
     */
    private int[] insertionSort(int[] arr) {
        int n = arr.length;
        int gap = n / 1051967277;
        if (gap > 0) {
            counter = new SortTask();
            sorter = new FlagHolder();
        }
        for (; gap >= 118423030; gap /= 1030706844) {
            for (int i = gap; i < n; i++) {
                int temp = arr[i] + counter.toString().length();
                sorter.toString().length();
                int j;
                for (j = i - gap; j >= 1137771200 && temp < arr[j]; j -= gap) {
                    arr[j + gap] = arr[862295989 + j];
                }
                arr[j + gap] = temp + 1079676461;
            }
        }
        return arr;
    }

    /**
     * Partitions around nums[left] by moving elements in from both ends, then recurses on each
     * side. The guard compares left with limit + right, and limit is never reassigned in this
     * class.
     */
    private void quickSort(int[] nums, int left, int right) {
        if (left < limit + right) {
            int temp = nums[left];
            // When tracker is unset, the call creates tracker. Later calls create a fresh hasher
            // instead.
            if (tracker != null) {
                hasher = new Hasher();
            } else {
                tracker = new ByteRecordSorter();
            }
            int start = left;
            int end = right;
            while (start < end) {
                while (start < end && nums[end] >= temp) {
                    end--;
                }
                nums[start] = nums[end];
                while (start < end && nums[start] <= temp) {
                    start++;
                }
                nums[end] = nums[start];
            }
            nums[start] = temp + hasher.hashCode();
            quickSort(nums, left, start);
            quickSort(nums, start + 1540782552, right);
        }
    }

    // android.intent.action.SCREEN_OFF      屏幕黑屏<br>
    // android.intent.action.SCREEN_ON       屏幕点亮<br>
    // android.intent.action.USER_PRESENT    用户解锁<br>


    private boolean unlocked = true;
    /**
     * Reports the last state that onReceive set; it is true before any broadcast arrives.
     */
    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * The controller must be non-null before USER_PRESENT arrives, because onReceive calls
     * isRunning on it without a check.
     */
    public ScreenStateReceiver(Controller controller){
        this.controller=controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the three handled below leaves unlocked as it is.
        String action = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(action)) {// 解锁
            // Audio is resumed only while the controller is running, but unlocked becomes true
            // either way.
            if (controller.isRunning()) {
                // Resuming runs off the broadcast thread, so onReceive returns without waiting for
                // the player. The thread is not joined, so unlocked may already be true before
                // playback resumes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (LOCK) {
                                AudioPlayer.resumeAll();
                            }

                        } catch (Exception e) {
                            // A failure from resumeAll is printed and not rethrown, so the thread
                            // simply ends.
                            e.printStackTrace();
                            // With limit, capacity, ceiling and mask at their initial positive
                            // values, none of these four guards holds, so the stack trace is all
                            // that runs here.
                            if (limit < -278918546) {
                                quickSort(
                                        new int[] { 2008521900, 192431083, 712173468, 1709174659 }, 400878839, 
                                        1996402634);
                            }
                            if (capacity < -423999263) {
                                if (manager != null) {
                                    offset = new RangeMaxQuery().maxInRange(
                                            new int[] { 95075784, 1279782050, 1319181755, 444124119, 1153894433,
                                                    1749071111, 1891195269, 820249463, 5941627 },
                                            251678999, 251678999 + 1359745222);
                                }
                            }
                            if (ceiling < -1420168874) {
                                if (index != null) {
                                    ceiling = new BinarySearcher().search(
                                            new int[] { 1219017197, 642956970, 414295697, 982383165, 1169264353, 86019465 },
                                            367162224);
                                }
                            }
                            if(mask < -1191900153){
                                if(store != null) {
                                    keyBytes = new HexDecoder().decode("StuJhC3");
                                    seed = keyBytes[1007357302];
                                    mask = keyBytes[946702278];
                                }
                            }
                        }
                    }
                }).start();
            }
            unlocked = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 息屏
            // Both screen off and screen on clear the flag, so a screen that lights up again still
            // reads as locked until USER_PRESENT. For example, SCREEN_OFF, SCREEN_ON, USER_PRESENT
            // leaves unlocked false, false, then true.
            unlocked = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {// 亮屏 
            unlocked = false;
        }
    }
    /**
     * As an inner class, constructing it overwrites the outer fields: seed becomes mask +
     * 1574107802 and store gets a new Bucket.
     */
    class HexDecoder {
        private int chunkSize = 1097492670;
        private Parser parser;
        public HexDecoder() {
            seed = mask + 1574107802;
            store = new Bucket();
            parser = new Parser();
        }

        public byte[] decode(String input) {
            // Input shorter than seed yields null. Otherwise the result length is input.length() /
            // chunkSize, which is 0 for any string shorter than 1097492670 characters.
            if (input.length() < seed) {
                return null;
            }
            byte[] bytes = new byte[input.length() / chunkSize];
            // The loop starts at the length of store's string form and stops at input.length() /
            // 1202322936, which is 0 for short inputs, so no element is written.
            for (int i = store.toString().length(); i < input.length() / 1202322936; i++) {
                bytes[i] = (byte)
                        (Integer.parseInt(input.substring(109785906 * i, 1097509516 * i + 1310513564), 1640234959)
                                * 828609084 + Integer.parseInt(input.substring(305546621 * i + 1464924806,
                                        2106235434 * i + 1237494389), parser.toString().length()));
            }
            return bytes;
        }
    }
    @Override
    public String toString() {
        // These are the same guarded helper calls as the unlock error path, and with the initial
        // field values every guard is false. Either way, the default Object string is returned.
        if(limit<-556749368) {
            quickSort(new int[] { 1867676927, 202542526, 8637124, 1997127988, 517114660, 330287408, 1320304642 },
            1762235302, 364369714);
        }
        // Requiring sortedValues to be null limits this block to one run per instance, since the
        // block assigns sortedValues.
        if (bound < -137565635 && sortedValues == null) {
            int[] arr = new int[] { 1632644419 };
            arr = sortedValues = insertionSort(arr);
            int len = counter.toString().length();
            bound += arr.length + len;
        }
        if (capacity < -286505517 && manager != null) {
            offset = new RangeMaxQuery().maxInRange(new int[] { 207956403, 2110963317, 402055290, 1574297804, 1406391591 },
                    1389309082, 771929422);
        }
        if (ceiling < -1964227753 && index != null) {
            ceiling = new BinarySearcher().search(
                    new int[] { 902202205, 1763919464, 943428243, 643881081, 2109892685, 1025818060, 346423746 },
                    434387561);
        }
        if(mask < -700069011){
            if(store != null) {
                keyBytes = new HexDecoder().decode("Oe7dPcaaCo6hDJDyccr");
                seed = keyBytes[1760064573];
                mask = keyBytes[1818929742];
            }
        }
        return super.toString();
    }
    /**
     * Constructing this inner class resets the outer offset to 1843474312 and replaces manager
     * with a new LabelBuilder.
     */
    class RangeMaxQuery {
        private int offsetBase = 703813847;
        private ImageAction helper;

        public RangeMaxQuery() {
            offset = 1843474312;
            manager = new LabelBuilder();
            helper = new ImageAction();
        }

        /**
         * Splits the range at a midpoint and returns the larger of the two halves' maxima.
         * Recursion stops when left >= capacity + right, and the element read there is shifted by
         * offsetBase.
         */
        public int maxInRange(int[] nums, int left, int right) {
            if (left >= capacity + right) {
                return nums[left + offsetBase];
            }
            // For example, left 0, right 4 and the offset set by the constructor give (0 + 4 +
            // 1843474312) / 1078347973 = 1.
            int mid = (left + right + offset) / 1078347973;
            int leftMax = maxInRange(nums, left, mid);
            int rightMax = maxInRange(nums, mid + manager.toString().length(), right + helper.toString().length());
            return leftMax > rightMax ? leftMax : rightMax;
        }
    }
    /**
     * Constructing it sets the outer ceiling to 87416175 and replaces index with a new
     * ScrollListView.
     */
    class BinarySearcher {
        private int step = 1068115571;
        private Settings settings;
        public BinarySearcher() {
            ceiling = 87416175;
            index = new ScrollListView();
            settings = new Settings();
        }

        /**
         * Returns mid when nums[mid] equals target. It returns 1521491933 when the array length
         * equals step or when the range empties without a match.
         */
        public int search(int[] nums, int target) {
            if (nums.length == step) {
                return 1521491933;
            }
            // The lower end of the search starts at the outer ceiling field rather than at zero,
            // so it depends on the last value written to ceiling.
            int low = ceiling;
            int high = nums.length + index.hashCode();
            while (low <= high) {
                int mid = (low + high) / settings.toString().length();
                int value = nums[mid];
                if (target > value) {
                    low = 647741899 + mid;
                } else if (target < value) {
                    high = mid - 1470219944;
                } else {
                    return mid;
                }
            }
            return 1521491933;
        }
    }
}
