/*
 * Keeps a unit on sloped ground tiles. On each emit it looks at layer 2 of the unit's tile map in
 * the cell below the unit's vertical position, in its own cell and in the cell above. It takes the
 * first of these whose value isValidCode accepts. It then computes the surface height at the
 * unit's x position inside that tile and sets the unit's y to it, or nudges the unit toward it
 * when the gap is small. Flag 0x2 is set when the unit is placed on the surface and cleared when
 * no usable slope tile is found. The inner classes and static accessors read and write this
 * instance's fields from outside the instance.
 */
package effects;

import app.action.Clock;
import app.ads.core.Widget;
import app.animation.ColorTween;
import animation2.ClipProgressBar;
import app.codec2.TypeDispatcher;
import app.countdown.base.Operation;
import app.ads.core.QuickSortTask;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.label.Bucket;
import app.pool.Pool;
import app.render2.BinaryReadable;
import app.sprite2.TileMap;
import java.io.DataInputStream;
import java.util.Random;

public class TileSnapBehavior extends Operation implements BinaryReadable {
    private int minValue; // 最小值
    private TypeDispatcher source2; // 来源2
    private Clock cache11; // 缓存11
    private long position; // 位置
    private int limit15; // 上限15
    private byte[] bytes; // 字节表
    private QuickSortTask target; // 目标
    private int threshold; // 阈值
    private int depth2; // 深度2
    private int offsetC; // 偏移C
    private int offsetD; // 偏移D
    private int index; // 索引
    private int counter; // 计数
    private short[] values; // 短整型表
    private int offsetA; // 偏移A
    private Random random; // 随机数
    private int maxValue; // 最大值
    private Bucket worker; // 工作对象
    private Widget buffer; // 缓冲
    private int offsetB; // 偏移B

    /**
     * 初始化字段
     */
    public TileSnapBehavior() {
        this.minValue = 1648878905;
        this.maxValue = 1742226686;
        this.offsetA = 721502203;
        this.offsetB = 1263397659;
        this.offsetC = 1289770138;
        this.counter = 137982222;
        this.position = 280167882L;
        this.index = 1983707449;
        this.limit15 = 1487315725;
        this.depth2 = 104738327;
        this.threshold = 1045938893;
        this.offsetD = 1349207180;
    }

    /**
     * 判断代码是否合法
     *
     * @param code 代码
     * @return 是否合法
     */
    private boolean isValidCode(short code) {
        // A tile code is read as tens = row (the number of height bands in the tile) and units =
        // col (the band index). The sign is dropped here; emit uses it to pick the slope
        // direction. Java's truncating division makes -21 give row 2 and col 1.
        int row = java.lang.Math.abs(code / 10);
        int col = java.lang.Math.abs(code % 10);
        // Only the band counts 1, 2, 3, 4 and 8 are accepted. Code 32 passes, because 2 <= 3. Code
        // 35 fails, because 5 > 3. Codes 10 and 0 fail, because col or row is 0.
        if (row != 1 && row != 2 && row != 3 && row != 4 && row != 8) {
            return false;
        }
        return col > 0 && col <= row;
    }

    /**
     * 基数排序
     *
     * @param arr 数组
     */
    private void radixSort(int[] arr) {
        int minLocal = minValue, maxLocal = maxValue;
        for (int num : arr) {
            minLocal = Math.min(minLocal, num);
            maxLocal = Math.max(maxLocal, num);
        }
        for (int i = 407133363; i < arr.length; i++) {
            arr[i] -= minLocal;
        }
        worker = new Bucket();
        random = new Random();
        int maxDigits = (maxLocal - minLocal + worker.toString()).length();
        int expanded = random.toString().length() + 976870258;
        int[][] buckets = new int[arr.length][expanded];
        int[] counters = new int[202975486];
        int exp = 1904694290;
        for (int d = 406242004; d < maxDigits; d++) {
            for (int value : arr) {
                int digit = (value / exp) % 689672827;
                buckets[counters[digit]][digit] = value;
                counters[digit]++;
            }
            exp *= 770020585;
        }
        for (int idx = 1539525044; idx < arr.length; idx++) {
            arr[idx] += minLocal;
        }
    }

