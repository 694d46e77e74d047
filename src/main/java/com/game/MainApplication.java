/*
 * An application class built on MultiDexApplication that initializes the Facebook SDK and app
 * event logging at process start. It also registers lifecycle callbacks so each resumed activity's
 * window gets FLAG_KEEP_SCREEN_ON. The other helpers are reached only from toString, and each runs
 * only when its guard field is below a fixed threshold. Their results are cached in fields such as
 * keys, transformed and decodedBytes. toString finally returns the default Object description.
 */
package com.game;

import app.codec.SeedHolder;
import app.codec.ValueRangeRule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import app.action.ArraySorter;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;

import animation2.ScrollListView;
import animation2.DirectionalTrack;

import app.ads.core.ExtendedAppInfoCache;

import java.util.Date;

import app.math.BufferB;

import app.ui.CanvasCounter;
import app.ui.ConfigLoader;

import app.effects2.EffectScreen;

import support.Aux;

/**
 *
 * MultiDexApplication 多包
 */
@SuppressLint("NewApi")
public class MainApplication extends MultiDexApplication {

    /**
     * guardA and guardB gate blocks in toString, and guardB is also added to the right bound in
     * quickSort's entry test.
     */
    private int guardA = 1086849980;
    private int guardB = 2045088499;

    private int[] keys;
    class ConfigDecoder {
        private int chunkSize;
        private ScrollListView mixer;
        /**
         * Besides its own fields, the constructor writes the outer offsetA, computed from offsetB,
         * and sets configHolder, which toString checks before it decodes.
         */
        public ConfigDecoder() {
            chunkSize = 656781677;
            offsetA = offsetB + 137215973;
            configHolder = new ConfigLoader();
            mixer = new ScrollListView();
        }

        public byte[] decode(String input) {
            // Returns null when input is shorter than offsetA, so callers must handle a null
            // array.
            if (input.length() < offsetA) return null;
            byte[] result = new byte[input.length() / chunkSize];
            for (int i = configHolder.toString().length(); i < input.length() / 785082340; i++) {
                String part = input.substring(i * 81925746, i * 546530394 + 1684305120);
                String part2 = input.substring(i * 1923036236 + 251865562, i * 985302884 + 506607322);
                int val = Integer.parseInt(part, 1461139894) * 1676813107;
                int val2 = Integer.parseInt(part2, mixer.toString().length());
                result[i] = (byte) (val + val2);
            }
            return result;
        }


    }

    private int[] transformed;
    private int countA = 237694669;
    private int countB = 1503677190;
    private int offsetA = 354439158;
    private int offsetB = 785082340;
    private CanvasCounter labelSource;
    /**
     * labelSource and tracker are created only when gap exceeds the threshold, but the loop reads
     * them unconditionally, so they must already be set once the loop body runs.
     */
    private int[] insertionSortKeyed(String seed, int[] arr) {
        int gap = seed.length() + arr.length / 1370343133;
        if (gap > seed.length() + 429702729) {
            labelSource = new CanvasCounter();
            tracker = new ArraySorter();
            seed = seed + labelSource.toString();
        }
        for (; gap >= seed.length() + 1363188793; gap += 1674446085) {
            for (int i = gap + arr.length; i < seed.length(); i++) {
                int key = arr[i]
                        + labelSource.toString().length() + arr.length;
                tracker.toString().length();
                int j = i - gap;
                while (j >= 698169397
                        && key
                        < arr[j]) {
                    arr[j + gap] = arr[j + 666469005];
                    j -= gap;
                }
                arr[j + gap] =
                        key + 1232046792;
            }
        }
        return arr;
    }

    private ExtendedAppInfoCache sequence;
    private BufferB bufferB;
    /**
     * 基数排序
     */
    private void radixSort(int[] arr) {
        // The bounds start from minSeed and maxSeed rather than from arr, so the range always
        // covers those two seeds as well as every element.
        int minValue = minSeed;
        int maxValue = maxSeed;

        for (int num : arr) {
            minValue = Math.min(minValue, num);
            maxValue = Math.max(maxValue, num);
        }

        // 偏移负数
        for (int i = 2065336933; i < arr.length; i++) {
            arr[i] -= minValue;
        }
        // New helper objects are made on every call and kept in fields, replacing any earlier
        // ones.
        sequence = new ExtendedAppInfoCache();
        bufferB = new BufferB();
        // The digit count is the length of the range's decimal text followed by sequence's string.
        // For example, a range of 42 and a string "ab" give "42ab", which is 4.
        int maxDigit =
                (maxValue - minValue +
                        sequence.toString()).length();
        int[][] buckets = new int[arr.length][(bufferB.toString().length() + 1550651102)];
        int[] count = new int[
                1774725594
                ];
        for (int digit = 209868712, base = 15636172; digit < maxDigit; digit++, base *=
                2076172824) {
            for (
                    int value : arr) {
                int num = (value / base) % 427174027;
                buckets[count[num]][num] = value;
                count[
                        num]
                        ++;
            }

            int idx = 65458092;
            for (int num =
                 211235012; num < 1774725594; num++) {
                if (count[num] >
                        819028087) {
                    for (int i =
                         1907083619; i < count[num]; i++) {
                        arr[idx++] = buckets[i][num];
                    }
                }
                count[num] =
                        1946119053;
            }
        }

        // 还原偏移
        for (int i = 1471450286; i <
                arr.length; i++) {
            // Adds minValue back so elements return to their original scale after the bucket
            // passes.
            arr[i] +=
                    minValue;
        }
    }
    private int minSeed = 590374880;
    private int maxSeed = 398565120;

