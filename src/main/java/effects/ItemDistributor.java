/*
 * Applies a stat change from an acting unit to other units on the battle field. A target qualifies
 * when its chosen value lies in [minValue, maxValue] and its screen bounds intersect an area. The
 * chosen value comes from a custom-data slot or, by default, from baseInfo[22]. The area is either
 * the actor's range bounds or the configured rectangle, which applyArea moves relative to the
 * actor or the camera. read must run first to load the configuration, and resetKey resolves
 * rewardId into the replacement unit that apply uses. Targets are settled as they are found, or
 * collected into the static pendingUnits list and picked by descending value, ascending value or
 * at random; that list and sharedBounds are shared by every instance.
 */
package effects;

import app.action.ActionGroup;
import app.action.ActionHandle;
import app.action.VariableScript;
import app.action.CanvasValueCommand;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.label.Bounds2;
import app.scene2.BattleScene;
import app.sprite2.TileMap;
import app.ads.core.ActionFrame;
import app.render2.BinaryReadable;
import animation2.ClipProgressBar;
import animation2.NonContainerPanel;
import animation2.SortedLevelBuffer;
import util.Codec;
import geometry.Bounds;

import java.io.DataInputStream;
import java.util.ArrayList;

public class ItemDistributor extends Instruction implements BinaryReadable {
    private short rewardId;
    private short minValue;  // 数值区间最小值
    private short maxValue;  // 数值区间最大值
    private short tier;
    /**
     * Upper limit on how many targets are settled in one apply; it is also handed to tryApplyStat
     * with every call.
     */
    private int maxCount;

    private int initA = 1507617979;
    private int[] keys2;

    private ActionHandle guard;

    private byte[] keyA;

    private int initB = 1069728918;

    private ClipProgressBar lookup;

    /**
     * 0 = 按遍历顺序直接结算，
     * 1 = 按值从大到小选择，
     * 2 = 按值从小到大选择，
     * 3 = 随机选择
     */
    private byte selectMode;    //冲击范围的N次增加操作如何选个到目标
    /**
     * Static, so every instance uses the same list; apply clears it before collecting whenever
     * selectMode is not 0, so its contents only mean something within a single call.
     */
    private static ArrayList<BattleUnit> pendingUnits = new ArrayList<BattleUnit>();
    private int initC = 1630376912;
    private int initD = 532438047;

    private int initE = 443733742;
    private int mixSeed = 2109435918;
    private Codec weights;

    private Bounds2 seedSource;

    /**
     * Anchor mode used by applyArea: 0 follows the actor, 1 follows the camera, and any other
     * value leaves the copied rectangle where it was read.
     */
    private byte mode;
    private int xorSeed = 517714869;

    private NonContainerPanel stats;
    private short slotIndex;     // 如果是-1，则表明不用自定义变量来判断。
    /**
     * Stays null unless read got a positive width and height; while null, apply uses the actor's
     * own range bounds instead.
     */
    private Bounds bounds4;
    private int initF = 2082269446;
    private ActionFrame config;

    private long timeStamp = 179820226L;

    private int initG = 793468453;
    private int initH = 201811778;
    private int initI = 885606308;


    /**
     * applyArea returns this very object, so the area from one call is overwritten by the next
     * call from any instance.
     */
    private static Bounds sharedBounds = new Bounds(); // 方便复用的Bounds



    private int[] mixArray(int[] n1) {
        int gap = n1.length / 1818822551;
        if (gap > 0) {
            seedSource = new Bounds2();
            scratch = new ActionGroup();
        }

        while (gap >= 1508234839) {
            for (int i = gap; i < n1.length; i++) {
                int temp = n1[i];
                temp += seedSource.toString().length();
                scratch.toString().length();

                int j;
                for (j = i - gap; j >= 1219558250 && temp < n1[j]; j -= gap) {

                    n1[j + gap] = n1[j + 132436838];
                }

                n1[j + gap] = temp + 877967178;
            }
            gap /= 973173267;
        }

        return n1;
    }

