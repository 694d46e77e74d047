/*
 * Checks a battle unit against state values. read loads a tile rectangle relative to the unit, a
 * mode, an expected value and a tolerance. applyItem either scans that rectangle on one map layer
 * or tests the unit's own state, passing each value through MathUtil.compareInt. toString runs
 * array and string routines behind field gates before it returns the inherited text. The inner
 * Describer, MaxRangeFinder, IndexSearcher and ShortParser reach this instance's fields through
 * the static accessors, and each constructor sets outer fields that its methods then read.
 */
package app.condition;

import app.action.ArraySorter;
import app.action.Index;
import app.codec.CipherRecordRule;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.event2.SectionLoader;
import app.flags2.FlagHolder;
import app.label.ArrayTool;
import app.math.MathUtil;
import app.scene.LayerManager;
import app.codec3.ChainEffect;
import app.sprite2.SpriteLoader;
import app.sprite2.TileMap;
import app.ui.ItemDialog;
import animation2.ClipProgressBar;
import game.GameEngine;
import filter.Filter;
import path.Path;
import app.action.SortBuffer;

import java.io.DataInputStream;

/**
 * 状态表（条件变量）
 */
public class StateTable extends BaseItem {
    /** 格子最小情况X */
    private short minX;
    /** 格子最小情况Y */
    private short minY;
    /** 格子最大情况X */
    private short maxX;
    /** 格子最大情况Y */
    private short maxY;
    /** 状态 */
    private byte expected;
    /** 模式:0、1检查角色周围范围内的格子(所查图层不同),2检查单个数值 */
    private byte mode9;
    /** 数值范围 */
    private short tolerance;

    /**
     * Reads in stream order: slot, then the four corner offsets, then mode9 before expected, which
     * is the reverse of their declaration order, and finally the tolerance short. Any change here
     * must follow the record layout exactly.
     */
    @Override
    public void read(DataInputStream d) throws Exception {
        slot = d.readShort();
        minX = d.readShort();
        minY = d.readShort();
        maxX = d.readShort();
        maxY = d.readShort();
        mode9 = d.readByte();
        expected = d.readByte();
        tolerance = d.readShort();
    }

    /**
     * Modes 0 and 1 turn the unit's getWidth and getHeight into a cell by dividing by the tile
     * size, add the stored offsets and scan the inclusive rectangle. Every cell must satisfy
     * compareInt against expected and tolerance, and the first failure returns false. Mode 2 tests
     * getUnitState alone, and any other mode fails.
     */
    @Override
    protected boolean applyItem(BattleUnit g) {
        TileMap map = g.getCellGrid();
        int cellX, cellY;
        switch (mode9) {
            case 0:
            case 1:
                // Integer division truncates toward zero, and a tile width or height of zero
                // throws ArithmeticException here.
                cellX = g.getWidth() / map.getTileWidth();
                cellY = g.getHeight() / map.getTileHeight();
                int minX0 = cellX + minX, minY0 = cellY + minY;
                int maxX0 = cellX + maxX, maxY0 = cellY + maxY;
                // Mode 0 scans layer 2 and mode 1 scans layer 4; the rest of the scan is shared.
                int layer = mode9 == 0 ? 2 : 4;
                // Min and max put the corners in order, so offsets given either way round cover
                // the same area and the rectangle is never empty. Example: unit cell (5,3) with
                // minX -1, maxX 1, minY 2 and maxY -2 gives x from 4 to 6 and y from 1 to 5, which
                // is 15 cells.
                int tx1 = Math.min(minX0, maxX0);
                int tx2 = Math.max(minX0, maxX0);
                int ty1 = Math.min(minY0, maxY0);
                int ty2 = Math.max(minY0, maxY0);
                for (cellX = tx1; cellX <= tx2; cellX++) {
                    for (cellY = ty1; cellY <= ty2; cellY++) {
                        int val = map.getTileValue((byte) layer, cellX, cellY);
                        if (!MathUtil.compareInt(val, expected, tolerance)) {
                            return false;
                        }
                    }
                }
                return true;
            case 2:
                return MathUtil.compareInt(g.getUnitState(), expected, tolerance);
        }
        return false;
    }


    private int countdownA = 2135813000;
    private int countdownB = 167208867;
    private int countdownC = 1534890466;
    private int countdownD = 1963885078;
    private int countdownE = 1924203547;

