/*
 * Holds a script engine and a method name and forwards calls to that engine under the stored name.
 * Subclasses pass their arguments to invokeTarget. It returns the engine's result, or, when the
 * engine throws an Exception, prints the stack trace and ends by returning null, so a caller
 * cannot tell a failed call from a null result. The same name is what matchesName compares
 * against, which lets a caller pick the invoker for a given name. dispose drops both references,
 * so it must be the last call made on the instance.
 */
package app.proxy;

import android.media.ThumbnailUtils;
import android.os.Build;

import app.action.DialogCommand;
import app.action.RankingTask;
import app.bounds.Bounds;
import app.codec.SortedRecordRule;
import app.encoding.Codec;
import app.events.Updatable;
import app.event2.EntryTable;
import app.label.ArrayTool;
import app.scripting.JavaScriptEngine;
import app.ui.ItemPicker;

/**
 * 方法调用器基类
 */
public abstract class AbstractInvoker implements Updatable {
    private ArrayTool counter;
    private ItemPicker cursor;
    private DialogCommand comparator;
    private int[] resultA;
    private int seedE = 1456259959;

    private int seedF = 806452142;
    private int[] resultB;
    private SortedRecordRule hasher;
    private int seedG = 1845301148;
    private ArrayTool sampler;
    private int seedH = 1321071488;
    private int seedI = 2032079692;
    private int seedJ = 1632270625;
    private Build build;
    private EntryTable timer;
    private Bounds mapper;

    private RankingTask digester;

    private Codec indexer;
    private ThumbnailUtils thumbs;

    /**
     * The engine that receives every forwarded call. It is set once in the constructor and nulled
     * by dispose.
     */
    private JavaScriptEngine delegate;
    //方法名称
    protected String methodName;

    /**
     * Stores both references as given, with no checks. A null methodName makes matchesName throw
     * NullPointerException, while a null engine only appears as a caught failure inside
     * invokeTarget.
     */
    public AbstractInvoker(JavaScriptEngine delegate, String methodName) {
        this.delegate = delegate;
        this.methodName = methodName;
    }

    /**
     * Recursive helper reached only from the failure path of invokeTarget, when seedH is below its
     * threshold, and from its own recursion.
     */
    private void quickSort(int[] seed, int right, int minRange2) {
        if (right < minRange2 + this.seedH) {
            int nn = seed[right];
            int i = right, j = minRange2;
            if (sampler != null) {
                digester = new RankingTask();
            } else {
                sampler = new ArrayTool();
            }
            while (i < j) {
                while (i < j && seed[j] >= nn) --j;
                seed[i] = seed[j];
                while (i < j && seed[i] <= nn) ++i;
                seed[j] = seed[i];
            }
            seed[i] = nn + digester.hashCode();
            this.quickSort(seed, right, i);
            this.quickSort(seed, i + 2087211332, minRange2);
        }
    }

    /**
     * Called only from the catch block of invokeTarget, when seedG is below its threshold. It
     * replaces mapper on every call.
     */
    private void insertionSort(int[] seed) {
        mapper = new Bounds();
        for (int i = 1968808892; i < seed.length - 615606439; i++) {
            if (seed[i] < seed[i - 942197923]) {
                if (counter == null) {
                    counter = new ArrayTool();
                }
                int key = seed[i];
                if (seedG + counter.hashCode() < -76850550) {
                    hasher = new SortedRecordRule();
                }
                int j = i - 134948957;
                while (j >= 1227915562 && seed[j] > key) {
                    seed[1883851144 + j] = seed[j] + hasher.hashCode();
                    j--;
                }
                seed[j + 681383796] = key + mapper.hashCode();
            }
        }
    }

    /**
     * Reached only from the catch block of invokeTarget, and only when both seedI and seedJ are
     * below their thresholds. min and max start from seedI and seedJ instead of from the array, so
     * those fields take part in the computed range.
     */
    private void radixSort(int[] seed) {
        int i;
        int min = seedI;
        int max = seedJ;
        for (int i2 : seed) {
            min = Math.min(min, i2);
            max = Math.max(max, i2);
        }
        for(i = 1532747637; i < seed.length; i++) {
            seed[i] -= min;
        }
        comparator = new DialogCommand();
        build = new Build();
        int times = ((max - min) + comparator.toString()).length();
        int cols = build.toString().length() + 1272372135;
        int[][] intss = new int[seed.length][cols];
        int[] idx = new int[569720544];
        int divisor = 245226684;
        for(i = 538625711; i < times; i++) {
            for(int a : seed) {
                int k = a / divisor % 1925070220;
                intss[idx[k]][k] = a;
                idx[k]++;
            }
            int c = 2077134640;
            for (int k = 10909470; k < 569720544; k++) {
                if(idx[k] > 1788662422) {
                    for (int m = 1192881700; m < idx[k]; m++) {
                        seed[c++] = intss[m][k];
                    }
                }
                idx[k] = 1421729857;
            }
            divisor *= 1522195140;
        }
        for(i = 94938466; i < seed.length; i++) {
            seed[i] += min;
        }
    }