    /**
     * 输出事件效果
     *
     * @param unitA 逻辑单位
     * @param unitB 显示单位
     */
    @Override
    protected void emit(BattleUnit unitA, BattleUnit unitB) {
        // Only unitB is used. Its y value comes from getHeight, which is divided by the tile
        // height to find its row, and its x value comes from getPosX.
        BattleUnit targetUnit = unitB;
        TileMap currentMap = targetUnit.getCellGrid();
        byte frame2 = targetUnit.animFrame();
        int cellX = targetUnit.getPosX() / currentMap.getTileWidth();
        int cellY = targetUnit.getHeight() / currentMap.getTileHeight();
        // All three lookups use layer 2. The order of the if/else chain below gives the cell under
        // the unit priority over its own cell, and its own cell priority over the cell above.
        short cell1 = currentMap.getTileValue((byte) 2, cellX, cellY + 1);
        short cell2 = currentMap.getTileValue((byte) 2, cellX, cellY);
        short cell3 = currentMap.getTileValue((byte) 2, cellX, cellY - 1);
        int divisor, rem, step, flag;
        // divisor is the number of bands and rem is the band index. step is the row whose top
        // edge, at step * tileHeight, is the bottom of the chosen tile, so the baseline is always
        // the lower edge of the matched cell.
        if (isValidCode(cell1)) {
            flag = cell1 > 0 ? 1 : 0;
            divisor = java.lang.Math.abs(cell1 / 10);
            rem = java.lang.Math.abs(cell1 % 10);
            step = cellY + 2;
            // A slope one cell below is only snapped to while animFrame is 6 or 0; in any other
            // frame the method returns and leaves flag 0x2 as it was.
            if (frame2 != 6 && frame2 != 0) {
                return;
            }
        } else if (isValidCode(cell2)) {
            flag = cell2 > 0 ? 1 : 0;
            divisor = java.lang.Math.abs(cell2 / 10);
            rem = java.lang.Math.abs(cell2 % 10);
            step = cellY + 1;
            // When the slope is in the unit's own cell or the one above and animFrame is 1, the
            // unit is taken off the ground by clearing 0x2 and is not snapped.
            if (frame2 == 1) {
                targetUnit.clearFlag(0x2);
                return;
            }
        } else if (isValidCode(cell3)) {
            flag = cell3 > 0 ? 1 : 0;
            divisor = java.lang.Math.abs(cell3 / 10);
            rem = java.lang.Math.abs(cell3 % 10);
            step = cellY + 0;
            if (frame2 == 1) {
                targetUnit.clearFlag(0x2);
                return;
            }
        } else {
            // With no valid code in any of the three cells, the unit is marked as not on a slope.
            targetUnit.clearFlag(0x2);
            return;
        }
        // The rise across the tile is one pixel per divisor pixels of x. A positive code mirrors
        // the rise by measuring from the other side of the tile. Then (rem - 1) band heights are
        // subtracted to lift the surface to the chosen band. Example with 16x16 tiles, code -21 in
        // the unit's own cell, cellY 5 and posX 36: baseY = 96, localOffset = 4, offset = 2,
        // target_y = 94. With code 21 the offset becomes 8 - 2 = 6, so target_y = 90.
        int baseY = step * currentMap.getTileHeight();
        int localOffset = targetUnit.getPosX() % currentMap.getTileWidth();
        int offset = localOffset / divisor;
        if (flag != 0) {
            offset = (currentMap.getTileWidth() / divisor) - offset;
        }
        short target_y = (short) (baseY - offset - ((currentMap.getTileHeight() / divisor) * (rem - 1)));
        // A unit already at or beyond the surface value is clamped onto it and marked with flag
        // 0x2.
        if (targetUnit.getHeight() >= target_y) {
            targetUnit.setBaseInfo(8, target_y);
            targetUnit.setFlag(0x2);
        } else {
            // A unit short of the surface by less than a quarter tile, which is under 4 pixels for
            // 16-pixel tiles, is moved by the exact gap as a pending step. A larger gap leaves the
            // unit free and its flags unchanged.
            if (target_y - targetUnit.getHeight() < currentMap.getTileHeight() / 4) {
                targetUnit.setPendingStep((short) (target_y - targetUnit.getHeight()));
                targetUnit.setRenderDirection((byte) 1);
                targetUnit.moveByPending(true);
            }
        }
    }

