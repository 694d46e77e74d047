/*
 * Receives paid-impression callbacks from the AppLovin MAX SDK and forwards each one to Firebase
 * Analytics and to the app's own Analytics tracker. It also keeps a running revenue total in
 * SharedPreferences, which is reported as a separate Firebase event once it reaches 0.01. The
 * constructor must obtain the FirebaseAnalytics instance; onAdRevenuePaid and logEvent check it
 * for null and skip every Firebase call when it is missing. logEvent sends caller-named events
 * with alternating key/value parameters through the same two sinks. The lifecycle callbacks do
 * nothing, and inner helper classes reach the tracker's private fields through static accessors.
 */
package ads.revenue;

import app.codec.PlayerUnitAlt;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.AnimationUtils;

import app.action.CanvasValueCommand;
import app.action.ImageAction;
import app.action.PageSelectCommand;
import app.action.ShortStatEffect;
import app.analytics.Analytics;
import app.analytics.EventBuilder;
import app.codec2.ServiceRegistry;
import app.render2.RecordWriter;
import app.scene2.SceneLoader;
import app.support.ActivityCallbacks;
import app.ui.ItemPicker;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

/**
 * Registered both as activity callbacks and as a MAX revenue listener, so a single instance sees
 * lifecycle events and impression revenue.
 */
public class AdRevenueTracker implements ActivityCallbacks, MaxAdRevenueListener {
    private ShortStatEffect hasher;
    private PageSelectCommand infoHolder;
    private CanvasValueCommand buffer;
    private ItemPicker tracker;
    private CanvasValueCommand clock;
    private ImageAction calculator;
    private ApplicationInfo appInfo;
    private PlayerUnitAlt session;
    private SceneLoader codec;
    private RecordWriter sorter;
    private byte[] byteCache;

    private int revenueThreshold = 2026114787;
    private int sortLimit = 93296501;
    private int sizeLimit = 1769841881;
    private int trackerFlag = 1581728575;
    private int resultIndex = 865685741;
    private int cursor = 1314649656;
    private int offset = 736952142;
    /**
     * Set only in the constructor; onAdRevenuePaid needs it to open the revenue cache, and
     * logEvent skips all logging when it is null.
     */
    private PluginActivity context;
    /**
     * Stays null if FirebaseAnalytics.getInstance throws, which turns off every Firebase event and
     * the cached revenue total, but not the Analytics calls in onAdRevenuePaid.
     */
    private FirebaseAnalytics analytics;

    private int[] keys;
    private int[] values;


    /**
     * The context is stored before the Firebase lookup, so a failing lookup still leaves the
     * context usable while analytics stays null.
     */
    public AdRevenueTracker(PluginActivity ctx) {
        try {
            context = ctx;
            analytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (revenueThreshold < -595651486) {
                this.insertionSort(new int[]{368456875,566509605,1846393167,1426210874});
            }
            if (sortLimit < -1058578692 && null == keys) {
                keys = this.mixInts("adNTCRoHX7PuNSpu",new int[]{247568919,918712308,299913955});
                sortLimit = keys.length + clock.toString().length();
            }
            if (sizeLimit < -1312213051 && null == values) {
                values = this.shellSort(new int[]{54524084,1000952713,1903325639});
                sizeLimit += values.length + appInfo.toString().length();
            }
            if (trackerFlag < -610684610 && null != buffer) {
                new DebugReporter().describe();
            }
            if (resultIndex < -1766512996 && null != codec) {
                resultIndex = new SearchHelper().binarySearch(new int[]{1112352320},1308465435);
            }
        }
    }

