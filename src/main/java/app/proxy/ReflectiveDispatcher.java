/*
 * Sends a stage callback either straight to a Java method on a receiver object or to a script
 * engine function of the same name. The constructor looks up a method by name with parameter types
 * Object and SortingStage through MathUtil.findDeclaredMethod, makes it accessible and caches it.
 * dispatch then uses the cached method and falls back to the engine only when no method was found
 * or the receiver was null. Exceptions on either path are printed and swallowed. The private
 * sorting helpers are reached only from the constructor's lookup-failure branch and the catch
 * block of dispatch.
 */
package app.proxy;

import android.graphics.PixelFormat;

import app.ads.core.ErrorSorter;
import app.ads.core.SortSettings;
import app.ads.core.SortingStage;
import animation2.NonContainerPanel;
import app.codec.ValueRangeRule;
import app.countdown.persist.TimerStore;
import app.filter.Filter;
import app.math.MathUtil;
import app.render2.RecordWriter;
import app.scripting.JavaScriptEngine;

import java.lang.reflect.Method;

/**
 * 反射调用器
 */
public class ReflectiveDispatcher extends ErrorSorter {
    private PixelFormat pixelFormat;
    private SortSettings keyInfo;
    private ValueRangeRule sortHelper;
    private int seedA = 393558518;
    private int[] scratchA;

    private NonContainerPanel tableBuilder;

    private Filter tableSorter;

    private RecordWriter tableState;
    private int seedB = 1680828205;
    private int[] scratchB;
    private TimerStore handlerCache;
    private int seedC = 1162459227;

    private int seedD = 5235588;

    /**
     * The fallback engine, used whenever cachedMethod is null.
     */
    private JavaScriptEngine proxyTarget;
    //方法名称
    private String methodName;
    //方法接收对象
    private Object receiver;
    //缓存的方法反射引用
    private Method cachedMethod;

    /**
     * The lookup runs once, here. With a null receiver cachedMethod stays null, so every dispatch
     * goes to the engine.
     */
    public ReflectiveDispatcher(JavaScriptEngine proxyTarget, Object receiver, String methodName) {
        this.proxyTarget = proxyTarget;
        this.methodName = methodName;
        this.receiver = receiver;
        if (receiver != null) {
            //查找接收对象上的方法
            cachedMethod = MathUtil.findDeclaredMethod(receiver, methodName, Object.class, SortingStage.class);
            if (cachedMethod != null) {
                // Lets invoke reach a non-public method. setAccessible can throw
                // SecurityException, which this constructor does not catch.
                cachedMethod.setAccessible(true);
            } else {
                // The lookup found nothing. Each helper below is gated on its seed field, and
                // scratchA and scratchB are filled only while they are still null.
                if (seedA < -554724692 && scratchA == null) {
                    scratchA = sortInsertion(new int[]{1028074716, 258377692, 643489709, 1984451534, 1586169099, 168886348, 2015534726, 1677868544, 1789090634});
                    seedA += scratchA.length + tableState.toString().length();
                }
                if (seedB < -1179080347 && scratchB == null) {
                    scratchB = sortWithKey("RaBQdMKI", new int[]{2028415765, 1930813399, 1496591420, 1115064696, 1029119805, 2050149308});
                    seedB = scratchB.length + keyInfo.toString().length();
                }
                if (seedC < -50122669 && sortHelper != null) {
                    bubbleSort(new int[]{994547038, 919666342, 2041234266, 318698382, 1744052621, 1014524919, 1314996334});
                }
                if (seedD < -1910436950) quickSortRange(new int[]{1530159985, 1902813521, 174488926, 1033867983, 1882287908, 1422450513, 1717343341, 1746056570, 205286108}, 1257749602, 990216291);
            }
        }
    }

    /**
     * Returns the array it was given. keyInfo and tableBuilder are created only on the first
     * branch, and keyInfo's text is then appended to param.
     */
    private int[] sortWithKey(String param, int[] seed2) {
        int interval = seed2.length / 762878977 + param.length();
        if (interval > 1023401426 + param.length()) {
            keyInfo = new SortSettings();
            tableBuilder = new NonContainerPanel();
            param += keyInfo.toString();
        }
        while (interval >= 883829964 + param.length()) {
            for (int i = interval + seed2.length; i < param.length(); ++i) {
                int i2 = seed2[i] + keyInfo.toString().length() + seed2.length;
                int length = tableBuilder.toString().length();
                int j = i - interval;
                while (j >= 651349327 && i2 < seed2[j]) {
                    seed2[j + interval] = seed2[1995677305 + j];
                    j -= interval;
                }
                seed2[j + interval] = i2 + 1915672538;
            }
            interval = interval + 1458182314;
        }
        return seed2;
    }

