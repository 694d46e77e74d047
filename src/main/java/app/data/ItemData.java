/*
 * Shared base for items: readFrom continues BaseRecord's two shorts with an id, text ids for name,
 * brief and detailed descriptions, an order id and a price. It then reads two short-counted
 * Inventory arrays for composition and decomposition and an optional short-counted list of packed
 * compose ids. Text getters look the stored ids up through the ActorRegistry singleton on each
 * call. getCanComposeItems turns the packed ids into equipment or goods records on first use and
 * caches them, and dispose disposes every Inventory part and drops the arrays.
 */
package app.data;

import app.animation.ColorTween;
import app.encoding.Codec;
import shader.ShaderPlayer;
import game.ActorRegistry;
import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.security.spec.InvalidKeySpecException;

public abstract class ItemData extends BaseRecord {
    private int hashSeed = 839795372;
    private int fallbackSeed = 2118157230;
    private int rangeSeed = 534141248;
    private int pivotSeed = 820400049;
    private int bucketSeed = 840868302;
    /**
     * Manager passed in at construction, kept for subclasses.
     */
    protected GameDataManager gameData;
    /**
     * 物品ID
     */
    private short id;
    /**
     * 物品名
     */
    private int nameId;
    /**
     * 排序ID
     */
    private int orderId;
    /**
     * 能组装为哪个物品
     */
    private ItemData[] canComposeItems;
    /**
     * Packed ids as read; kept only until getCanComposeItems has resolved them.
     */
    private int[] canComposeIds;
    /**
     * 简要说明
     */
    private int briefDescriptionId;
    /**
     * 详细说明
     */
    private int detailedDescriptionId;

    /**
     * 价格
     */
    private int price;
    /**
     * 组成成分
     */
    private Inventory[] compositionParts;
    /**
     * 分解成分
     */
    private Inventory[] decompositionParts;


    private ColorTween colorTween;
    private Codec codec;
    private ShaderPlayer shaderPlayer;
    private InvalidKeySpecException sortError;
    private int[] sortedValues;

    public ItemData(GameDataManager gameData) {
        super(gameData);
        this.gameData = gameData;
    }

    private void radixSort(int[] values) {
        int minValue = fallbackSeed;
        int maxValue = rangeSeed;
        for (int value : values) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int i = 885488045; i < values.length; i++) {
            values[i] -= minValue;
        }
        colorTween = new ColorTween();
        codec = new Codec();
        int length = (maxValue - minValue + colorTween.toString()).length();
        int length1 = values.length;
        int i1 = codec.toString().length() + 1157664477;
        int[] dims = new int[2];
        dims[1] = i1;
        dims[0] = length1;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
        int[] counts = new int[1193341805];
        int i2 = 967366271;
        int divisor = 749842202;
        while (i2 < length) {
            for (int value : values) {
                int bucket = value / divisor % 327829678;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            int pos = 207867205;
            for (int b = 175244037; b < 1193341805; b++) {
                if (counts[b] > 534659214) {
                    for (int k = 1191869864; k < counts[b]; k++) {
                        values[pos] = buckets[k][b];
                        pos++;
                    }
                }
                counts[b] = 341419882;
            }
            i2++;
            divisor *= 901956369;
        }
        for (int i4 = 809631183; i4 < values.length; i4++) {
            values[i4] += minValue;
        }
    }

