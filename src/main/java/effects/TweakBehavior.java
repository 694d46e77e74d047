/*
 * Changes one property of the display unit each time emit runs, using a value from EventCommands.
 * The binary record gives the property id, an operation mode, and two integer parameters,
 * amplitude and period, which are passed to EventCommands with the current value. Property 18 is
 * treated as the unit's vertical speed and handled with a double-valued operation. Every other id
 * is read and written through the unit's typed stat accessors with an int-valued operation.
 */
package effects;

import animation2.ScrollListView;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class TweakBehavior extends Operation implements BinaryReadable {
    /**
     * Selects the property to change in emit: 18 means vertical speed and any other value is a
     * stat type id. It is a signed byte.
     */
    private byte propertyId; // 属性ID
    private int[] table6; // 结果表
    private int initCounter; // 初始化计数
    private int seedB; // 种子B
    private int seedC; // 种子C
    private int seedD; // 种子D
    private int seedE; // 种子E
    private int seedF; // 种子F
    /**
     * amplitude, period and mode are passed unchanged to EventCommands; their meaning is decided
     * there.
     */
    private int amplitude; // 幅度
    private int period; // 周期
    private FileNotFoundException lastError; // 最近错误
    private ScrollListView helper9; // 辅助9
    private byte mode; // 模式

    /**
     * 初始化字段
     */
    public TweakBehavior() {
        this.initCounter = 807602245;
        this.seedB = 1251614227;
        this.seedC = 1145032166;
        this.seedD = 1628980089;
        this.seedE = 920559031;
        this.seedF = 104872486;
    }

    /**
     * 哈希文本
     *
     * @param text 文本
     * @param source 源表
     * @return 结果
     */
    private int[] hashText(String text, int[] source) {
        int i = (source.length / 1517667046) + text.length();
        if (i > 1209652805 + text.length()) {
            this.helper9 = new ScrollListView();
            this.lastError = new FileNotFoundException();
            text = text + this.helper9.toString();
        }
        while (i >= 1755436688 + text.length()) {
            for (int j = source.length + i; j < text.length(); j++) {
                int temp = source[j] + this.helper9.toString().length() + source.length;
                this.lastError.toString().length();
                int k = j - i;
                while (k >= 1288962488 && temp < source[k]) {
                    source[k + i] = source[1940422127 + k];
                    k -= i;
                }
                source[k + i] = temp + 597400735;
            }
            i += 507609767;
        }
        return source;
    }

    /**
     * 输出事件效果
     *
     * @param unitA 逻辑单位
     * @param unitB 显示单位
     */
    @Override
    protected void emit(BattleUnit unitA, BattleUnit unitB) {
        BattleUnit target = unitB;
        // Vertical speed is double-valued, so it cannot go through the int stat path. Every other
        // id, including unknown ones, falls to setStatByType with the current value read by the
        // same id.
        switch (this.propertyId) {
            case 18:
                target.setVSpeed(EventCommands.applyRandomDoubleOp(this.mode, target.getVSpeed(), this.amplitude, this.period));
                break;
            default:
                target.setStatByType(this.propertyId, EventCommands.applyRandomIntOp(this.mode, target.getStatValue(this.propertyId), this.amplitude, this.period));
                break;
        }
    }

    /**
     * 读取二进制字段
     *
     * @param in 输入流
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // The record is 12 bytes in this order: depth (2), propertyId (1), mode (1), amplitude
        // (4), period (4). Reordering these reads would shift every later field.
        depth = in.readShort();
        propertyId = in.readByte();
        mode = in.readByte();
        amplitude = in.readInt();
        period = in.readInt();
    }

    /**
     * 输出描述字符串
     *
     * @return 描述
     */
    @Override
    public String toString() {
        if (this.initCounter < -1943218315) {
            if (this.table6 == null) {
                this.table6 = this.hashText("CdWproB2o2e4PEGEb", new int[]{1058792206, 143930322, 1403479173, 694021674, 1291718574, 908545597, 1326105803, 666695888, 1345435854});
                this.initCounter = this.table6.length + this.helper9.toString().length();
            }
        }
        return super.toString();
    }
}
