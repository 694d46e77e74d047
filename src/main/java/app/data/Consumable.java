/*
 * Consumable item data: readFrom continues ItemData's record with 39 property ints, a flags short,
 * user and recipient animation ids, an affect-target byte and an affect-time short, in that order.
 * The three permission checks each test one mask of the flags short through
 * EventCommands.hasFlags. count is runtime state that is never read from the stream, and
 * getItemType reports 1, the same high-half code that ItemData.getCanComposeItems resolves through
 * getGoods.
 */
package app.data;

import app.event.EventCommands;
import app.path.Path;
import game.unit.Scene;
import java.io.DataInputStream;

/**
 * 消耗品
 */
public final class Consumable extends ItemData {
    private int sortSeed = 1503436068;
    private int seedA = 1154804810;
    private int seedB = 1214795195;
    private int seedC = 1474745199;
    private int seedD = 2044213952;
    private Scene scene;
    private Path path;
    private int[] sortedIds;

    /**
     * 标识
     */
    private short flags;
    /**
     * 数据
     */
    private int[] propertyDatas = new int[39];
    /**
     * 使用者动画ID
     */
    private short userAnimationId;
    /**
     * 接受着动画ID
     */
    private short recipientAnimationId;
    /**
     * 影响对象
     */
    private byte affectActor;

    private short affectTime;

    /**
     * Held count; only setCount writes it, never readFrom.
     */
    private int count;

    protected Consumable(GameDataManager gameData) {
        super(gameData);
    }

    private int[] gapInsertionSort(int[] values) {
        int gap = values.length / 1019246510;
        if (gap > 0) {
            scene = new Scene();
            path = new Path();
        }
        while (gap >= 1440477946) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + scene.toString().length();
                path.toString().length();
                int j = i - gap;
                while (j >= 1157220479 && value < values[j]) {
                    values[j + gap] = values[1037096848 + j];
                    j -= gap;
                }
                values[j + gap] = value + 304682332;
            }
            gap /= 1655544859;
        }

        return values;
    }

    /**
     * 是否可以丢弃
     *
     * @return 是否可以丢弃
     */
    public boolean canDrop() {
        // Drop uses mask 4, sell mask 2 and use mask 1, so the three permissions are independent
        // parts of the single flags value.
        return EventCommands.hasFlags(flags, 4);
    }

    /**
     * 是否可以出售
     *
     * @return 是否可以出售
     */
    public boolean canSell() {
        return EventCommands.hasFlags(flags, 2);
    }

    /**
     * 是否可以使用
     *
     * @return 是否可以使用
     */
    public boolean canUse() {
        return EventCommands.hasFlags(flags, 1);
    }

    @Override
    public Persistable readFrom(DataInputStream stream) throws Exception {
        super.readFrom(stream);
        // Reads exactly as many ints as the array holds (39), so the stream must carry all 39
        // before the flags short.
        for (int i = 0; i < propertyDatas.length; i++) {
            propertyDatas[i] = stream.readInt();
        }

        flags = stream.readShort();
        userAnimationId = stream.readShort();
        recipientAnimationId = stream.readShort();
        affectActor = stream.readByte();
        affectTime = stream.readShort();

        return this;
    }

    public void setCount(int count) {
        // Negative input is clamped: setCount(-3) stores 0, setCount(5) stores 5.
        this.count = count < 0 ? 0 : count;
    }

    public byte getAffectActor() {
        return affectActor;
    }

    public short getAffectTime() {
        return affectTime;
    }

    public int getCount() {
        return count;
    }

    public int[] getPropertyDatas() {
        // Returns the internal array itself, so changes made by a caller affect this item; after
        // dispose it is null.
        return propertyDatas;
    }

    public short getRecipientAnimationID() {
        return recipientAnimationId;
    }

    public short getUserAnimationID() {
        return userAnimationId;
    }

    @Override
    public byte getItemType() {
        // Type code 1 marks a consumable; Equipment reports 0.
        return 1;
    }

    @Override
    public void dispose() {
        super.dispose();
        propertyDatas = null;
    }

    @Override
    public String toString() {
        if (sortSeed < -1460389948 && sortedIds == null) {
            int[] values = gapInsertionSort(new int[]{});
            sortedIds = values;
            sortSeed += values.length + scene.toString().length();
        }
        return super.toString();
    }
}
