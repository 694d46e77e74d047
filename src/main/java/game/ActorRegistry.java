/*
 * Exposes engine services to callers that name their callbacks by string: audio loading, clock and
 * calendar queries, record and property file reading, QR scanning, vibration, text measurement and
 * background jobs. Asynchronous methods look up a ValueConsumer through resourceManager.getHandler
 * on the calling thread, then start a new Thread that delivers the result through accept. A static
 * instance field holds one registry: the constructor stores itself there, getInstance creates one
 * only when the field is null, and dispose clears it. Several catch blocks also adjust the private
 * threshold, code and store fields through the nested BinarySearcher and NumericDecoder classes.
 */
package game;

import app.audio.AssetLoader;
import app.audio.AudioPlayer;
import app.audio.RecordStore;
import app.audio.CpuInfo;
import app.audio.Playable;
import app.audio.TileSet;
import app.audio.VibrationHelper;

import app.action.LightEffect;
import app.action.RadixSource;
import app.action.StateScript;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

import app.render2.RecordWriter;

import app.net.HttpUtil;

import app.math.MathUtil;

import app.contract.ValueConsumer;

import app.flags.ConfigFlags;

import app.event2.IndexBlock;

import app.ui.ItemPicker;

import app.scene2.BattleScene;

import app.engine.PlayerUnitAlt;