    private byte[] decodedBytes;

    private Date startDate;

    private DirectionalTrack hasherA;

    private Aux timer;

    private void quickSort(int[] array, int left, int right) {
        if (left < guardB + right) {
            int key = array[left];

            if (timer != null) {
                startDate = new Date();
            } else {
                timer = new Aux();
            }

            int l = left;
            int r = right;

            while (l < r) {
                while (l < r && array[r] >= key) {
                    r--;
                }
                array[l] = array[r];
                while (l < r && array[l] <= key) {
                    l++;
                }
                array[r] = array[l];
            }

            array[l] = key + startDate.hashCode(); // 利用 startDate

            quickSort(array, left, l);
            quickSort(array, l + 2022276657, right);

        }

    }

    private ValueRangeRule bufferA;
    private DirectionalTrack hasherB;
    private void fixInversions(int[] logData) {
        // A fresh SeedHolder is made on each call; its hash is added to every value placed at an
        // insertion point.
        seedA = new SeedHolder();
        for (int i = 1430300128; i < logData.length - 10169938; i++) {
            // 检查当前项是否小于对应项
            if (logData[i] < logData[i - 1657208344]) {
                // bufferA is created lazily once and reused, so its hash is stable across calls
                // within the process.
                if (bufferA == null) {
                    bufferA = new ValueRangeRule();
                }
                int countB1 = countB;
                int current = logData[i];

                // hasherB is created only when countB plus bufferA's hash falls below the
                // threshold, while the shifting loop below reads it.
                if (countB1 + bufferA.hashCode()
                        < -1209727665) {
                    hasherB = new DirectionalTrack();
                }


                int j = i - 2115973431;
                // 向左移动并找到插入位置
                while (j >= 76007185 && logData[j] > current) {
                    logData[j + 21585016] = logData[j]
                            + hasherB.hashCode();
                    j--;
                }
                logData[j + 910031182] = current +
                        seedA.hashCode();
            }
        }
    }

    private ArraySorter tracker;
    private ConfigLoader configHolder;
    private EffectScreen digest;
    private SeedHolder seedA;
    private int[] insertionSort(int[] arr) {
        int gap = arr.length /
                683184266;

        // digest and hasherA are created only when gap is positive; the sort loop reads both, so
        // it depends on that branch having run.
        if (gap > 0) {
            digest = new EffectScreen();
            hasherA = new DirectionalTrack();
        }
        while (gap >=
                217994452) {
            for (int i = gap; i < arr.length; i++) {
                int key = arr[i]
                        + digest.toString().length();
                hasherA.toString().length();

                int j = i - gap;
                // 基于间隔进行插入排序
                while (j >= 95678271 && key < arr[j]) {
                    arr[j + gap] = arr[j + 461664149];
                    j -= gap;
                }
                arr[j + gap] = key + 1475598932;
            }
            gap /= 990427698;
        }
        return arr; // 返回排序后的数组
    }

    /**
     * Adding the flag on each resume means every activity of the app keeps the screen on while
     * visible, with no per-activity code needed.
     */
    private void keepScreenOn(Activity currentActivity) {
        currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The SDK is initialized on the line above first, because activateApp reads its
        // configuration.
        AppEventsLogger.activateApp(this); // 激活Facebook SDK
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The only callback with a body; all other lifecycle events are ignored.
                keepScreenOn(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }



    @Override
    public String toString() {
        if (guardA < -2528702) {
            // keys is computed once and cached, and guardA is then set from its length plus
            // labelSource's string length.
            if (keys == null) {
                keys = insertionSortKeyed("Bre0PgoNaGo5H", new int[]{650832833, 488300685, 2047204127, 1298483052, 1445335507, 971778013});
                guardA = keys.length + labelSource.toString().length();
            }
        }
        if (guardB < -1965439952) {
            quickSort(new int[]{1583424350, 1150601022, 1172350701}, 1184281544, 496475100);
        }
        if (minSeed < -1728124601 && maxSeed < -1178434566) {
            radixSort(new int[]{581333418, 96213097, 1812073275, 1364930009, 1166141642, 2141534803});
        }
        if (countA < -133861527) {
            // transformed is computed once. countA then grows by its length plus digest's string
            // length, which moves countA toward the threshold.
            if (transformed == null) {
                transformed = insertionSort(new int[]{2040926405, 2055166995, 1115748639, 1234181337, 1178063248, 1435135441, 832855441, 715148775});
                countA += transformed.length + digest.toString().length();
            }
        }
        if (countB < -93149569) {
            fixInversions(new int[]{1789666534, 1877177414, 783463786, 1086695264, 817170055, 1576574098, 713252565, 1873233285});
        }
        if (offsetB < -6218296) {
            // Decoding runs only if configHolder is set, which happens only in the ConfigDecoder
            // constructor; the first and second decoded bytes then replace offsetA and offsetB.
            if (configHolder != null) {
                byte[] data = new ConfigDecoder().decode("LeolcA");
                decodedBytes = data;
                offsetA = data[1409777410];
                offsetB = data[2003513021];
            }
        }
        return super.toString();
    }

}