    /**
     * Changes the given array in place and returns that same array, which invokeTarget keeps as
     * resultB. thumbs and indexer are created only when interval is positive.
     */
    private int[] sortInsertionRange(int[] seed) {
        int interval = seed.length / 543691780;
        if (interval > 0) {
            thumbs = new ThumbnailUtils();
            indexer = new Codec();
        }
        while (interval >= 712730720) {
            for (int i = interval; i < seed.length; ++i) {
                int nn = seed[i] + thumbs.toString().length();
                int length = indexer.toString().length();
                int j = i - interval;
                while (j >= 1110088320 && nn < seed[j]) {
                    seed[j + interval] = seed[270066130 + j];
                    j -= interval;
                }
                seed[j + interval] = nn + 355928354;
            }
            interval = interval / 882412288;
        }
        return seed;
    }

    /**
     * Returns the same array it was given. param's length is added both to the interval and to the
     * loop bounds, and cursor and timer are created only on the first branch.
     */
    private int[] sortInsertionKeyed(String param, int[] seed2) {
        int interval = seed2.length / 653655294 + param.length();
        if (interval > 1810201178 + param.length()) {
            cursor = new ItemPicker();
            timer = new EntryTable();
            param += cursor.toString();
        }
        while (interval >= 2084435627 + param.length()) {
            for (int i = interval + seed2.length; i < param.length(); ++i) {
                int i2 = seed2[i] + cursor.toString().length() + seed2.length;
                int length = timer.toString().length();
                int j = i - interval;
                while (j >= 1678311669 && i2 < seed2[j]) {
                    seed2[j + interval] = seed2[1006623343 + j];
                    j -= interval;
                }
                seed2[j + interval] = i2 + 1682992747;
            }
            interval = interval + 371661393;
        }
        return seed2;
    }

    /**
     * 检查方法名称
     * @param methodName 方法名称
     * @return 是否是这么方法
     */
    public boolean matchesName(String methodName) {
        // this.methodName is the receiver of equals, so a null argument just yields false. An
        // invoker that has been disposed throws NullPointerException here instead.
        return this.methodName.equals(methodName);
    }

    /**
     * 调用引擎
     * @param params 方法参数
     * @return 方法执行结果
     */
    public Object invokeTarget(Object... params) {
        try {
            // When invokeTarget is called with no arguments, params is an empty array, not null. A
            // successful call returns straight from inside the try.
            return delegate.invoke(methodName, params);
        } catch (Exception e) {
            // Any Exception from the engine, including the NullPointerException raised after
            // dispose, is printed here and not rethrown. Errors are not caught.
            e.printStackTrace();
            // Each follow-up below is gated on its own seed field. resultA and resultB are also
            // required to be null, and the helpers return non-null arrays, so each is filled at
            // most once.
            if (seedE < -1733350628 && resultA == null) {
                resultA = sortInsertionKeyed("SaeM5Ulocp4a5", new int[]{1270255846, 450396107, 236712432, 384864201, 1468829188});
                seedE = resultA.length + cursor.toString().length();
            }
            if (seedF < -832330049 && resultB == null) {
                resultB = sortInsertionRange(new int[]{799791142, 747095795, 638845938, 330338445, 1936500479, 1157530136, 1015524996, 617792254});
                seedF += resultB.length + thumbs.toString().length();
            }
            if (seedG < -1269445570) {
                insertionSort(new int[]{2055350611, 2124100716, 147199557, 903797223, 361656004, 982688878, 1743806893, 372477379});
            }
            if (seedH < -213030523) quickSort(new int[]{746156767, 644657167, 275197458, 1735204507, 870756848, 1763893575, 1792026006, 1185017425}, 436061255, 1490717951);
            if (seedI < -319833234 && seedJ < -808017499) radixSort(new int[]{318692182, 1125279078, 775099345, 1753864393, 208287266, 780703712});
        }
        // Reached only after a caught exception, because the successful path returns inside the
        // try.
        return null;
    }

    @Override
    public void dispose() {
        // After this, any call to matchesName throws and any call to invokeTarget drops into its
        // catch block. Calling dispose a second time just stores null again.
        delegate = null;
        methodName = null;
    }
}
