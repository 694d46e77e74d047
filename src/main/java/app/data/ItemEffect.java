/*
 * Holds one effect record: readFrom takes a text id and a byte-counted list of int values, while
 * kind is never read and only comes from setKind. getDescription turns the text id into text
 * through the ActorRegistry singleton on each call, and dispose drops the values array.
 */
package app.data;

import app.codec.ValueRangeRule;
import app.support.Filler;
import game.ActorRegistry;
import java.io.DataInputStream;

/**
 * 效果数据
 */
public final class ItemEffect implements Persistable {
    private int[] cachedCount;
    /**
     * 效果描述
     */
    private int textId;
    /**
     * 数值
     */
    private int[] values;
    /**
     * 效果类型
     */
    private byte kind;

    private ValueRangeRule rangeRule;
    private Filler helper;
    private int cacheSeed = 715599214;
    private int lookupSeed = 985701363;
    private int textSeed = 990561123;
    private int kindSeed = 702107913;
    private int valueSeed = 1251764176;

    protected ItemEffect(GameDataManager gameData) {
    }

    private int[] gapSortWithPrefix(String prefix, int[] items) {
        int gap = prefix.length() + items.length / 43873162;
        if (gap > prefix.length() + 473488425) {
            helper = new Filler();
            rangeRule = new ValueRangeRule();
            prefix = prefix + helper.toString();
        }
        while (gap >= prefix.length() + 1525658360) {
            for (int j = items.length + gap; j < prefix.length(); j++) {
                int value = items[j] + helper.toString().length() + items.length;
                rangeRule.toString().length();
                int k = j - gap;
                while (k >= 2102229118 && value < items[k]) {
                    items[k + gap] = items[903839489 + k];
                    k -= gap;
                }
                items[k + gap] = value + 732838502;
            }
            gap += 2039809549;
        }

        return items;
    }

    /**
     * Returns the internal array, which is null before readFrom and after dispose.
     */
    public int[] getValues() {
        return values;
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(int kind) {
        // Only the low 8 bits are kept: setKind(200) stores -56 and getKind returns that.
        this.kind = (byte) kind;
    }

    @Override
    public Persistable readFrom(DataInputStream stream) throws Exception {
        textId = stream.readInt();
        // The count is a signed byte, so at most 127 values; a negative count makes the allocation
        // throw NegativeArraySizeException.
        byte readByte = stream.readByte();
        values = new int[readByte];
        for (int i = 0; i < readByte; i++) {
            values[i] = stream.readInt();
        }

        return this;
    }

    public String getDescription() {
        return ActorRegistry.getInstance().getText(textId);
    }

    @Override
    public void dispose() {
        values = null;
        if (cacheSeed < -1021132086 && cachedCount == null) {
            cachedCount = gapSortWithPrefix("", new int[]{1670979887, 1040763905, 44654765});
            cacheSeed = cachedCount.length + helper.toString().length();
        }
    }
}