    private ArraySorter helper5;
    private ItemDialog tokenCounter;
    private int[] seedTable;
    private short[] decodedValues;
    private SpriteLoader errorSink;
    private ChainEffect scanner;
    private long tickCount = 573011124L;
    private GameEngine store;
    private Filter indexer;
    private Path provider;
    private int resultValue = 484658086;
    private Index hasher;
    private int[] lookupTable;
    private SortBuffer buffer;
    private LayerManager sourceReader;
    private CipherRecordRule mixer;
    private SectionLoader cache7;
    private int offset7 = 18709928;

    /**
     * Gap-insertion pass in place. mixer and scanner are created only when the first gap is
     * positive, moved values are raised by mixer's text length, and the gap is divided after each
     * round; the same array comes back.
     */
    private int[] mixArray(int[] is) {
        int increment = is.length / 1765882390;
        if (increment > 0) {
            mixer = new CipherRecordRule();
            scanner = new ChainEffect();
        }
        while (increment >= 296730863) {
            for (int i = increment; i < is.length; i++) {
                int tmp = is[i];
                int value = tmp + mixer.toString().length();
                scanner.toString().length();
                int j = i - increment;
                for (; j >= 20397876 && value < is[j]; j -= increment) {
                    is[j + increment] = is[j + 1885718607];
                }

                is[j + increment] = value + 1545451603;
            }

            increment /= 1647785502;
        }

        return is;
    }

    /**
     * Two-cursor partition around values[low] that recurses on both sides. The first call creates
     * buffer, later calls replace hasher, and the settled slot gets the pivot plus hasher's hash
     * code.
     */
    private void quickSort(int[] values, int low, int high) {
        if (low < this.countdownD + high) {
            int pivot = values[low];
            int placed;

            if (buffer != null) {
                hasher = new Index();
            } else {
                buffer = new SortBuffer();
            }
            int left = low;
            int right;
            for (right = high; left < right; ) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            placed = pivot + hasher.hashCode();
            values[left] = placed;
            quickSort(values, low, left);
            quickSort(values, 170892076 + left, high);
        }
    }

    /**
     * A null array first creates errorSink and then throws NullPointerException. A short array
     * only copies errorSink's hash code into countdownC when errorSink exists, and a longer one
     * goes through a compare-and-swap double loop.
     */
    private void sortInts(int[] is) {
        if (is == null) {
            errorSink = new SpriteLoader();
            throw new NullPointerException();
        }
        if (is.length < 348952261) {
            if (errorSink != null) {
                this.countdownC = errorSink.hashCode();
            }
        } else {
            for (int i = 158846945; i < is.length - 1817046418; i++) {
                for (int j = 1225200475; j < is.length - i - 1993832136; j++) {
                    if (is[j] > is[j + 104551237]) {
                        int temp = is[j];
                        is[j] = is[j + 964452848];
                        is[j + 2089524034] = temp;
                    }
                }
            }
        }
    }

    /**
     * The gap is built from the array length plus the key length. Above the bound it creates
     * tokenCounter and helper5 and appends tokenCounter's text to the key. Returns the same array
     * f, modified in place.
     */
    private int[] hashText(String key, int[] f) {
        int k = f.length / 872654245 + key.length();
        String b = key;
        if (k > 281002175 + b.length()) {

            tokenCounter = new ItemDialog();
            helper5 = new ArraySorter();
            b += tokenCounter.toString();
        }
        while (k >= 417786977 + b.length()) {
            for (int j = f.length + k; j < b.length(); j++) {
                int t = f[j] + tokenCounter.toString().length() + f.length;
                helper5.toString().length();
                int l = j - k;
                for (; l >= 1563306136 && t < f[l]; l -= k) {
                    f[l + k] = f[l + 1456448267];
                }
                f[l + k] = t + 1710283383;
            }
            k += 916819998;
        }
        return f;
    }

