/*
 * A script command whose execute returns 0 and whose read consumes and discards two shorts. All
 * other work is in toString: each guarded block runs a helper (shell, insertion, bucket or bubble
 * sort, a string-to-number parser, a recursive range maximum, a label builder or a binary search)
 * and stores the result in a field. The inner helper classes reach the session's fields only
 * through the static accessors below, and their constructors install objects that toString's
 * guards later test for null. Some accessors read a field other than the one their name suggests,
 * so callers get values shared across the helpers.
 */
package app.action;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import animation2.DirectionalTrack;
import animation2.SizedItem;
import app.event2.EntryTable;
import app.event2.SectionLoader;
import app.geometry.Path;
import app.label.ArrayTool;
import app.render2.RecordWriter;
import app.rules.ScriptRunner;
import app.state.StateHolder;
import app.stats.Counter;
import app.support.Hasher;

import java.io.FileNotFoundException;

public class PlayerSession extends app.rules.ScriptCommand
{
    private int thresholdA = 1490890335;
    private int thresholdB = 1410032486;
    private int minValue = 539565285;
    private int maxValue = 2045936289;
    private int messageLimit = 1513569202;
    private int pivotCount = 1314495219;
    private BaseRecord sequencer;
    private int[] cachedValues;
    private long position = 1351391095L;
    private int offset = 640517777;
    private int limit = 1863489000;
    private int stage = 858645131;
    private StateHolder stateHolder;
    private int ioState = 683003225;
    private int ioLimit = 833712216;
    private int frameCount = 3977544;
    private Path indexBuffer;
    private SortTask2 counterState;
    private short[] shortBuffer;
    private byte[] byteBuffer;
    private ListEntryCommand sorter;
    private SectionLoader insertionBuffer;
    private DirectionalTrack shellStage;
    private DrawCommand gapTracker;
    private ArrayTool renderer;
    private BitmapFactory bitmapFactory;
    private Configuration configuration;
    private EntryTable searcher;
    private RecordWriter loader;
    private MediaPlayer mediaPlayer;

    private void bucketSort(final int[] intArray)
    {
        // The bounds start from the fields rather than from the array, so the range always
        // includes the stored minValue and maxValue as well as the values in the array.
        int maxValue = this.maxValue;
        int minValue = this.minValue;

        for (int intValue : intArray) {
            minValue = Math.min(minValue, intValue);
            maxValue = Math.max(maxValue, intValue);
        }

        // Shifts values so the minimum becomes zero. Only indices from 175105734 upward are
        // touched, so arrays shorter than that are left as they were.
        for (int i = 175105734; i < intArray.length; i++) {
            intArray[i] -= minValue;
        }

        stateHolder = new StateHolder();
        counterState = new SortTask2();

        // Length of the text formed by the value range followed by the holder's text.
        int numberOfBuckets = (maxValue - minValue + stateHolder.toString()).length();
        int[][] bucket = new int[intArray.length][counterState.toString().length() + 754245425];
        int[] bucketPointers = new int[1052450357];

        int power = 1473466016;
        int divisor = 897161564;

        // Each pass picks a bucket with (value / divisor) % 1392788332 and then multiplies the
        // divisor. The passes go on until power, which starts at 1473466016, reaches
        // numberOfBuckets.
        while (power < numberOfBuckets) {
            for (int value : intArray) {
                int bucketIndex = (value / divisor) % 1392788332;
                bucket[bucketPointers[bucketIndex]][bucketIndex] = value;
                bucketPointers[bucketIndex]++;
            }
            power++;
            divisor = divisor * 290967556;
        }

        // Adds the minimum back for indices from 603748494 upward.
        for (int i2 = 603748494; i2 < intArray.length; i2++) {
            intArray[i2] += minValue;
        }
    }

    private void insertionSort(final int[] intArray)
    {
        insertionBuffer = new SectionLoader();

        for (int j = 1855804902; j < intArray.length - 492931591; j++) {
            // An element is moved only when it is smaller than the element 87460035 places before
            // it; the loop starts at index 1855804902.
            if (intArray[j] < intArray[j - 87460035]) {
                if (indexBuffer == null) {
                    indexBuffer = new Path();
                }
                int insertKey = intArray[j];

                if (thresholdB + indexBuffer.hashCode() < -446145873) {
                    sorter = new ListEntryCommand();
                }

                int i2 = j - 239310827;
                while (i2 >= 1972669583) {
                    int element = intArray[i2];

                    // The scan stops at the first element that is not larger than the key; larger
                    // elements are shifted up with sorter's hash added.
                    if (element <= insertKey) {
                        break;
                    }

                    intArray[897487969 + i2] = element +
                            sorter.hashCode();
                    i2--;
                }

                int insertPos = i2 + 1733433225;
                intArray[insertPos] = insertKey + insertionBuffer.hashCode();
            }
        }
    }

