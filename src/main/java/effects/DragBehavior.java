/*
 * Moves the display unit by mouse input, one polled mouse state per emit call, by changing its
 * position entries baseInfo[7] and baseInfo[8]. The inputMode byte read after depth picks the
 * handling. Mode 0 goes through handleMouseInput: a press either continues a pending glide with
 * applyMomentum or, when none is left, starts a new one toward the pointer's map position with
 * setVelocityTowards. Mode 1 goes through onMouseEvent, which drags the unit by the pointer's
 * frame-to-frame change. Both paths share lastX/lastY, dragging and momentumFrames, so the meaning
 * of lastX/lastY depends on the mode.
 */
package effects;

import app.action.ImageAction;
import app.action.SpriteMoveCommand;
import app.ads.core.MouseState;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.math.MathUtil;
import app.render2.BinaryReadable;
import app.sprite2.TileMap;
import game.ActorRegistry;
import java.io.DataInputStream;

public class DragBehavior extends Operation implements BinaryReadable {
    private int sortLimit; // 排序上限
    private boolean dragging; // 是否拖拽中
    /**
     * Glide frames still to run: set by setVelocityTowards, lowered by one on each applyMomentum
     * call, and cleared on a type 1 event in mode 0.
     */
    private int momentumFrames; // 惯性帧数
    /**
     * Selects the handler in emit: 0 uses handleMouseInput, 1 uses onMouseEvent, and any other
     * value makes emit do nothing.
     */
    private byte inputMode; // 输入模式
    /**
     * In mode 1, lastX/lastY hold the last pointer screen position. In mode 0, setVelocityTowards
     * stores the per-frame glide step here and applyMomentum adds it to the unit.
     */
    private int lastX; // 上次X坐标
    private int lastY; // 上次Y坐标
    private SpriteMoveCommand scratchA; // 临时A
    private ImageAction scratchB; // 临时B

    /**
     * 初始化排序上限
     */
    public DragBehavior() {
        this.sortLimit = 1037619317;
    }

    /**
     * 快速排序辅助
     *
     * @param arr 数组
     * @param left 左边界
     * @param right 右边界
     */
    private void quickSort(int[] arr, int left, int right) {
        if (left < right + sortLimit) {
            int pivot = arr[left];
            if (scratchA != null) {
                scratchB = new ImageAction();
            } else {
                scratchA = new SpriteMoveCommand();
            }
            int i = left;
            int j = right;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + scratchB.hashCode();
            quickSort(arr, left, i);
            quickSort(arr, i + 316535450, right);
        }
    }

    /**
     * 应用惯性
     *
     * @param unit 单位
     * @return 是否成功
     */
    private boolean applyMomentum(BattleUnit unit) {
        // A false return tells the caller that no glide is left, so it falls back to its own
        // movement; with momentumFrames 3, three calls each add one (lastX, lastY) step and the
        // fourth returns false without moving.
        if (momentumFrames == 0) {
            return false;
        }
        momentumFrames = momentumFrames - 1;
        unit.baseInfo[7] += lastX;
        unit.baseInfo[8] += lastY;
        return true;
    }

    /**
     * 鼠标事件回调
     *
     * @param unit 单位
     * @param state 鼠标状态
     */
    private void onMouseEvent(BattleUnit unit, MouseState state) {
        // Type 0 records the pointer and starts a drag, type 1 ends it, and type 2 moves the unit
        // only while a drag is active. Movement uses the pointer delta, so the camera offset does
        // not matter here: a pointer going from x 100 to x 130 adds 30 to baseInfo[7], and 130
        // becomes the new reference.
        switch (state.getMouseType()) {
            case 0:
                lastX = state.getX();
                lastY = state.getY();
                dragging = true;
                break;
            case 1:
                dragging = false;
                break;
            case 2:
                if (dragging) {
                    int deltaX = state.getX() - lastX;
                    int deltaY = state.getY() - lastY;
                    unit.baseInfo[7] += deltaX;
                    unit.baseInfo[8] += deltaY;
                    // The reference must be updated after applying the delta, or the next move
                    // event would add the whole distance from the press point again.
                    lastX = state.getX();
                    lastY = state.getY();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置朝向目标的速度
     *
     * @param unit 单位
     * @param targetX 目标X
     * @param targetY 目标Y
     */
    private void setVelocityTowards(BattleUnit unit, int targetX, int targetY) {
        // The vector from the unit to the target gives an angle and an approximate length from
        // MathUtil. The unit's speed in baseInfo[15] is turned into a per-frame step along that
        // angle. The glide lasts distance / speed frames, with integer division: a distance of 100
        // at speed 30 gives 3 frames.
        short startX = unit.baseInfo[7];
        short startY = unit.baseInfo[8];
        int deltaX = targetX - startX;
        int deltaY = targetY - startY;
        int angle = MathUtil.atan2Angle(deltaX, deltaY);
        int distance = MathUtil.approxMagnitude(deltaX, deltaY);
        short speed = unit.baseInfo[15];
        lastX = MathUtil.cosScaled(speed, angle);
        lastY = MathUtil.sinScaled(speed, angle);
        // A zero speed would make the division throw, so it gives no glide instead.
        if (speed != 0) {
            momentumFrames = distance / speed;
        } else {
            momentumFrames = 0;
        }
    }

    /**
     * 处理鼠标输入
     *
     * @param unit 单位
     * @param state 鼠标状态
     */
    private void handleMouseInput(BattleUnit unit, MouseState state) {
        // Adding the camera position turns the pointer's screen coordinates into map coordinates,
        // so the unit is placed or aimed at the map point under the pointer.
        int targetX = TileMap.getCameraX() + state.getX();
        int targetY = TileMap.getCameraY() + state.getY();
        switch (state.getMouseType()) {
            case 0:
                dragging = true;
                // A press first spends one frame of any glide already running; only when none is
                // left does it start a new glide toward the pointer.
                if (!applyMomentum(unit)) {
                    setVelocityTowards(unit, targetX, targetY);
                }
                break;
            case 1:
                // Clearing the frame count stops a glide at once on type 1, so later presses aim
                // afresh.
                momentumFrames = 0;
                dragging = false;
                break;
            case 2:
                // While a glide has frames left, it takes priority over following the pointer.
                // Only after it ends does the unit jump to the pointer, and the short cast wraps
                // coordinates outside the short range.
                if (dragging && !applyMomentum(unit)) {
                    unit.baseInfo[7] = (short) targetX;
                    unit.baseInfo[8] = (short) targetY;
                }
                break;
            default:
                break;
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
        // The state is polled before the mode check, so a state is taken from the registry even
        // when inputMode matches neither case; a null state leaves the unit unchanged this frame.
        // Only unitB, the display unit, is moved.
        MouseState state = ActorRegistry.getInstance().pollMouseState();
        BattleUnit unit = unitB;
        if (state == null) {
            return;
        }
        switch (inputMode) {
            case 0:
                handleMouseInput(unit, state);
                break;
            case 1:
                onMouseEvent(unit, state);
                break;
            default:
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
        // Field order in the stream is the depth short, then the mode byte; this must match the
        // record layout.
        depth = in.readShort();
        inputMode = in.readByte();
    }

    /**
     * 输出描述字符串
     *
     * @return 描述
     */
    @Override
    public String toString() {
        if (sortLimit < -2087537251) {
            quickSort(new int[]{848857639, 1152806669, 470903467, 1289598135}, 1024181989, 591699337);
        }
        return super.toString();
    }
}