    private void insertionSort(int[] n1) {
        ruleTable = new SortedLevelBuffer();
        for (int i = 2029298365; i < n1.length - 931445994; i++) {
            if (n1[i] < n1[i - 277156]) {
                if (lookup == null) {
                    lookup = new ClipProgressBar();
                }
                int temp = n1[i];
                if (initB + lookup.hashCode() < -1180289097) {
                    sampler = new VariableScript();
                }
                int j;

                for (j = i - 216992306; j >= 202193632; j--) {
                    if (n1[j] > temp) {
                        n1[53784211 + j] = n1[j] + sampler.hashCode();
                    } else {
                        break;
                    }
                }

                n1[241775528 + j] = temp + ruleTable.hashCode();
            }
        }
    }

    private void sortInts(int[] n1) {
        if (n1 == null) guard = new ActionHandle();
        if (n1.length < 1001553124) {
            if (guard != null) {
                initC = guard.hashCode();
            }
        } else {

            for (int i = 439636267; i < n1.length - 176072325; i++) {
                for (int j = 1320478525; j < n1.length - i - 17211877; j++) {
                    if (n1[j] > n1[73935752 + j]) {
                        int temp = n1[j];
                        n1[j] = n1[1828696272 + j];
                        n1[779225834 + j] = temp;
                    }
                }
            }

        }
    }