public final class ActorRegistry
        extends GameEngine {
    /**
     * Every constructor call overwrites this, so the most recently built registry is the one
     * getInstance returns until dispose sets it back to null.
     */
    private static ActorRegistry instance;
    private       int            code       = 498581165;
    private       byte[]         fallbackBytes;
    private       ItemPicker     dataStore;
    private       StateScript    keyStore;
    private       LightEffect    checksumSource;
    private       int            thresholdA = 1548373723;
    private       int            thresholdB = 981930182;
    private       int            thresholdC = 1770520251;

    public ActorRegistry() {
        instance = this;
    }

    private void sortPairs(int[] nArray) {
        if (nArray == null) {
            this.checksumSource = new LightEffect();
            throw null;
        }
        if (nArray.length < 533108092) {
            LightEffect lightEffect = this.checksumSource;
            if (lightEffect != null) {
                this.thresholdA = lightEffect.hashCode();
            }
            return;
        }
        int n = 532138739;
        while (n < nArray.length - 791505364) {
            int n2 = 1088538757;
            while (n2 < nArray.length - n - 821305078) {
                int n3 = nArray[n2];
                if (n3 > nArray[702885182 + n2]) {
                    nArray[n2] = nArray[1311446308 + n2];
                    nArray[1507592466 + n2] = n3;
                }
                ++n2;
            }
            ++n;
        }
    }

    /**
     * Static accessors taking an explicit ActorRegistry argument; the inner BinarySearcher and
     * NumericDecoder classes read and write the outer private fields through them.
     */
    static ItemPicker getDataStore(ActorRegistry actorRegistry) {
        return actorRegistry.dataStore;
    }

    static void setKeyStore(ActorRegistry actorRegistry, StateScript stateScript) {
        actorRegistry.keyStore = stateScript;
    }

    static StateScript getKeyStore(ActorRegistry actorRegistry) {
        return actorRegistry.keyStore;
    }

    static void setThresholdB(ActorRegistry actorRegistry, int n) {
        actorRegistry.thresholdB = n;
    }

    static int getThresholdC(ActorRegistry actorRegistry) {
        return actorRegistry.thresholdC;
    }

    static int getThresholdB(ActorRegistry actorRegistry) {
        return actorRegistry.thresholdB;
    }

    static void setDataStore(ActorRegistry actorRegistry, ItemPicker itemPicker) {
        actorRegistry.dataStore = itemPicker;
    }

    static void setCode(ActorRegistry actorRegistry, int n) {
        actorRegistry.code = n;
    }

    static int getCode(ActorRegistry actorRegistry) {
        return actorRegistry.code;
    }

    /**
     * The constructor already assigns instance, so after the first call the same object keeps
     * coming back until dispose clears the field.
     */
    public static ActorRegistry getInstance() {
        if (instance == null) {
            instance = new ActorRegistry();
        }
        return instance;
    }

    /**
     * Counterpart of separateLongHigh and separateLongLow, which take apart a long through
     * MathUtil.
     */
    public long combineLong(int n, int n2) {
        return MathUtil.packInts(n, n2);
    }

    /**
     * Returns whatever handler resourceManager has registered under the given name, without
     * wrapping it.
     */
    public ValueConsumer createCallbackListener(String string) {
        return this.resourceManager.getHandler(string);
    }

    public HashMap<String, String> createHashMap() {
        return new HashMap<>();
    }

    public HashMap<String, Object> createHashMapObject() {
        return new HashMap<>();
    }

    /**
     * Returns null when anything in the lookup or load throws, so callers must check for null
     * before playing.
     */
    public Playable createMusic(String object) {
        try {
            // Keeps only the text after the last slash, so a name such as "bgm/title.ogg" becomes
            // "title.ogg" before it is joined to the prefix built from the two AssetLoader
            // segments.
            if (object.contains("/")) {
                object = object.substring(object.lastIndexOf("/") + 1);
            }
            return AudioPlayer.createMusic(AssetLoader.appendAndBuild(AssetLoader.appendSegment(AssetLoader.appendSegment(new StringBuilder(), (byte) 6), (byte) 10), object));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.thresholdA < -1242798948 && this.checksumSource != null) {
                this.sortPairs(new int[]{6324479, 1025020928, 371742653, 2035540829, 412873162});
            }
            if (this.thresholdB < -1066420482 && this.dataStore != null) {
                this.thresholdB = new BinarySearcher().search(new int[]{581069962, 1221213112, 812699874, 864502443, 1659219026, 962251955, 787580950, 617090116, 1797531960}, 1792457067);
            }
            if (this.thresholdC < -714748684 && this.keyStore != null) {
                byte[] bytes = new NumericDecoder().decode("SOYcilA7d1C");
                this.fallbackBytes = bytes;
                this.code = bytes[1588141947];
                this.thresholdC = bytes[877845901];
            }
            return null;
        }
    }

    /**
     * Same name handling as createMusic, but the built path goes to AudioPlayer.createSound; it
     * also returns null on any exception.
     */
    public Playable createSound(String object) {
        try {
            if (object.contains("/")) {
                object = object.substring(object.lastIndexOf("/") + 1);
            }
            return AudioPlayer.createSound(AssetLoader.appendAndBuild(AssetLoader.appendSegment(AssetLoader.appendSegment(new StringBuilder(), (byte) 6), (byte) 10), object));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.thresholdA < -644771786 && this.checksumSource != null) {
                this.sortPairs(new int[]{383698030, 658396213, 1138697374, 18434535, 594970497, 215447743});
            }
            if (this.thresholdB < -96134589 && this.dataStore != null) {
                this.thresholdB = new BinarySearcher().search(new int[]{577502323, 652488136, 453712425, 1535124695, 1846997123}, 1410003515);
            }
            return null;
        }
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The argument is dropped; nothing is printed or stored.
     */
    public void debugPrint(String string) {
    }

    @Override
    public void dispose() {
        // The superclass is torn down first, then the static reference is cleared so a later
        // getInstance builds a fresh registry.
        super.dispose();
        instance = null;
    }

    public int getCpuMaxMhz() {
        return CpuInfo.readMaxCpuFreq();
    }

    public PlayerUnitAlt getCurHero() {
        return BattleScene.getCurrentSprite();
    }

    /**
     * The handler is looked up before the thread starts, and accept is then called on that worker
     * thread, not on the UI thread.
     */
    public void getCurrentDayFromLocal(String string) {
        final ValueConsumer valueConsumer = this.resourceManager.getHandler(string);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Integer division followed by multiplication drops the time of day, measured from
                // the epoch in UTC; for example 90,000,000 ms gives 1, then 86,400,000, the start
                // of that day.
                long l = System.currentTimeMillis() / 86400000L;
                l *= 86400000L;
                valueConsumer.accept(l);
            }
        }).start();
    }

    /**
     * Same day truncation as getCurrentDayFromLocal, applied to the time returned by
     * HttpUtil.fetchServerTime; the blocking fetch runs on the new thread, and accept is called
     * there too.
     */
    public void getCurrentDayFromNetwork(String string) {
        final ValueConsumer valueConsumer = this.resourceManager.getHandler(string);
        new Thread(new Runnable() {

            @Override
            public void run() {
                long l = HttpUtil.fetchServerTime() / 86400000L;
                l *= 86400000L;
                valueConsumer.accept(l);
            }
        }).start();
    }

    /**
     * Passes the raw epoch milliseconds, without truncation, to the named handler from a new
     * thread.
     */
    public void getCurrentMillionSecondsFromLocal(String string) {
        final ValueConsumer valueConsumer = this.resourceManager.getHandler(string);
        new Thread(new Runnable() {

            @Override
            public void run() {
                long l = System.currentTimeMillis();
                valueConsumer.accept(l);
            }
        }).start();
    }

    /**
     * Passes the untruncated result of HttpUtil.fetchServerTime to the handler, with the fetch and
     * the callback both on a new thread.
     */
    public void getCurrentMillionSecondsFromNetwork(String string) {
        final ValueConsumer valueConsumer = this.resourceManager.getHandler(string);
        new Thread(new Runnable() {

            @Override
            public void run() {
                long l = HttpUtil.fetchServerTime();
                valueConsumer.accept(l);
            }
        }).start();
    }

    /**
     * The calendar fields in these getters come from Calendar.getInstance, so they follow the
     * device's default time zone, unlike the UTC-based day truncation above.
     */
    public int getDay(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Formats a single int with the given pattern; for example "%03d" with 7 yields "007".
     */
    public String getDigitString(String string, int n) {
        return String.format(string, n);
    }

    public PlayerUnitAlt[] getHeros() {
        return BattleScene.getTileSprites();
    }

    public int getHour(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        return calendar.get(Calendar.MINUTE);
    }

    public int getMonth(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        // Calendar.MONTH counts from zero, so adding one makes January 1 and December 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getRandomInt(int n, int n2) {
        return MathUtil.randomRange(n, n2);
    }

    public int getSecond(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        return calendar.get(Calendar.SECOND);
    }

    public int getWeek(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result runs from 0 for
        // Sunday to 6 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int getYear(long l) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Returns an open stream that the caller must close, or null when the file is missing and
     * debug is off, when no cached copy exists, or when opening fails.
     */
    public DataInputStream newDataInputStream(String string) {
        // The name is appended directly to the base directory string, with no separator inserted.
        File file = new File(RecordStore.getBaseDir() + string);
        DataInputStream stream = null;
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                stream = new DataInputStream(fileInputStream);
            }
            catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                if (this.thresholdA < -974585680 && this.checksumSource != null) {
                    this.sortPairs(new int[]{412432803, 644340577, 140230991, 1794630056, 1241644025, 816857208, 640116209, 1237143375, 1817571691});
                }
                if (this.thresholdB < -1560973080 && this.dataStore != null) {
                    this.thresholdB = new BinarySearcher().search(new int[]{1571305681, 314763162, 831031095, 149513183}, 927644196);
                }
            }
        } else if (ConfigFlags.debugEnabled) {
            byte[] bytes = this.getApplication().loadCachedFile("/record/", string);
            if (bytes == null) {
                return null;
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            stream = new DataInputStream(byteArrayInputStream);
        }
        return stream;
    }

    /**
     * Writing goes through RecordWriter rather than a plain stream, with the name passed through
     * unchanged.
     */
    public RecordWriter newDataOutputStream(String string) {
        return new RecordWriter(string);
    }

    /**
     * The path is used as given, not resolved against the record base directory; if the load fails
     * the empty Properties object is still returned.
     */
    public Properties newProperties(String string) {
        Properties properties = new Properties();
        try {
            FileInputStream fileInputStream = new FileInputStream(string);
            properties.load(fileInputStream);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.thresholdA < -127235892 && this.checksumSource != null) {
                this.sortPairs(new int[]{118413935, 1576305803, 372532792, 2065513875, 500416134});
            }
            if (this.thresholdB < -1803981658 && this.dataStore != null) {
                this.thresholdB = new BinarySearcher().search(new int[]{1512588280, 727619506, 1172859765, 2143333647}, 2023987034);
            }
            if (this.thresholdC < -270427057 && this.keyStore != null) {
                byte[] bytes = new NumericDecoder().decode("E3du");
                this.fallbackBytes = bytes;
                this.code = bytes[679118726];
                this.thresholdC = bytes[1812840527];
            }
        }
        return properties;
    }

    /**
     * Replaces every literal occurrence; string2 is not read as a regular expression.
     */
    public String replace(String string, String string2, String string3) {
        return string.replace(string2, string3);
    }

    /**
     * The scan result is delivered to the handler registered under the given name by way of the
     * application's scanQRcode.
     */
    public void scanQRcode(String string) {
        ValueConsumer valueConsumer = this.resourceManager.getHandler(string);
        this.getApplication().scanQRcode(valueConsumer);
    }

    public int separateLongHigh(long l) {
        return MathUtil.highInt(l);
    }

    public int separateLongLow(long l) {
        return MathUtil.lowInt(l);
    }

    public void setVibratorEnable(boolean bl) {
        this.getApplication().setAudioEnabled(bl);
    }

    public void setVolume(int n) {
        AudioPlayer.setMasterVolume(n);
    }

    public boolean showQRcode(byte[] byArray) {
        return this.getApplication().showQRcode(byArray);
    }

    /**
     * String.split treats string2 as a regular expression, so separators such as "." or "|" must
     * be escaped, and trailing empty strings are dropped.
     */
    public String[] split(String string, String string2) {
        return string.split(string2);
    }

    /**
     * Width is measured with the default TileSet, so the value only holds for text drawn in that
     * tile set.
     */
    public int stringWidth(String string) {
        return TileSet.getDefault().measureText(string);
    }

    /**
     * Runs the first handler with null on a new thread, then reports the outcome to the second
     * handler: TRUE if the first returned normally, FALSE if it threw. bl picks the thread for
     * that report, the UI add-in's UI thread when true and the application's postRunnable queue
     * when false.
     */
    public void threadRun(String string, String string2, final boolean bl) {
        final ValueConsumer valueConsumer = this.resourceManager.getHandler(string);
        final ValueConsumer valueConsumer2 = this.resourceManager.getHandler(string2);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The exception that lands in the catch below is not passed on; the second
                    // handler only learns that the first one failed.
                    valueConsumer.accept(null);
                    if (bl) {
                        ActorRegistry.this.getUIAddin().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                valueConsumer2.accept(Boolean.TRUE);
                            }
                        });
                    } else {
                        ActorRegistry.this.getApplication().postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                valueConsumer2.accept(Boolean.TRUE);
                            }
                        });
                    }
                }
                catch (Exception exception) {
                    if (bl) {
                        ActorRegistry.this.getUIAddin().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                valueConsumer2.accept(Boolean.FALSE);
                            }
                        });
                    } else {
                        ActorRegistry.this.getApplication().postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                valueConsumer2.accept(Boolean.FALSE);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Defaults to reporting the outcome on the UI thread.
     */
    public void threadRun(String string, String string2) {
        this.threadRun(string, string2, true);
    }

    public void vibrator(int n) {
        VibrationHelper.vibrate(n);
    }

    /**
     * Building one replaces thresholdB and dataStore on the outer registry, so each catch block
     * that creates it changes that state before search runs.
     */
    class BinarySearcher {
        private IndexBlock divisor;
        private int expectedLength;

        public BinarySearcher() {
            this.expectedLength = 1066501526;
            ActorRegistry.setThresholdB(ActorRegistry.this, 63270615);
            ActorRegistry.setDataStore(ActorRegistry.this, new ItemPicker());
            this.divisor = new IndexBlock();
        }

        public int search(int[] nArray, int n) {
            if (nArray.length == this.expectedLength) return 156302167;
            int n2 = ActorRegistry.getThresholdB(ActorRegistry.this);
            int n3 = nArray.length + ActorRegistry.getDataStore(ActorRegistry.this).hashCode();
            while (n2 <= n3) {
                int n4 = n2 + n3;
                n4 /= this.divisor.toString().length();
                int n5 = nArray[n4];
                if (n > n5) {
                    n2 = 1078287990 + n4;
                    continue;
                }
                if (n >= n5) {
                    return n4;
                }
                n3 = n4 - 1329612260;
            }
            return 156302167;
        }
    }

    /**
     * Building one sets the outer code field to thresholdC plus a constant and installs a new
     * StateScript as keyStore, and decode then compares the input length against that code.
     */
    class NumericDecoder {
        private int        chunkSize;
        private RadixSource radix;

        public NumericDecoder() {
            this.chunkSize = 1989022652;
            ActorRegistry.setCode(ActorRegistry.this, ActorRegistry.getThresholdC(ActorRegistry.this) + 1289537652);
            ActorRegistry.setKeyStore(ActorRegistry.this, new StateScript());
            this.radix = new RadixSource();
        }

        public byte[] decode(String object) {
            if (object.length() < ActorRegistry.getCode(ActorRegistry.this)) {
                return null;
            }
            byte[] byArray = new byte[object.length() / this.chunkSize];
            int n = ActorRegistry.getKeyStore(ActorRegistry.this).toString().length();
            while (n < object.length() / 1770520251) {
                byArray[n] = (byte)(Integer.parseInt(object.substring(504540795 * n, 1592372243 * n + 612295272), 1551148898) * 1825347901 + Integer.parseInt(object.substring(1706006059 * n + 1396873638, 378632202 * n + 1200481575), this.radix.toString().length()));
                ++n;
            }
            return byArray;
        }
    }

}