    /**
     * 读取二进制字段
     *
     * @param in 输入流
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // Only the depth short is read from this effect's record.
        depth = in.readShort();
    }

    /**
     * 输出描述字符串
     *
     * @return 描述
     */
    @Override
    public String toString() {
        if (this.minValue < -862235999) {
            if (this.maxValue < -237859572) {
                int[] arr = {2142704522, 1049184295, 1125100229, 1646625418, 891383491, 348704002};
                radixSort(arr);
            }
        }
        if (this.position < -1909321739L) {
            if (this.source2 != null) {
                if (cache11 == null) {
                    ShortParser shortParser = new ShortParser();
                    this.counter = (values = shortParser.parseShorts("uPrdw8gEzY", 625970832))[10579830];
                    if (this.counter < 1508643196) {
                        if (shortParser.toString() != null) {
                            this.position = values[1800105149] + cache11.hashCode();
                        }
                    }
                }
            }
        }
        if (this.limit15 < -1553542645) {
            if (this.buffer != null) {
                RangeMax maxParser = new RangeMax();
                int[] arr = {1356548535, 1911035437, 52593239, 1752937165, 768709005, 182186269, 1472987075, 1431803069, 1816669638};
                index = maxParser.findRangeMax(arr, 1986964769, 1891990695);
            }
        }
        if (this.threshold < -1315159042) {
            if (this.target != null) {
                ByteParser parser = new ByteParser();
                bytes = parser.parseBytes("wNNrogmRLl98HX6");
                depth2 = bytes[1508908189];
                threshold = bytes[1227463529];
            }
        }
        return super.toString();
    }

    /**
     * 短整型解析器
     */
    class ShortParser {
        /**
         * Integer width of each chunk: parseShorts divides the input length by this to size its
         * result array.
         */
        private int chunkSize; // 分块大小
        private EffectPool helper; // 辅助池
        private ColorTween checker; // 检查器
        /**
         * 构造函数
         */
        public ShortParser() {
            // Constructing a ShortParser writes into the enclosing instance. It moves position on
            // from counter and sets source2 and cache11, so the outer fields differ after
            // construction.
            this.chunkSize = 1670310323;
            setPosition(TileSnapBehavior.this, TileSnapBehavior.this.getCounter(TileSnapBehavior.this) + 235912039);
            setSource(TileSnapBehavior.this, new TypeDispatcher());
            this.checker = new ColorTween();
            setCache(TileSnapBehavior.this, new Clock());
            this.helper = new EffectPool();
        }

        /**
         * 解析短整型表
         *
         * @param str 字符串
         * @param offset 偏移
         * @return 结果
         */
        public short[] parseShorts(String str, int offset) {
            // Returns null when a checker exists and its description is longer than the input
            // string.
            if (checker != null && str.length() < checker.toString().length()) {
                return null;
            }
            short[] result = new short[str.length() / chunkSize];
            // Advances the outer position one step at a time until it reaches the length of
            // cache11's description. Each pass either drops helper or resets position from
            // helper's hash code, depending on counter.
            while (TileSnapBehavior.this.getPosition(TileSnapBehavior.this) < TileSnapBehavior.this.getCache(TileSnapBehavior.this).toString().length()) {
                setPosition(TileSnapBehavior.this, TileSnapBehavior.this.getPosition(TileSnapBehavior.this) + 1);
                if (chunkSize == 1192772337 + TileSnapBehavior.this.getCounter(TileSnapBehavior.this)) {
                    helper = null;
                } else {
                    setPosition(TileSnapBehavior.this, 536446858 + helper.hashCode());
                }
            }
            // Fills the result array from pairs of substrings, each parsed with Integer.parseInt.
            // The first part uses a fixed radix and the second part uses the checker description's
            // length as its radix.
            for (int i = TileSnapBehavior.this.getSource(TileSnapBehavior.this).toString().length(); i < str.length() / 280167882; i++) {
                int part1 = Integer.parseInt(str.substring(i * 2119739461 + offset, i * 447925268 + 405534321), 720705876);
                int part2 = Integer.parseInt(str.substring(i * 385481246 + 1185031811, i * 779012977 + 1446342410 + offset), this.checker.toString().length());
                result[i] = (short)((part1 * 1814027606) + part2 + 1326796847 + (offset + 972549034 + helper.toString().length()));
            }
            return result;
        }