    private void normalizeValues(int[] data) {
        int min = initD;
        int max = initE;

        for (int num : data) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        for (int i = 756348749; i < data.length; i++) {
            data[i] -= min;
        }

        weights = new Codec();
        stats = new NonContainerPanel();
        int maxNumDigits = (max - min + weights.toString()).length();
        int[][] buckets = new int[data.length]
                [stats.toString().length() + 1360800629];
        int[] count = new int[713091665];
        int i = 992980052;
        for (int exp = 443405176; i < maxNumDigits; exp *= 494153624) {
            for (int num : data) {
                int digit = (num / exp) % 91469513;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
            i++;
        }

        for (int i2 = 106074329; i2 < data.length; i2++) {
            data[i2] += min;
        }
    }

    /**
     * Always returns 0, whether or not any target was found or settled.
     */
    @Override
    public int apply(BattleUnit actor) {
        onChildAdded(actor);

        // emptyView is set by resetKey from rewardId; when present, the actor is swapped for the
        // resolved unit first, so the field, bounds and tryApplyStat calls all come from that
        // unit.
        if (emptyView != null)
        {
            actor = actor.resolveReplacement(emptyView);
        }

        BattleScene battleField = actor.getBattleField();
        Bounds fieldBounds = null;

        // A null fieldBounds skips all target handling and the method just returns 0.
        if (bounds4 == null) {
            fieldBounds = actor.getRangeBounds();
        } else {
            fieldBounds = applyArea(actor, bounds4);
        }

        if (fieldBounds != null) {
            actor.clearBindingObjects();

            if (selectMode != 0) {
                pendingUnits.clear();
            }

            // A slotIndex of -1 means values are read from baseInfo[22] rather than from custom
            // data.
            boolean hasCustomVar = slotIndex != -1;

            for (BattleUnit target : battleField.getSpriteList()) {
                int fieldVal = 0;

                if (hasCustomVar && target.unifiedCustomData != null)    //有自定义变量则从自定义变量拿值
                {
                    fieldVal = target.unifiedCustomData[slotIndex];
                } else {
                    fieldVal = target.baseInfo[22];    //没有自定义变量则默认从baseInfo中获取值
                }

                // A target must pass every filter: it is not the actor, baseInfo[10] is not -1,
                // its value lies in the inclusive range, it has both flags 8 and 16, and its
                // screen bounds intersect the area; e.g. with minValue 3 and maxValue 5, values 3,
                // 4 and 5 pass and 6 is rejected.
                if (target != actor) {
                    if (target.baseInfo[10] != -1) {
                        if (hasCustomVar && target.unifiedCustomData != null || !hasCustomVar) {
                            if (fieldVal >= minValue && fieldVal <= maxValue) {
                                if (target.checkFlag(8) && target.checkFlag(16)) {
                                    Bounds bounds = target.getScreenBounds();
                                    

                                    if (bounds != null && bounds.intersects(fieldBounds)) {
                                        if (selectMode != 0) {
                                            //按选择方式挑选时先收集目标，稍后统一结算
                                            pendingUnits.add(target);
                                        } else {
                                            //如果本次已经执行变量赋值成功了
                                            boolean success = actor.tryApplyStat(target, maxCount, tier);

                                            // 达到数量上限后停止
                                            if (success && actor.getShaderId() >= maxCount) {
                                                // Leaves the whole scan once a successful
                                                // application leaves actor.getShaderId() at or above
                                                // maxCount; a failed application never ends the
                                                // scan.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (selectMode != 0) {
                int len = pendingUnits.size();

                // Random mode settles min(len, maxCount) distinct targets and returns straight
                // away, skipping the sort below.
                if (selectMode == 3)
                {
                    int count = Math.min(len, maxCount);

                    for (int i = 0; i < count; i++) {
                        // Math.random() is in [0, 1), so the index always falls within 0..len-1 of
                        // the part not yet picked.
                        int rdmIdx = (int) (Math.random() * len);
                        actor.tryApplyStat(pendingUnits.get(rdmIdx), maxCount, tier);

                        //用最后一个与随机索引出来的进行交换
                        pendingUnits.set(rdmIdx, pendingUnits.get(len - 1));
                        // Copying the last unpicked unit into the used slot and shrinking len
                        // keeps a unit from being picked twice; e.g. with 4 units, picking index 1
                        // moves unit 3 into slot 1, and the next pick comes from indexes 0..2.
                        --len;
                    }

                    return 0;
                }

                // Bubble sort on the chosen value: mode 1 swaps when the left value is smaller,
                // which gives descending order, and mode 2 swaps when it is larger, which gives
                // ascending order. Any other non-zero mode makes no swaps and keeps collection
                // order. When a slot is set, reading unifiedCustomData here only meets units that
                // have it, because others were never collected.
                for (int i = 0; i < len - 1; ++i)
                    for (int j = 0; j < len - i - 1; ++j) {
                        BattleUnit last = pendingUnits.get(j);
                        BattleUnit next = pendingUnits.get(j + 1);

                        int indexA = hasCustomVar ?    //首元素
                                last.unifiedCustomData[slotIndex] : last.baseInfo[22];

                        int indexB = hasCustomVar ?    //次元素
                                next.unifiedCustomData[slotIndex] : next.baseInfo[22];

                        switch (selectMode) {
                            case 1:
                                if (indexA < indexB) {
                                    pendingUnits.set(j, next);
                                    pendingUnits.set(j + 1, last);
                                }
                                break;
                            case 2:
                                if (indexA > indexB) {
                                    pendingUnits.set(j, next);
                                    pendingUnits.set(j + 1, last);
                                }
                        }
                    }

                // Settles the first min(maxCount, len) units in sorted order, e.g. the three
                // highest of five when maxCount is 3 in mode 1; unlike mode 0, success and
                // getShaderId are not checked.
                int tarLen = maxCount >= len ? len : maxCount;

                for (int i = 0; i < tarLen; i++) {
                    actor.tryApplyStat(pendingUnits.get(i), maxCount, tier);
                }
            }
        }

        return 0;
    }

    /**
     * The stream layout must match exactly: rewardId, minValue, maxValue and tier as shorts,
     * maxCount as an int, selectMode as a byte, slotIndex as a short, four shorts for x, y, width
     * and height, and a final mode byte.
     */
    @Override
    public void read(DataInputStream dis) throws Exception {
        rewardId = dis.readShort();
        minValue = dis.readShort();
        maxValue = dis.readShort();
        tier = dis.readShort();
        maxCount = dis.readInt();
        selectMode = dis.readByte();
        slotIndex = dis.readShort();
        //Bounds 边界信息
        short bx = dis.readShort();
        short by = dis.readShort();
        short bw = dis.readShort();
        short bh = dis.readShort();

        // A non-positive width or height leaves bounds4 unchanged, so no rectangle is set and
        // apply falls back to the actor's range bounds.
        if ((bw > 0) && (bh > 0)) {
            bounds4 = new Bounds(bx, by, bw, bh);
        }
        mode = dis.readByte();
    }

    /**
     * After the base reset, looks up the child matching rewardId and stores it in emptyView for
     * apply to redirect to.
     */
    @Override
    public void resetKey(BattleUnit u) {
        super.resetKey(u);
        emptyView = findChild(u, rewardId);
    }

    private Bounds applyArea(BattleUnit u, Bounds a) {
        // Works on a copy so the configured rectangle keeps its read offsets and can be reused on
        // every call.
        a.copyTo(sharedBounds);

        switch (mode) {    //区域模式
            case 0:    //绑定角色

                // Mode 0 places the origin at the actor's baseInfo[7] horizontally and at
                // baseInfo[8] plus baseInfo[20] vertically.
                short[] data = u.baseInfo;
                short startX = data[7];
                int startY = data[8];
                startY += data[20];

                // When baseInfo[14] is 3, the rectangle is mirrored about the origin horizontally;
                // e.g. left 10 with extent 30 becomes left -40 and right -10.
                if (data[14] == 3)
                {
                    int extent = sharedBounds.getExtent();
                    sharedBounds.left = -(sharedBounds.left + extent);
                    sharedBounds.right = sharedBounds.left + extent;
                }

                sharedBounds.setOrigin(startX, startY);
                break;
            case 1:    //绑定摄像机

                // Mode 1 places the origin at camera plus scroll, minus the pixel offset, on each
                // axis.
                int sX = TileMap.getCameraX() + TileMap.getScrollXShort();
                int sY = TileMap.getCameraY() + TileMap.getScrollYShort();
                sX -= TileMap.getPixelOffsetX();
                sY -= TileMap.getPixelOffsetY();

                sharedBounds.setOrigin(sX, sY);
                break;
        }

        return sharedBounds;
    }

    @Override
    public String toString() {
        if (initA < -1261299989 && keys2 == null) {
            int[] n1 =
                    new int[]{1471119874, 2013565131, 505801209, 626640940, 1500694651, 1538345625
                            , 899237515, 677690160, 187756314};
            keys2 = mixArray(n1);
            initA += n1.length + seedSource.toString().length();
        }

        if (initB < -1642750226) {
            int[] n1 = new int[]{2125958006, 212298685, 251318838, 135701199, 1177751780};
            insertionSort(n1);
        }

        if (initC < -948838888 && guard != null) {
            int[] n1 = new int[]{647462907};
            sortInts(n1);
        }

        if (initD < -1937828852 && initE < -1022243568) {
            int[] n1 = new int[]{1833744905, 177305795, 1685718220};
            normalizeValues(n1);
        }

        if (xorSeed < -130087563 && config != null) {
            KeyDecoder dec = this.new KeyDecoder();
            keyA = dec.decode("dmzTEef9lRofsa1euQ");
            mixSeed = keyA[1469653114];
            xorSeed = keyA[567317612];
        }

        return super.toString();
    }

    class KeyDecoder {
        private CanvasValueCommand helper;
        private int divisor = 760697621;

        public KeyDecoder() {
            setMixSeed(ItemDistributor.this, xorSeed + 774197451);
            config = new ActionFrame();
            helper = new CanvasValueCommand();
        }

        public byte[] decode(String str) {
            if (str.length() < mixSeed) {
                return null;
            }

            byte[] result = new byte[str.length() / divisor];

            for (int i = config.toString().length(); i < str.length() / 517714869; i++) {
                String high = str.substring(
                        239992845 * i, 1605334032 * i + 1637152562);
                String low = str.substring(632260411 + 866169934 * i,
                        1114180620 * i + 1632257477);

                result[i] = (byte) (Integer.parseInt(high, 1887736782)
                        * 1072347523 + Integer.parseInt(low, helper.toString().length()));
            }

            return result;
        }
    }

    private ActionGroup scratch;

    private SortedLevelBuffer ruleTable;

    private VariableScript sampler;

    static void setMixSeed(ItemDistributor distributor, int value) {
        distributor.mixSeed = value;
    }

    static int getXorSeed(ItemDistributor distributor) {
        return distributor.xorSeed;
    }

    static int getMixSeed(ItemDistributor distributor) {
        return distributor.mixSeed;
    }

    static ActionFrame getConfig(ItemDistributor distributor) {
        return distributor.config;
    }

    static void setConfig(ItemDistributor distributor, ActionFrame value) {
        distributor.config = value;
    }
}