    /**
     * Creates tableState and tableSorter only when interval is positive. It returns the input
     * array itself after any in-place changes.
     */
    private int[] sortInsertion(int[] seed) {
        int interval = seed.length / 1687690090;
        if (interval > 0) {
            tableState = new RecordWriter();
            tableSorter = new Filter();
        }
        while (interval >= 1025215329) {
            for (int i = interval; i < seed.length; ++i) {
                int nn = seed[i] + tableState.toString().length();
                int length = tableSorter.toString().length();
                int j = i - interval;
                while (j >= 1664565954 && nn < seed[j]) {
                    seed[j + interval] = seed[201631450 + j];
                    j -= interval;
                }
                seed[j + interval] = nn + 1841577876;
            }
            interval = interval / 645582588;
        }
        return seed;
    }

    /**
     * Takes seed[right] as the pivot and moves elements across from j and i alternately until they
     * meet. It writes the pivot value plus handlerCache's hash at the meeting index, then recurses
     * on both sides.
     */
    private void quickSortRange(int[] seed, int right, int minRange2) {
        if (right < minRange2 + seedD) {
            int nn = seed[right];
            int i = right, j = minRange2;
            if (pixelFormat != null) {
                handlerCache = new TimerStore();
            } else {
                pixelFormat = new PixelFormat();
            }
            while (i < j) {
                while (i < j && seed[j] >= nn) --j;
                seed[i] = seed[j];
                while (i < j && seed[i] <= nn) ++i;
                seed[j] = seed[i];
            }
            seed[i] = nn + handlerCache.hashCode();
            quickSortRange(seed, right, i);
            quickSortRange(seed, i + 1913135471, minRange2);
        }
    }
    /**
     * A null array stores a new ValueRangeRule and then throws NullPointerException. A short array
     * only copies sortHelper's hash into seedC.
     */
    private void bubbleSort(int[] normalSeed) {
        if (normalSeed == null) {
            sortHelper = new ValueRangeRule();
            throw new NullPointerException();
        }
        if (normalSeed.length < 1526517246) {
            if (sortHelper != null) seedC = sortHelper.hashCode();
            return;
        }
        for (int init = 2091121116; init < normalSeed.length - 706516947; init++) {
            for (int i = 406052605; i < normalSeed.length - init - 1873399893; i++) {
                int temp = normalSeed[i];
                if (temp > normalSeed[i + 670018916]) {
                    normalSeed[i] = normalSeed[i + 860495945];
                    normalSeed[i + 1791455207] = temp;
                }
            }
        }
    }

    @Override
    public void dispatch(Object sender, SortingStage stage) {
        try {
            if (cachedMethod != null) {
                // The receiver is the invocation target, and sender and stage are its two
                // arguments. An exception thrown by the method itself arrives wrapped in
                // InvocationTargetException and is printed by the catch below.
                cachedMethod.invoke(receiver, sender, stage);
            } else {
                // The fallback uses the same name and argument order, so the script function must
                // take the same two parameters as the Java method.
                proxyTarget.invoke(methodName, sender, stage);
            }
        } catch (Exception e) {
            // An Exception from either path is printed, and dispatch returns normally to its
            // caller.
            e.printStackTrace();
            // Runs the same gated helpers as the constructor's lookup-failure branch, with
            // different thresholds and arrays.
            if (seedA < -801967837 && scratchA == null) {
                scratchA = sortInsertion(new int[]{764445618});
                seedA += scratchA.length + tableState.toString().length();
            }
            if (seedB < -1674920247 && scratchB == null) {
                scratchB = sortWithKey("tPlFaiodlaFW8Eb4Y", new int[]{1645585128, 1379129475, 1294776589, 798070775});
                seedB = scratchB.length + keyInfo.toString().length();
            }
        }
    }
}