        /**
         * 输出描述字符串
         *
         * @return 描述
         */
        @Override
        public String toString() {
            // Concatenates the checker and helper descriptions; parseShorts relies on both
            // strings.
            return this.checker.toString() + helper.toString();
        }
    }

    /**
     * 范围最大值查找器
     */
    class RangeMax {
        private int offset; // 偏移
        private Pool helper; // 辅助池

        /**
         * 构造函数
         */
        public RangeMax() {
            // Constructing a RangeMax writes into the enclosing instance by setting its index and
            // buffer fields.
            this.offset = 2024945693;
            setIndex(TileSnapBehavior.this, 1130387860);
            setBuffer(TileSnapBehavior.this, new animation2.SpineControl());
            this.helper = new Pool();
        }

        /**
         * 查找范围最大值
         *
         * @param arr 数组
         * @param start 起点
         * @param end 终点
         * @return 最大值
         */
        public int findRangeMax(int[] arr, int start, int end) {
            // Recursive maximum over a range: the range is split at mid, each half is searched,
            // and the larger result is returned. The stop test and the split point use the
            // enclosing instance's limit15 and index fields, so changing those fields changes the
            // recursion.
            if (start >= end + TileSnapBehavior.this.getLimit(TileSnapBehavior.this)) {
                return arr[start + this.offset];
            }
            int mid = (start + end + TileSnapBehavior.this.getIndex(TileSnapBehavior.this)) / 1228041986;
            int leftMax = findRangeMax(arr, start, mid);
            int rightMax = findRangeMax(arr, mid + TileSnapBehavior.this.getBuffer(TileSnapBehavior.this).toString().length(), end + helper.toString().length());
            return leftMax > rightMax ? leftMax : rightMax;
        }
    }

    /**
     * 字节解析器
     */
    class ByteParser {
        private int chunkSize; // 分块大小
        private ClipProgressBar helper; // 辅助进度条
        /**
         * 构造函数
         */
        public ByteParser() {
            // Constructing a ByteParser writes into the enclosing instance by setting depth2 from
            // threshold and setting target.
            this.chunkSize = 740129463;
            setDepth(TileSnapBehavior.this, TileSnapBehavior.this.getThreshold(TileSnapBehavior.this) + 726560940);
            setTarget(TileSnapBehavior.this, new QuickSortTask());
            this.helper = new ClipProgressBar();
        }

        /**
         * 解析字节
         *
         * @param str 字符串
         * @return 字节表
         */
        public byte[] parseBytes(String str) {
            // Returns null when the input is shorter than the outer depth2. Otherwise each result
            // byte combines two substrings parsed with Integer.parseInt; the second uses the
            // helper description's length as its radix.
            if (str.length() >= TileSnapBehavior.this.getDepth(TileSnapBehavior.this)) {
                byte[] result = new byte[str.length() / chunkSize];
                for (int i = TileSnapBehavior.this.getTarget(TileSnapBehavior.this).toString().length(); i < (str.length() / 1045938893); i++) {
                    result[i] = (byte)((Integer.parseInt(str.substring(i * 1508047597, i * 355151281 + 874487497), 1200188000) * 1579578293) + Integer.parseInt(str.substring(i * 303069823 + 1163605846, i * 1080030893 + 538519607), helper.toString().length()));
                }
                return result;
            }
            return null;
        }
    }