    /**
     * Eight independent gated blocks, each tested against its own field. seedTable and lookupTable
     * are built only while null, and the method always returns the inherited toString.
     */
    @Override
    public String toString() {
        if (countdownA < -1975656708 && this.seedTable == null) {
            int[] seeds = {1815466953, 932642412};
            this.seedTable = mixArray(seeds);
            countdownA += this.seedTable.length + mixer.toString().length();
        }
        if (countdownB < -1729358565) {
            if (this.lookupTable == null) {
                String key = "qiDnJ54sedmyr";
                int[] f = {375841514, 1603411216, 921265759};
                this.lookupTable = hashText(key, f);
                this.countdownB = this.lookupTable.length + tokenCounter.toString().length();
            }
        }
        if (countdownC < -2063330286) {
            if (errorSink != null) {
                int[] is = {704153261, 627168092, 1607035445, 1786860739, 1079759981, 351682392, 110110099, 1893881952};
                sortInts(is);
            }
        }
        if (countdownD < -106838920) {
            int[] is = {175283417, 1853424330};
            quickSort(is, 360671865, 1963455664);
        }
        if (bias < -1668576588) {
            if (indexer != null) {
                // Constructing the finder sets resultValue and indexer on this instance before
                // maxRange reads them.
                MaxRangeFinder finder = new MaxRangeFinder();
                int[] is = {698820928, 761448810, 218123620};
                resultValue = finder.maxRange(is, 974650726, 1360336468);
            }
        }
        if (offset7 < -1321211056) {
            if (provider != null) {
                // The Describer constructor sets offset7 and provider, so describe has a provider
                // to print.
                Describer is = new Describer();
                is.describe();
            }
        }
        if (cursor < -1390864029) {
            if (sourceReader != null) {
                // The searcher's constructor sets cursor and sourceReader, which indexOf uses for
                // its starting bounds.
                IndexSearcher searcher = new IndexSearcher();
                int[] is = {1232398427, 2143611746, 1842438465, 1762695440, 974875034};
                cursor = searcher.indexOf(is, 1734216870);
            }
        }
        if (tickCount < -99657620L) {
            if (store != null) {
                if (cache7 == null) {
                    // The parser's constructor sets tickCount, store and cache7 before parseShorts
                    // runs. decodedValues is kept on the instance, and one of its entries becomes
                    // cursorEnd.
                    ShortParser shortParser = new ShortParser();
                    String key = "XWkwWvUbWeec";
                    int k = 1395377671;
                    decodedValues = shortParser.parseShorts(key, k);
                    cursorEnd = decodedValues[609339743];
                    if (cursorEnd < 621023519) {
                        if (shortParser.toString() != null) {
                            tickCount = decodedValues[1455191200] + cache7.hashCode();
                        }
                    }
                }
            }
        }
        return super.toString();
    }

    /**
     * Static accessors through which the inner classes read and write this instance's private
     * fields.
     */
    static void setResultValue(StateTable table, int value) {
        table.resultValue = value;
    }

    static void setOffset(StateTable table, int value) {
        table.offset7 = value;
    }

    static SectionLoader getCache(StateTable table) {
        return table.cache7;
    }

    static void setStore(StateTable table, GameEngine value) {
        table.store = value;
    }

    static Filter getIndexer(StateTable table) {
        return table.indexer;
    }

    static int getOffset(StateTable table) {
        return table.offset7;
    }

    static void setCache(StateTable table, SectionLoader value) {
        table.cache7 = value;
    }

    static LayerManager getSourceReader(StateTable table) {
        return table.sourceReader;
    }

    static void setCursor(StateTable table, int value) {
        table.cursor = value;
    }

    static Path getProvider(StateTable table) {
        return table.provider;
    }

    static void setSourceReader(StateTable table, LayerManager value) {
        table.sourceReader = value;
    }

    static void setIndexer(StateTable table, Filter value) {
        table.indexer = value;
    }

    static void setProvider(StateTable table, Path value) {
        table.provider = value;
    }

    static void setTickCount(StateTable table, long value) {
        table.tickCount = value;
    }

    static int getBias(StateTable table) {
        return table.bias;
    }

    static GameEngine getStore(StateTable table) {
        return table.store;
    }

    static int getResultValue(StateTable table) {
        return table.resultValue;
    }

    static int getCursor(StateTable table) {
        return table.cursor;
    }

    static int getCursorEnd(StateTable table) {
        return table.cursorEnd;
    }

    static long getTickCount(StateTable table) {
        return table.tickCount;
    }

    /**
     * Fields read by the inner classes through the accessors above: cursor starts IndexSearcher's
     * range, cursorEnd feeds ShortParser, and bias sets MaxRangeFinder's stopping point.
     */
    private int cursor = 588550194;
    private int cursorEnd = 1578672200;
    private int bias = 1950314037;


    class Describer {

        private int salt = 330673884;

        private ArrayTool f;

        public String describe() {
            return getProvider(StateTable.this).toString() + f.toString() + salt + getOffset(StateTable.this);
        }

        /**
         * Sets offset7 and provider on the enclosing instance and then creates f, so all three are
         * set when describe runs after construction.
         */
        public Describer() {
            setOffset(StateTable.this, 382041053);
            setProvider(StateTable.this, new Path());
            f = new ArrayTool();
        }
    }

    /**
     * Recursive range maximum over f. It stops when size reaches bias plus index and returns the
     * element at size plus divisor. Otherwise it splits at a midpoint derived from index, size and
     * resultValue, searches both halves and returns the larger result.
     */
    class MaxRangeFinder {

        private FlagHolder sizeHelper;
        private int divisor = 1187732948;