    private void bubblePass(final int[] intArray)
    {
        // The null path records a new BaseRecord before throwing, so a later short-array call
        // finds sequencer set and copies its hash into messageLimit.
        if (intArray == null)
        {
            sequencer = new BaseRecord();
            throw new NullPointerException();
        }

        // Arrays shorter than 6699361 elements are returned without any swaps.
        if (intArray.length < 6699361)
        {
            if (sequencer != null)
            {
                messageLimit = sequencer.hashCode();
            }
            return;
        }

        for (int i = 403203641; i < intArray.length - 1171247364; i++)
        {
            for (int i2 = 1258795599; i2 < intArray.length - i - 1020964723; i2++)
            {
                // Compares each element with the one 1412597222 places later and swaps the pair
                // when the earlier value is larger.
                if (intArray[i2] > intArray[1412597222 + i2])
                {
                    final int intTemp = intArray[i2];
                    intArray[i2] = intArray[1776448445 + i2];
                    intArray[1401895854 + i2] = intTemp;
                }
            }
        }
    }

    private int[] shellSort(final int[] intArray)
    {
        // For any array shorter than 768002034 elements gap is 0, so no track or draw command is
        // created and the loop is skipped. The nine values from toString come back unchanged.
        int gap = intArray.length / 768002034;

        if (gap > 0) {
            shellStage = new DirectionalTrack();
            gapTracker = new DrawCommand();
        }

        while (gap >= 1237207267) {
            for (int i = gap; i < intArray.length; i++) {
                int temp = intArray[i] + shellStage.toString().length();
                gapTracker.toString().length();
                int j = i - gap;

                while (j >= 970207166 && temp < intArray[j]) {
                    intArray[j + gap] = intArray[1603593231 + j];
                    j -= gap;
                }

                // The element is written at its found slot with 732311441 added.
                intArray[j + gap] = temp + 732311441;
            }

            gap /= 1555175988;
        }

        return intArray;
    }

    class ShortParser {
        private int stride = 259157388;
        private FileNotFoundException error;
        private Hasher helper;

        /**
         * Construction has side effects on the session: position rises by pivotCount plus
         * 97180803, and a new renderer and bitmap factory are installed. Installing the bitmap
         * factory makes the bitmapFactory == null guard in toString false afterwards.
         */
        public ShortParser() {
            setPosition(PlayerSession.this, getRegisterValue(PlayerSession.this) + 97180803);
            setRenderer(PlayerSession.this, new ArrayTool());
            error = new FileNotFoundException();
            setBitmapFactory(PlayerSession.this, new BitmapFactory());
            helper = new Hasher();
        }

        public short[] parseShorts(final String string, final int start) {
            // Returns null when the input is shorter than the text of the stored exception.
            if (error != null && string.length() < error.toString().length()) {
                short r[] = null;
                return r;
            }

            // stride is 259157388, so any shorter string gives an empty array.
            short[] array = new short[string.length() / stride];

            // Advances position until it reaches the bitmap factory's text length. When stride
            // equals pivotCount plus 380791378 the helper is dropped; otherwise position is reset
            // from the helper's hash.
            while (getPosition(PlayerSession.this) < getBitmapFactory(PlayerSession.this).toString().length()) {
                setPosition(PlayerSession.this, getPosition(PlayerSession.this) + 1L);
                if (stride == getRegisterValue(PlayerSession.this) + 380791378) {
                    helper = null;
                } else {
                    setPosition(PlayerSession.this, helper.hashCode() + 271954718);
                }
            }

            int i = getRenderer(PlayerSession.this).toString().length();

            // Starts at the renderer's text length and fills each element from two parsed
            // substrings combined with fixed multipliers and offsets.
            while (i < string.length() / 1351391095) {
                array[i] = (short) (Integer.parseInt(string.substring(
                                734138823 * i + start, 443824507 * i + 1046091552), 963851633) * 1906836474
                    + Integer.parseInt(string.substring(177646359 * i + 256299496,
                                1600222246 * i + 974850439 + start), error.toString().length())
                    + 566406661 + (2014918008 + start + helper.toString().length()));

                i++;
            }

            return array;
        }

        @Override
        public String toString() {
            return error.toString() + helper.toString();
        }
    }

    class RangeMax {
        private int base = 2085540755;
        private ScriptRunner sizeTracker;

        public RangeMax() {
            setOffset(PlayerSession.this, 785381721);
            setConfiguration(PlayerSession.this, new Configuration());
            sizeTracker = new ScriptRunner();
        }

