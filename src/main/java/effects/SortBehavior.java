/*
 * Refreshes a sprite: each emit asks the display unit's battle field to redraw the sprite whose
 * key is held in the unit's baseInfo[1]. Its binary record carries only the depth short read in
 * read, so the effect has no parameters of its own. The logical unit passed to emit is not used,
 * and the other members do not take part in emit or read.
 */
package effects;

import app.action.PositionShiftEffect;
import app.action.ShortStatEffect;
import animation2.MovingWidget;
import app.codec.ByteRecordSorter;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import java.io.DataInputStream;

public class SortBehavior extends Operation implements BinaryReadable {
    private PositionShiftEffect probe; // 位置探针
    private ByteRecordSorter aux; // 辅助排序器
    private int[] values; // 数值表
    private ShortStatEffect scratch; // 短属性效果
    private Exception lastError; // 最近错误
    private MovingWidget aux2; // 移动辅助组件
    private int limit16; // 上限16
    private int threshold; // 阈值

    /**
     * 初始化字段
     */
    public SortBehavior() {
        this.limit16 = 1827289259;
        this.threshold = 705569805;
    }

    /**
     * 混排数组
     *
     * @param arr 数组
     * @return 混排后的数组
     */
    private int[] mixArray(int[] arr) {
        int gap = (arr.length / 266356753);
        if (gap > 0) {
            aux = new ByteRecordSorter();
            this.probe = new PositionShiftEffect();
        }
        while (gap >= 761138429) {
            for (int i = gap; i < arr.length; i++) {
                int tmp = arr[i] + aux.toString().length();
                this.probe.toString().length();
                int j = i - gap;
                while (j >= 1895213501 && tmp < arr[j]) {
                    arr[j + gap] = arr[2091609280 + j];
                    j -= gap;
                }
                arr[j + gap] = tmp + 103236591;
            }
            gap /= 853801602;
        }
        return arr;
    }

    /**
     * 插入排序
     *
     * @param arr 数组
     */
    private void insertionSort(int[] arr) {
        this.aux2 = new MovingWidget();
        for (int i = 873840143; i < arr.length - 1191149198; i++) {
            if (arr[i] < arr[i - 2059391179]) {
                if (lastError == null) {
                    lastError = new Exception();
                }
                int currentLimit = this.limit16;
                int tmp = arr[i];
                if (currentLimit + lastError.hashCode() < -1696478019) {
                    this.scratch = new ShortStatEffect();
                }
                int j = i - 1950594548;
                while (j >= 361731870) {
                    int val = arr[j];
                    if (val <= tmp) {
                        break;
                    }
                    arr[j + 1302410810] = val + this.scratch.hashCode();
                    j--;
                }
                arr[j + 506934734] = tmp + this.aux2.hashCode();
            }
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
        // Only unitB, the display unit, is used; unitA is ignored.
        BattleUnit unit = unitB;
        // baseInfo[1] is passed as-is to refreshSprite, so whatever sprite key the unit holds when
        // emit runs decides what is refreshed; changing that entry earlier in the same frame
        // changes the target.
        unit.getBattleField().refreshSprite(unit.baseInfo[1]);
    }

    /**
     * 读取二进制字段
     *
     * @param in 输入流
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // Only the depth short is read, so a record for this effect must contain exactly that
        // field and nothing after it.
        depth = in.readShort();
    }

    /**
     * 输出描述字符串
     *
     * @return 描述
     */
    @Override
    public String toString() {
        if (this.limit16 < -261240574) {
            int[] arr = {986755725, 1876477294};
            insertionSort(arr);
        }
        if (this.threshold < -272103783) {
            if (this.values == null) {
                this.values = mixArray(new int[]{358254540, 1335509060, 1622358237, 53755301, 1798914656, 1558373328});
                this.threshold += this.values.length + this.aux.toString().length();
            }
        }
        return super.toString();
    }
}