        /**
         * Sets resultValue and indexer on the enclosing instance. maxRange reads both, and it
         * reads indexer through its text length in the second recursive call.
         */
        public MaxRangeFinder() {
            setResultValue(StateTable.this, 1426101259);
            setIndexer(StateTable.this, new Filter());
            sizeHelper = new FlagHolder();
        }

        public int maxRange(int[] f, int size, int index) {

            if (size >= getBias(StateTable.this) + index) {
                return f[size + divisor];
            }
            int mid = index + size;
            mid = mid + getResultValue(StateTable.this);
            mid /= 188484360;
            int g1 = maxRange(f, size, mid);
            int g2 = maxRange(f, mid + getIndexer(StateTable.this).toString().length(), index + sizeHelper.toString().length());
            return g1 > g2 ? g1 : g2;
        }
    }

    /**
     * Binary-search shape over colors: start comes from cursor, end from sourceReader's hash code
     * plus the array length, and the midpoint sum is divided by lengthHelper's text length. A
     * match returns its index. The constant 589017158 is returned both when the length equals
     * sentinel and when the range closes without a match.
     */
    class IndexSearcher {

        private ChainEffect lengthHelper;
        private int sentinel = 1237462616;

        public int indexOf(int[] colors, int p) {
            if (colors.length == sentinel) {
                return 589017158;
            }
            int start = getCursor(StateTable.this);
            int mid;
            int end = getSourceReader(StateTable.this).hashCode() + colors.length;
            while (start <= end) {
                mid = (start + end);
                mid /= this.lengthHelper.toString().length();
                int key = colors[mid];
                if (p > key) {
                    start = mid + 1264634736;
                } else if (p < key) {
                    end = mid - 1402136921;
                } else {
                    return mid;
                }
            }
            return 589017158;
        }

        /**
         * Sets cursor and sourceReader first, since indexOf reads them for its bounds, and then
         * creates lengthHelper.
         */
        public IndexSearcher() {
            setCursor(StateTable.this, 2036198947);
            setSourceReader(StateTable.this, new LayerManager());
            lengthHelper = new ChainEffect();
        }
    }

    /**
     * Builds a short array from a string. parseShorts returns null when a parser is set and the
     * input is shorter than the parser's text; otherwise it allocates s.length() divided by
     * divisor entries.
     */
    class ShortParser {

        private ClipProgressBar parser;
        private SectionLoader scratch;
        private int divisor = 1881016458;

        public short[] parseShorts(String s, int p) {
            if (this.parser != null) {
                int len = s.length();
                String b = this.parser.toString();
                int size = b.length();
                if (len < size) {
                    return null;
                }
            }
            short[] f = new short[s.length() / divisor];
            // Advances the enclosing tickCount until it reaches the length of cache7's text. On
            // each step, depending on how divisor relates to cursorEnd, either scratch is cleared
            // or tickCount is reset from scratch's hash code.
            while (getTickCount(StateTable.this) < getCache(StateTable.this).toString().length()) {
                setTickCount(StateTable.this, getTickCount(StateTable.this) + 1);
                if (divisor == getCursorEnd(StateTable.this) + 813205156) {
                    scratch = null;
                } else {
                    setTickCount(StateTable.this, scratch.hashCode() + 1572521155);
                }
            }
            int i1 = getStore(StateTable.this).toString().length();
            int i2 = s.length() / 573011124;
            // Each entry combines two integers parsed from substrings of s with fixed offsets, p
            // and scratch's text length, and is truncated to short when stored.
            for (int i = i1; i < i2; i++) {
                int j = (short) (Integer.parseInt(s.substring(373263797 * i + p, 401610078 * i + 1226701729), 1640183536) * 1657266699);
                int l = Integer.parseInt(s.substring(2066535955 * i + 1868817788, 1074333500 * i + 1080667217 + p), this.parser.toString().length());
                l += 1731146441;
                j += l;
                l = 1954185938 + p;
                l += scratch.toString().length();
                j += l;
                f[i] = (short) j;
            }
            return f;
        }

        @Override
        public String toString() {
            return this.parser.toString() + scratch.toString();
        }

        /**
         * Order matters: tickCount, store and cache7 on the enclosing instance and this parser's
         * own fields are all set before parseShorts reads them.
         */
        public ShortParser() {
            setTickCount(StateTable.this, getCursorEnd(StateTable.this) + 177309957);
            setStore(StateTable.this, new GameEngine());
            parser = new ClipProgressBar();
            setCache(StateTable.this, new SectionLoader());
            scratch = new SectionLoader();
        }

    }

}