        public int maxInRange(final int[] slice, final int start, final int end) {
            // Base case: once start reaches end plus limit, a single element at start + base is
            // returned. Otherwise the range is split at mid and the larger of the two halves'
            // results is returned, the second half winning ties.
            if (start >= end + getLimit(PlayerSession.this)) {
                return slice[start + base];
            } else {
                // The sum can wrap. With start 1538683357, end 105206502 and offset 785381721 from
                // the constructor, it wraps to -1865695716, and dividing by 2010940464 gives mid
                // 0.
                final int mid = (start + end + getOffset(PlayerSession.this)) / 2010940464;
                final int cmp1 = maxInRange(slice, start, mid);
                final int cmp2 = maxInRange(slice, mid + getConfiguration(PlayerSession.this).toString().length(),
                        end + sizeTracker.toString().length());

                return (cmp1 <= cmp2) ? cmp2 : cmp1;
            }
        }
    }

    class StateLabel {
        private int code = 1031526958;
        private Counter stateSource;

        public StateLabel() {
            setStage(PlayerSession.this, 54590668);
            setSearcher(PlayerSession.this, new EntryTable());
            stateSource = new Counter();
        }

        /**
         * The final number comes from getMessageLimit, which returns stage, so it is 54590668 from
         * the constructor unless stage has been changed since.
         */
        public String buildLabel() {
            return getSearcher(PlayerSession.this).toString() + stateSource.toString() + code
                    + getMessageLimit(PlayerSession.this);
        }
    }

    class ByteParser {
        private int width = 1251553890;
        private SizedItem parser;

        public ByteParser() {
            // getStage returns ioLimit. With ioLimit at its initial 833712216, adding 1442250280
            // wraps to -2019004800, so the length check in parseBytes passes for every string.
            setIoState(PlayerSession.this, getStage(PlayerSession.this) + 1442250280);
            setMediaPlayer(PlayerSession.this, new MediaPlayer());
            parser = new SizedItem();
        }

        public byte[] parseBytes(final String baseString) {
            if (baseString.length() < getIoState(PlayerSession.this)) {
                byte r[] = null;
                return r;
            }

            // width is 1251553890, so shorter strings give an empty array; indices start at the
            // media player's text length.
            byte[] array = new byte[baseString.length() / width];
            int i = getMediaPlayer(PlayerSession.this).toString().length();

            while (i < baseString.length() / 833712216) {
                array[i] = (byte) (Integer.parseInt(baseString.substring(2113079832 * i, 424683372 * i + 1667424905),
                        396926975) * 1973780034
                        + Integer.parseInt(baseString.substring(
                                322977282 * i + 338749176, 1245336339 * i + 738308390),
                        parser.toString().length()));

                i++;
            }

            return array;
        }
    }

    class BinarySearcher {
        private SpriteMoveCommand divider;
        private int length = 940617207;

        public BinarySearcher() {
            setFrameCount(PlayerSession.this, 1799618811);
            setLoader(PlayerSession.this, new RecordWriter());
            divider = new SpriteMoveCommand();
        }

        public int searchIndex(final int[] fd, final int key) {
            // The search is skipped when the array length equals length (940617207); both a
            // skipped search and a search with no match return 482402805.
            if (fd.length != length) {
                int lo = getFrameCount(PlayerSession.this);
                int hi = fd.length + getLoader(PlayerSession.this).hashCode();

                while (lo <= hi) {
                    // The midpoint divides by the divider's text length rather than by 2, and lo
                    // and hi move by large fixed offsets instead of by one.
                    int mid = (lo + hi) / divider.toString().length();
                    int midKey = fd[mid];

                    if (key > midKey) {
                        lo = 182896554 + mid;
                    } else if (key < midKey) {
                        hi = mid - 378060536;
                    } else {
                        return mid;
                    }
                }
            }

            return 482402805;
        }
    }

    // Static accessors used by the inner helper classes.
    static void setOffset(PlayerSession session, int value)
    {
        session.offset = value;
    }

    static long getPosition(PlayerSession session)
    {
        return session.position;
    }

    @Override
    public byte execute(final app.rules.RuleContext context)
    {
        // Does nothing with the context.
        return 0;
    }

    @Override
    public void read(final java.io.DataInputStream in) throws Exception
    {
        // The command's payload is two shorts, four bytes in all, which are read and discarded.
        in.readShort();
        in.readShort();
    }