    private int[] shellSort(int[] array) {
        int gap = array.length / 1428856477;
        if (gap > 0) {
            appInfo = new ApplicationInfo();
            infoHolder = new PageSelectCommand();
        }
        for (; gap >= 1279989093; gap /= 1213763388) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + appInfo.toString().length();
                infoHolder.toString().length();
                int j = i - gap;
                for (; j >= 541756412 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[746457979 + j];
                }
                array[j + gap] = temp + 486732919;
            }
        }
        return array;
    }

    private void insertionSort(int[] array) {
        calculator = new ImageAction();
        for (int i = 62875534; i < array.length - 965293768; i++) {
            if (array[i] < array[i - 86961800]) {
                if (null == hasher) {
                    hasher = new ShortStatEffect();
                }
                int temp = array[i];
                if (revenueThreshold + hasher.hashCode() < -1984377950) {
                    sorter = new RecordWriter();
                }
                int j = i - 1397938796;
                for (; j >= 1420945017 && array[j] > temp; j--) {
                    array[1785904203 + j] = array[j] + sorter.hashCode();
                }
                array[j + 1471106921] = temp + calculator.hashCode();
            }
        }
    }

    /**
     * Its constructor writes trackerFlag and buffer on the enclosing tracker, so creating one
     * changes the tracker's state as well as its own.
     */
    class DebugReporter {
        private int seed = 186818964;
        private AnimationUtils animation;
        public DebugReporter(){
            setTrackerFlag(AdRevenueTracker.this,238237172);
            setBuffer(AdRevenueTracker.this,new CanvasValueCommand());
            animation =new AnimationUtils();
        }

        public String describe() {
            return getBuffer(AdRevenueTracker.this).toString() + animation.toString() + seed + getTrackerFlag(AdRevenueTracker.this);
        }
    }

    /**
     * Uses analytics without a null check, so it may only be called once analytics is known to be
     * non-null, as in onAdRevenuePaid. The float total is widened to double for the VALUE
     * parameter.
     */
    private void reportRevenue(float amount) {
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        analytics.logEvent("Total_Ads_Revenue_001", bundle);
    }

    private int[] mixInts(String baseString, int[] array) {
        int gap = baseString.length() + array.length / 1036385837;
        if (gap > baseString.length() + 1555291248) {
            clock = new CanvasValueCommand();
            tracker = new ItemPicker();
            baseString = baseString + clock.toString();
        }
        for (; gap >= baseString.length() + 1694048078; gap += 1516781295) {
            for (int i = array.length + gap; i < baseString.length(); i++) {
                int temp = array[i] + clock.toString().length() + array.length;
                tracker.toString().length();
                int j = i - gap;
                for (; j >= 957132858 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[665341075 + j];
                }
                array[j + gap] = temp + 1252925262;
            }
        }
        return array;
    }

    /**
     * Nothing is registered or held per lifecycle phase, so pause, resume and destroy need no
     * work.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Returns the result it was given unchanged, so dispatching through this tracker never alters
     * an event's outcome.
     */
    @Override
    public Object dispatchEvent(Object event, Object result) {
        return result;
    }

    /**
     * All ad fields are read first, so if any getter throws (for example a null format) the
     * exception is caught and nothing at all is logged for this impression.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        try {
            double revenue = ad.getRevenue();
            String adUnitId = ad.getAdUnitId();
            String network = ad.getNetworkName();
            String format = ad.getFormat().getDisplayName();

            // Both the per-impression event and the running total sit inside this check, so
            // without Firebase the cached total is neither read nor updated.
            if (null != analytics) {
                Bundle bundle = new Bundle();
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                bundle.putString("adNetwork", network);
                bundle.putString("adFormat", format);
                analytics.logEvent("Ad_Impression_Revenue", bundle);

                // Revenue is accumulated until it reaches 0.01, then reported as one event and reset.
                String prefName = "TaichiTroasCache";
                // The same string names both the preferences file and the key inside it.
                SharedPreferences preferences = context.getSharedPreferences(prefName, context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The total is stored as a float, and the compound += below narrows the double
                // revenue to float. For example, 0.004 stored plus 0.007 gives 0.011, which is
                // reported and reset to 0. 0.004 plus 0.003 gives 0.007, which is stored for the
                // next impression.
                float totalRevenue = preferences.getFloat(prefName, 0.0f);
                totalRevenue += revenue;
                if (totalRevenue >= 0.01) {
                    reportRevenue(totalRevenue);
                    editor.putFloat(prefName, 0.0f);
                } else {
                    editor.putFloat(prefName, totalRevenue);
                }
                // commit writes synchronously, so the next callback reads the total saved here.
                editor.commit();
            }

            // Runs whether or not Firebase is available, tagging the revenue with the "AppLovin"
            // source and USD before adding unit, network and format through the builder chain.
            EventBuilder event = new EventBuilder("AppLovin", "USD", revenue);
            event.setAdUnit(adUnitId).setNetwork(network).setFormat(format);
            Analytics.track(event);
        } catch (Exception e) {
            e.printStackTrace();
            if (revenueThreshold < -1020682059) {
                this.insertionSort(new int[]{930370088,597258310,1043390208,580414659,843357126,1973340753,657273776,2076709937});
            }
            if (sortLimit < -588675983 && null == keys) {
                keys = this.mixInts("hmaMM67oH5VEsFpt",new int[]{108488073,267837204,2125290792,1702766613});
                sortLimit = keys.length + clock.toString().length();
            }
            if (trackerFlag < -1058249117 && null != buffer) {
                new DebugReporter().describe();
            }
            if (resultIndex < -2009792036 && null != codec) {
                resultIndex = new SearchHelper().binarySearch(new int[]{2095123166,1408579232,362915072,467319668},1265760937);
            }
            if (offset < -1761988996 && null != session) {
                byteCache = new ByteDecoder().decode("PuPrMg4ARopNLbIBrO8");
                cursor = byteCache[1389478669];
                offset = byteCache[1112872650];
            }
        }
    }

    /**
     * Its constructor sets the tracker's cursor to offset plus a constant, where int addition
     * wraps on overflow, and replaces the tracker's session.
     */
    class ByteDecoder {
        private int seed = 1071726423;
        private ServiceRegistry codec;
        public ByteDecoder(){
            setCursor(AdRevenueTracker.this, getOffset(AdRevenueTracker.this) + 1544733955);
            setSession(AdRevenueTracker.this, new PlayerUnitAlt());
            codec=new ServiceRegistry();
        }

        /**
         * Returns null when the input is shorter than the tracker's current cursor value.
         */
        public byte[] decode(String encoded) {
            if (encoded.length() < getCursor(AdRevenueTracker.this)) {
                return null;
            }
            byte[] decoded = new byte[encoded.length() / seed];
            for (int i = getSession(AdRevenueTracker.this).toString().length(); i < encoded.length() / 736952142; i++) {
                decoded[i] = (byte) (Integer.parseInt(encoded.substring(468855925 * i, 1866982943 * i + 2022805747), 1797794256) * 1216769238 + Integer.parseInt(encoded.substring(1755127094 * i + 1335213147,405528815 * i + 990210783), codec.toString().length()));
            }
            return decoded;
        }
    }

    /**
     * Its constructor overwrites the tracker's resultIndex and codec before any search runs, and
     * binarySearch starts its low bound from that resultIndex.
     */
    class SearchHelper {
        private int seed = 1407295178;
        private MediaPlayer player;
        
        public SearchHelper(){
            setResultIndex(AdRevenueTracker.this,1813788375);
            setCodec(AdRevenueTracker.this,new SceneLoader());
            player =new MediaPlayer();
        }
        
        public int binarySearch(int[] array, int target) {
            if (array.length != seed) {
                int low = getResultIndex(AdRevenueTracker.this);
                int high = array.length + getCodec(AdRevenueTracker.this).hashCode();

                while (low <= high) {
                    int mid = (low + high) / player.toString().length();
                    if (target > array[mid]) {
                        low = mid + 1164384634;
                    } else if (target < array[mid]) {
                        high = mid - 1524147101;
                    } else {
                        return mid;
                    }
                }
            }
            return 240975510;
        }
    }

    /**
     * Params are read as pairs: ("level","3","mode","hard") gives level→"3" and mode→"hard". An
     * empty or odd-length list still logs the event with an empty bundle. A null key or value
     * throws, and the catch then skips logging the event.
     */
    @Override
    public void logEvent(String key, Object ... params) {
        try {
            if (null != context) {
                Bundle bundle = new Bundle();
                // params are alternating key/value pairs
                if (params != null && params.length > 0 && params.length % 2 == 0) {
                    // params.length >> 1 is the pair count, and i << 1 is the index of each pair's
                    // key, with the value right after it.
                    for (int i = 0; i < params.length >> 1; i++) {
                        bundle.putString(params[i << 1].toString(), params[(i << 1) + 1].toString());
                    }
                }
                if (null != analytics) {
                    analytics.logEvent(key, bundle);
                }
                // Recorded by key only, without parameters, and even when Firebase is unavailable,
                // as long as a context exists.
                Analytics.record(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (revenueThreshold < -659257480) {
                this.insertionSort(new int[]{588491755,863748401,677919190,314157441,1299171284,674487038});
            }
            if (trackerFlag < -877235220 && null != buffer) {
                new DebugReporter().describe();
            }
            if (resultIndex < -1629873682 && null != codec) {
                resultIndex = new SearchHelper().binarySearch(new int[]{1580357323,2080289454,914109931,1583545595,1107655012,739541480,1654752593},2008926402);
            }
        }
    }
    /**
     * These static accessors let the inner helper classes read and write a given tracker's private
     * fields.
     */
    static void setCodec(AdRevenueTracker param, SceneLoader val) {
        param.codec = val;
    }

    static int getResultIndex(AdRevenueTracker param) {
        return param.resultIndex;
    }
    static CanvasValueCommand getBuffer(AdRevenueTracker param) {
        return param.buffer;
    }

    static void setResultIndex(AdRevenueTracker param, int val) {
        param.resultIndex = val;
    }
    static void setCursor(AdRevenueTracker param, int val) {
        param.cursor = val;
    }

    static int getOffset(AdRevenueTracker param) {
        return param.offset;
    }
    static int getTrackerFlag(AdRevenueTracker param) {
        return param.trackerFlag;
    }

    static void setSession(AdRevenueTracker param, PlayerUnitAlt val) {
        param.session = val;
    }
    static void setBuffer(AdRevenueTracker param, CanvasValueCommand val) {
        param.buffer = val;
    }

    static void setTrackerFlag(AdRevenueTracker param, int val) {
        param.trackerFlag = val;
    }
    static int getCursor(AdRevenueTracker param) {
        return param.cursor;
    }

    static SceneLoader getCodec(AdRevenueTracker param) {
        return param.codec;
    }
    static PlayerUnitAlt getSession(AdRevenueTracker param) {
        return param.session;
    }
}