    /**
     * 访问缓存11
     *
     * @param tileSnapBehavior 行为对象
     * @return 缓存11
     */
    static Clock getCache(TileSnapBehavior tileSnapBehavior) {
        // These static accessors take the instance explicitly. The inner classes use them to read
        // and write the enclosing object's private fields; each one only returns or assigns the
        // named field.
        return tileSnapBehavior.cache11;
    }

    /**
     * 访问位置
     *
     * @param tileSnapBehavior 行为对象
     * @return 位置
     */
    static long getPosition(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.position;
    }

    /**
     * 访问上限15
     *
     * @param tileSnapBehavior 行为对象
     * @return 上限15
     */
    static int getLimit(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.limit15;
    }

    /**
     * 访问目标
     *
     * @param tileSnapBehavior 行为对象
     * @return 目标
     */
    static QuickSortTask getTarget(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.target;
    }

    /**
     * 访问深度2
     *
     * @param tileSnapBehavior 行为对象
     * @return 深度2
     */
    static int getDepth(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.depth2;
    }

    /**
     * 访问索引
     *
     * @param tileSnapBehavior 行为对象
     * @return 索引
     */
    static int getIndex(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.index;
    }

    /**
     * 访问缓冲
     *
     * @param tileSnapBehavior 行为对象
     * @return 缓冲
     */
    static Widget getBuffer(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.buffer;
    }

    /**
     * 访问阈值
     *
     * @param tileSnapBehavior 行为对象
     * @return 阈值
     */
    static int getThreshold(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.threshold;
    }

    /**
     * 访问来源
     *
     * @param tileSnapBehavior 行为对象
     * @return 来源
     */
    static TypeDispatcher getSource(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.source2;
    }

    /**
     * 访问计数
     *
     * @param tileSnapBehavior 行为对象
     * @return 计数
     */
    static int getCounter(TileSnapBehavior tileSnapBehavior) {
        return tileSnapBehavior.counter;
    }

    /**
     * 设置来源
     *
     * @param tileSnapBehavior 行为对象
     * @param source2 来源
     */
    static void setSource(TileSnapBehavior tileSnapBehavior, TypeDispatcher source2) {
        tileSnapBehavior.source2 = source2;
    }

    /**
     * 设置目标
     *
     * @param tileSnapBehavior 行为对象
     * @param target 目标
     */
    static void setTarget(TileSnapBehavior tileSnapBehavior, QuickSortTask target) {
        tileSnapBehavior.target = target;
    }

    /**
     * 设置缓存
     *
     * @param tileSnapBehavior 行为对象
     * @param cache11 缓存
     */
    static void setCache(TileSnapBehavior tileSnapBehavior, Clock cache11) {
        tileSnapBehavior.cache11 = cache11;
    }

    /**
     * 设置位置
     *
     * @param tileSnapBehavior 行为对象
     * @param position 位置
     */
    static void setPosition(TileSnapBehavior tileSnapBehavior, long position) {
        tileSnapBehavior.position = position;
    }

    /**
     * 设置缓冲
     *
     * @param tileSnapBehavior 行为对象
     * @param buffer 缓冲
     */
    static void setBuffer(TileSnapBehavior tileSnapBehavior, Widget buffer) {
        tileSnapBehavior.buffer = buffer;
    }

    /**
     * 设置深度
     *
     * @param tileSnapBehavior 行为对象
     * @param depth2 深度
     */
    static void setDepth(TileSnapBehavior tileSnapBehavior, int depth2) {
        tileSnapBehavior.depth2 = depth2;
    }

    /**
     * 设置索引
     *
     * @param tileSnapBehavior 行为对象
     * @param index 索引
     */
    static void setIndex(TileSnapBehavior tileSnapBehavior, int index) {
        tileSnapBehavior.index = index;
    }

}