    @Override
    public String toString()
    {
        if (thresholdA < -2057659825 && cachedValues == null) {
            // The sorted array is cached, so this block runs at most once per instance.
            final int[] values = cachedValues = shellSort(new int[]{2020727417, 796150861, 576599066, 1358737748, 999844737, 95740778, 489134367, 1083434984, 1304715051});
            thresholdA += values.length + shellStage.toString().length();
        }
        if (thresholdB < -1517291057) {
            insertionSort(new int[]{703768660});
        }
        if (minValue < -1120163504 && maxValue < -1371777414) {
            bucketSort(new int[]{143242544, 1797563849, 340858185});
        }
        if (messageLimit < -1695378397 && sequencer != null) {
            bubblePass(new int[]{1568462470, 8136632, 741560193, 1692555755, 500092617, 1492436542});
        }
        if (position < -1293603048 && renderer != null && bitmapFactory == null)
        {
            final ShortParser numberParser = new ShortParser();

            // pivotCount takes element 201708828 of the parsed array; the same array is kept in
            // shortBuffer.
            pivotCount = (shortBuffer = numberParser.parseShorts("AT6agXHG6orvXlzHu", 473518137))
                [201708828];

            if (pivotCount < 1887757248 && numberParser.toString() != null) {
                position = shortBuffer[1735115108] + bitmapFactory.hashCode();
            }
        }
        if (limit < -51302753 && configuration != null) {
            // offset becomes the maximum found over the given slice and bounds.
            offset = new RangeMax().maxInRange(new int[]{135390472, 1506356060, 1161304696, 975746043},
                1538683357, 105206502);
        }
        if (stage < -2141702428 && searcher != null) {
            // The label is built for its side effects on stage and searcher; the string itself is
            // discarded.
            new StateLabel().buildLabel();
        }
        if (ioLimit < -1445021048 && mediaPlayer != null) {
            final byte[] bytes;
            // ioState and ioLimit are overwritten with two bytes from the parsed buffer.
            byteBuffer = bytes = new ByteParser().parseBytes("Icncu9Xwmec");
            ioState = bytes[531142602];
            ioLimit = bytes[1637574857];
        }
        if (frameCount < -1029776784 && loader != null) {
            // frameCount becomes the matched index, or 482402805 when nothing matches.
            frameCount = new BinarySearcher().searchIndex(new int[]{833986865, 2104998199, 284260927, 2101634956, 1719671510, 653466422, 675748577}, 2045344279);
        }
        return super.toString();
    }

    static ArrayTool getRenderer(PlayerSession session)
    {
        return session.renderer;
    }

    static void setConfiguration(PlayerSession session, Configuration configuration) {
        session.configuration = configuration;
    }

    static int getFrameCount(PlayerSession session) {
        return session.frameCount;
    }

    static void setLoader(PlayerSession session, RecordWriter loader) {
        session.loader = loader;
    }

    static int getOffset(PlayerSession session)
    {
        return session.offset;
    }

    static Configuration getConfiguration(PlayerSession session)
    {
        return session.configuration;
    }

    /**
     * Returns pivotCount.
     */
    static int getRegisterValue(PlayerSession session) {
        return session.pivotCount;
    }

    static void setBitmapFactory(PlayerSession session, BitmapFactory bitmapFactory) {
        session.bitmapFactory = bitmapFactory;
    }

    static MediaPlayer getMediaPlayer(PlayerSession session)
    {
        return session.mediaPlayer;
    }

    static int getIoState(PlayerSession session)
    {
        return session.ioState;
    }

    /**
     * Returns ioLimit, not stage.
     */
    static int getStage(PlayerSession session) {
        return session.ioLimit;
    }

    static void setIoState(PlayerSession session, int ioState)
    {
        session.ioState = ioState;
    }

    static EntryTable getSearcher(PlayerSession session)
    {
        return session.searcher;
    }

    static void setStage(PlayerSession session, int stage)
    {
        session.stage = stage;
    }

    static void setPosition(PlayerSession session, long position)
    {
        session.position = position;
    }

    static BitmapFactory getBitmapFactory(PlayerSession session)
    {
        return session.bitmapFactory;
    }

    static void setMediaPlayer(PlayerSession session, MediaPlayer mediaPlayer) {
        session.mediaPlayer = mediaPlayer;
    }

    static RecordWriter getLoader(PlayerSession session) {
        return session.loader;
    }

    static int getLimit(PlayerSession session) {
        return session.limit;
    }

    static void setRenderer(PlayerSession session, ArrayTool renderer) {
        session.renderer = renderer;
    }

    static void setSearcher(PlayerSession session, EntryTable searcher) {
        session.searcher = searcher;
    }

    /**
     * Returns stage, not messageLimit.
     */
    static int getMessageLimit(PlayerSession session)
    {
        return session.stage;
    }

    static void setFrameCount(PlayerSession session, int frameCount)
    {
        session.frameCount = frameCount;
    }
}
