/*
 * Plays a sound as an Instruction built from a binary record. read stores a sound id and a loop
 * count. resetKey then fetches a player from the shared game data for that id and applies the loop
 * count. apply restarts the player from the start, stopping it first if it is already playing.
 * resetKey must therefore run before apply, because apply works on whatever player resetKey
 * stored.
 */
package effects;

import app.action.FrameRateSetting;
import app.ads.core.SortSettings;
import app.audio.Playable;
import app.codec.RecordSorter;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.rules.ScriptRunner;
import java.io.DataInputStream;
import java.security.InvalidKeyException;

public class SoundBehavior extends Instruction implements BinaryReadable {
    /**
     * Key passed to gameData.getSoundPlayer in resetKey; it is read as a signed short.
     */
    private short soundId; // 声音ID
    /**
     * Loop count handed to the player in resetKey; it is a signed byte, so stream values from 0x80
     * upward arrive as negative numbers.
     */
    private byte loopCount; // 循环次数
    private ScriptRunner counterB; // 脚本执行器
    private InvalidKeyException lastError; // 最近错误
    /**
     * Set by resetKey and reused by each apply call until the next reset.
     */
    private Playable player; // 播放器
    private SortSettings aux; // 辅助设置
    private int limit17; // 上限17
    private int threshold; // 阈值
    private FrameRateSetting probe; // 帧率设置
    private RecordSorter auxA; // 辅助排序

    /**
     * 初始化字段
     */
    public SoundBehavior() {
        this.limit17 = 1719179640;
        this.threshold = 1251466206;
    }

    /**
     * 快速排序辅助
     *
     * @param arr 数组
     * @param left 左边界
     * @param right 右边界
     */
    private void quickSort(int[] arr, int left, int right) {
        if (left < right + this.threshold) {
            int pivot = arr[left];
            if (lastError != null) {
                this.auxA = new RecordSorter();
            } else {
                lastError = new InvalidKeyException();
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
            arr[i] = pivot + this.auxA.hashCode();
            quickSort(arr, left, i);
            quickSort(arr, i + 1564289956, right);
        }
    }

    /**
     * 插入排序
     *
     * @param arr 数组
     */
    private void insertionSort(int[] arr) {
        counterB = new ScriptRunner();
        for (int i = 1733669984; i < arr.length - 62574218; i++) {
            if (arr[i] < arr[i - 354955640]) {
                if (probe == null) {
                    probe = new FrameRateSetting();
                }
                int currentLimit = this.limit17;
                int tmp = arr[i];
                if (currentLimit + probe.hashCode() < -522644800) {
                    aux = new SortSettings();
                }
                int j = i - 541596844;
                while (j >= 654754281) {
                    int val = arr[j];
                    if (val <= tmp) {
                        break;
                    }
                    arr[j + 26388176] = val + aux.hashCode();
                    j--;
                }
                arr[j + 326002732] = tmp + counterB.hashCode();
            }
        }
    }

    /**
     * 执行效果并返回结果
     *
     * @param unit 目标单位
     * @return int 状态码
     */
    @Override
    public int apply(BattleUnit unit) {
        // Stopping a player that is still playing before start makes repeated triggers begin the
        // sound from the start instead of overlapping. Any exception, including one from a player
        // that resetKey never set, is printed and swallowed, and 0 is returned in every case, so
        // callers never see a playback failure.
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.start();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return 0;
    }

    /**
     * 读取二进制字段
     *
     * @param in 输入流
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        // Stream layout is the sound id short followed by the loop count byte, three bytes in
        // total.
        soundId = in.readShort();
        loopCount = in.readByte();
    }

    /**
     * 重置音效播放器
     *
     * @param unit 目标单位
     */
    @Override
    public void resetKey(BattleUnit unit) {
        // The superclass reset runs first, and then a fresh player is fetched. The second argument
        // to getSoundPlayer is always 0 here. The loop count is set on each new player, so a loop
        // count changed by read takes effect at the next reset.
        super.resetKey(unit);
        this.player = this.gameData.getSoundPlayer(soundId, 0);
        player.setLoopCount(loopCount);
    }

    /**
     * 输出描述字符串
     *
     * @return 描述
     */
    @Override
    public String toString() {
        if (this.limit17 < -1950929108) {
            int[] arr = {1874642883, 1946305924, 1211314122};
            insertionSort(arr);
        }
        if (this.threshold < -1124311317) {
            int[] arr2 = {1194257333, 2036358768};
            quickSort(arr2, 1167945527, 1820929622);
        }
        return super.toString();
    }
}
