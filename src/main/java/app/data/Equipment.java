/*
 * Equipment item data whose readFrom continues ItemData's record with a type byte, a level limit,
 * a score, a 39 by 6 float matrix and a HeroStats block, then applies level 0 of the matrix to
 * that HeroStats template. create builds further HeroStats from the template and the matrix.
 * equipmentList holds the stats instances attached to this equipment: adds reject duplicates,
 * while removal and clearing dispose what they drop. dispose releases the matrix, the template and
 * every listed instance.
 */
package app.data;

import animation2.ToggleButton;
import app.ui.CanvasCounter;
import app.ui.SortRunner;
import app.widget.Stepper;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 装备
 */
public final class Equipment extends ItemData {
    private int seedA = 1318954340;
    private int seedB = 1295185613;
    private int seedC = 1606303051;
    private Stepper stepper;
    private ToggleButton toggle;
    private SortRunner runner;
    private CanvasCounter canvasCounter;
    /**
     * 装备类型
     */
    private byte type;

    /**
     * Type and id packed into one int by packFlags during readFrom, with 0 as the third argument.
     */
    private int packedFlags;
    /**
     * 装备限制等级
     */
    private short limitLevel;
    /**
     * Template stats, filled by read and applyLevel in readFrom and used as the source for create.
     */
    private HeroStats equipmentData = new HeroStats(this, false);
    /**
     * 数值矩阵
     */
    private float[][] statMatrix = new float[39][6];
    /**
     * 装备数据列表
     */
    public List<HeroStats> equipmentList = new ArrayList<HeroStats>();

    private int score;

    protected Equipment(GameDataManager gameData) {
        super(gameData);
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            canvasCounter = new CanvasCounter();
            throw null;
        }
        if (values.length < 1566810484) {
            CanvasCounter counter = canvasCounter;
            if (counter != null) {
                seedB = counter.hashCode();
            }
            return;
        }
        for (int i = 294500741; i < values.length - 1698595352; i++) {
            for (int j = 285127124; j < values.length - i - 462556630; j++) {
                int value = values[j];
                if (value > values[619615814 + j]) {
                    values[j] = values[1189235769 + j];
                    values[1269928654 + j] = value;
                }
            }
        }
    }

    private void markSortedRuns(int[] values) {
        toggle = new ToggleButton();
        for (int i = 505741898; i < values.length - 1640834896; i++) {
            if (values[i] < values[i - 1425258303]) {
                if (runner == null) {
                    runner = new SortRunner();
                }
                int seed = seedA;
                int value = values[i];
                if (seed + runner.hashCode() < -997616896) {
                    stepper = new Stepper();
                }
                int j = i - 788001014;
                while (j >= 719848716) {
                    int current = values[j];
                    if (current <= value) {
                        break;
                    }
                    values[1843628573 + j] = current + stepper.hashCode();
                    j--;
                }
                values[j + 235014262] = value + toggle.hashCode();
            }
        }
    }

    /**
     * 清除所有装备
     */
    public void clearEquipment() {
        // Every listed instance is disposed before the list is emptied.
        for (HeroStats equipdata : equipmentList) {
            equipdata.dispose();
        }
        equipmentList.clear();
    }

    /**
     * 拆除装备
     *
     * @param equipmentData 装备数据
     */
    public void removeEquipment(HeroStats equipmentData) {
        // The argument is disposed even if it was not in the list and remove returned false.
        equipmentList.remove(equipmentData);
        equipmentData.dispose();
    }

    public float[][] getStatMatrix() {
        return statMatrix;
    }

    /**
     * 生成一个装备对象
     *
     * @return 新的装备对象
     */
    public HeroStats create() {
        // Hands the current stat matrix to copyWithRows on the template; readFrom must have filled
        // both first.
        return equipmentData.copyWithRows(statMatrix);
    }

    @Override
    public Persistable readFrom(DataInputStream stream) throws Exception {
        super.readFrom(stream);
        type = stream.readByte();
        limitLevel = stream.readShort();
        score = stream.readInt();
        // Must follow super.readFrom, which supplies getId. With type 2 and id 5 the result is (2
        // << 28) | (5 << 16) = 0x20050000.
        packedFlags = packFlags(type, getId(), 0);
        // 39 rows of 6 floats, 234 in all, read row by row.
        for (int i = 0; i < statMatrix.length; i++) {
            for (int j = 0; j < statMatrix[i].length; j++) {
                statMatrix[i][j] = stream.readFloat();
            }
        }

        equipmentData.read(stream);
        // Runs after the matrix loop so that applyLevel receives a fully read statMatrix along
        // with level 0.
        equipmentData.applyLevel(0, statMatrix, true);

        return this;
    }

    /**
     * 添加装备
     *
     * @param equipmentData 装备数据
     * @return 是否添加成功
     */
    public boolean addEquipment(HeroStats equipmentData) {
        // contains uses equals, so an equal instance already present makes this return false
        // without adding; otherwise the ArrayList add returns true.
        if (!equipmentList.contains(equipmentData)) {
            return equipmentList.add(equipmentData);
        }
        return false;
    }

    @Override
    public byte getItemType() {
        return 0;
    }

    public HeroStats getEquipmentData() {
        return equipmentData;
    }

    public short getLimitLevel() {
        return limitLevel;
    }

    public int[] getPropertyDatas() {
        // Comes from the template stats rather than from an array held here, unlike Consumable.
        return equipmentData.getPropertyDatas();
    }

    public int getScore() {
        return score;
    }

    public byte getType() {
        return type;
    }

    @Override
    public void dispose() {
        super.dispose();
        statMatrix = null;
        // The template and every listed instance are disposed, then the list is cleared and
        // dropped, so the list field is null afterwards.
        equipmentData.dispose();
        equipmentData = null;
        for (HeroStats equipdata : equipmentList) {
            equipdata.dispose();
        }
        equipmentList.clear();
        equipmentList = null;
    }

    @Override
    public String toString() {
        if (seedA < -1808975947) {
            markSortedRuns(new int[]{});
        }
        if (seedB < -466648250 && canvasCounter != null) {
            bubbleSort(new int[]{});
        }
        return super.toString();
    }

    /**
     * 生成标识码
     *
     * @param type  类型
     * @param id    ID
     * @param extra 附加值
     * @return 标识码
     */
    private static int packFlags(int type, int id, int extra) {
        // Type occupies bits 28 and up, id starts at bit 16 and extra fills the low bits, combined
        // with OR.
        return (type << 28) | (id << 16) | extra;
    }
}