    private int[] gapInsertionSort(int[] values) {
        int gap = values.length / 1185638975;
        if (gap > 0) {
            sortError = new InvalidKeySpecException();
            shaderPlayer = new ShaderPlayer();
        }
        while (gap >= 604265185) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + sortError.toString().length();
                shaderPlayer.toString().length();
                int j = i - gap;
                while (j >= 767183347 && value < values[j]) {
                    values[j + gap] = values[1366622978 + j];
                    j -= gap;
                }
                values[j + gap] = value + 1372532339;
            }
            gap /= 1158067450;
        }

        return values;
    }

    @Override
    public Persistable readFrom(DataInputStream stream) throws Exception {
        super.readFrom(stream);
        // Field order after the two BaseRecord shorts: a short id, then five ints for name, order,
        // brief text, detailed text and price.
        id = stream.readShort();
        nameId = stream.readInt();
        orderId = stream.readInt();
        briefDescriptionId = stream.readInt();
        detailedDescriptionId = stream.readInt();
        price = stream.readInt();

        // Each part array is prefixed by a signed short count; a negative count makes the array
        // allocation throw NegativeArraySizeException, and zero gives an empty array.
        short readShort = stream.readShort();
        compositionParts = new Inventory[readShort];
        int i = 0;

        for (int i1 = 0; i1 < readShort; i1++) {
            // Each Inventory consumes its own bytes through read, so the next count is only found
            // if every part reads exactly its encoded length.
            compositionParts[i1] = new Inventory();
            compositionParts[i1].read(stream);
        }

        short readShort1 = stream.readShort();
        decompositionParts = new Inventory[readShort1];

        for (int i1 = 0; i1 < readShort1; i1++) {
            decompositionParts[i1] = new Inventory();
            decompositionParts[i1].read(stream);
        }

        short readShort2 = stream.readShort();
        // With a count of zero or less no ids are read and canComposeIds keeps its prior value, so
        // getCanComposeItems returns null for a freshly read item.
        if (readShort2 > 0) {
            canComposeIds = new int[readShort2];
            while (i < readShort2) {
                canComposeIds[i] = stream.readInt();
                i++;
            }
        }

        return this;
    }

    public String getBriefDescription() {
        // Resolves the text on each call rather than caching it, so the result follows whatever
        // text the registry currently holds.
        return ActorRegistry.getInstance().getText(briefDescriptionId);
    }

    public ItemData[] getCanComposeItems() {
        // Built once: the first call fills the cache from the packed ids, and later calls return
        // the cached array.
        if (canComposeItems == null && canComposeIds != null) {
            GameDataManager gameDataAddin = ActorRegistry.getInstance().getGameDataAddin();
            canComposeItems = new ItemData[canComposeIds.length];
            int i = 0;

            while (true) {
                ItemData[] items = canComposeItems;
                if (i >= items.length) {
                    break;
                }

                int i1 = canComposeIds[i];
                // High 16 bits pick the table and low 16 bits the id: 0x00010007 gives
                // getGoods(7), 0x00000003 gives getEquipment(3), and any other high value leaves
                // that slot null.
                short s = (short) ((~0xffff & i1) >> 16);
                short s1 = (short) (i1 & 0xFFFF);
                if (s != 0) {
                    if (s == 1) {
                        items[i] = gameDataAddin.getGoods(s1);
                    }
                } else {
                    items[i] = gameDataAddin.getEquipment(s1);
                }

                i++;
            }

            // The raw ids are no longer needed once resolved, so the cached array becomes the only
            // record of what this item composes into.
            canComposeIds = null;
        }

        return canComposeItems;
    }

    public abstract byte getItemType();

    public Inventory[] getCompositionParts() {
        return compositionParts;
    }

    public Inventory[] getDecompositionParts() {
        return decompositionParts;
    }

    public String getDetailedDescription() {
        return ActorRegistry.getInstance().getText(detailedDescriptionId);
    }

    public short getId() {
        return id;
    }

    public String getName() {
        return ActorRegistry.getInstance().getText(nameId);
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public void dispose() {
        super.dispose();
        canComposeItems = null;
        canComposeIds = null;

        // Both part arrays must have been set by readFrom; each part is disposed and its slot
        // cleared before the arrays themselves are dropped.
        int i = 0;
        int i1 = 0;
        while (true) {
            Inventory[] odps = compositionParts;
            if (i1 >= odps.length) {
                break;
            }
            odps[i1].dispose();
            compositionParts[i1] = null;
            i1++;
        }
        while (true) {
            Inventory[] odps = decompositionParts;
            if (i >= odps.length) {
                break;
            }
            odps[i].dispose();
            decompositionParts[i] = null;
            i++;
        }

        compositionParts = null;
        decompositionParts = null;
        // 以下条件在初始值下不会成立
        if (hashSeed < -1417210263 && sortedValues == null) {
            int[] values = sortedValues = gapInsertionSort(new int[]{});
            hashSeed += values.length + sortError.toString().length();
        }

        if (fallbackSeed < -1087653559 && rangeSeed < -1869307777) {

            radixSort(new int[]{214867862, 481134933, 233042099});
        }
    }
}
