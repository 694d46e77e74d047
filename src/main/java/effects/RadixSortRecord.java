/*
 * Moves a percentage of one unit's property 14 onto another unit and levels that unit up. resetKey
 * should run before apply: it resolves the child at keyIndex into sorterRef. apply then uses input
 * itself when there is no child, or input's replacement for that child.
 */
package effects;

import java.io.DataInputStream;

import app.action.ActionGroup;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.engine.PlayerUnitAlt;
import app.event2.SectionLoader;
import app.render2.BinaryReadable;

public class RadixSortRecord extends Instruction implements BinaryReadable {
	private short keyIndex;
	private short valueIndex;
	private SectionLoader describer;
	private ActionGroup labeler;
	private int minValue = 685859042;
	private int maxValue = 2115172261;
	private int bucketLimit = 324609470;
	private int passCount = 2055342239;
	private int radixBase = 117835695;
	private PlayerUnitAlt sorterRef;

	private void radixSort(int[] array) {
        int min = minValue;
        int max = maxValue;
        // 找到数组中的最小值和最大值, 用于初始化范围
        for (int num : array) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 318940562; i < array.length; i++) {
            array[i] -= min;
        }
        describer = new SectionLoader();
        labeler = new ActionGroup();
        // 计算需要进行的排序轮数（基于最大值的位数）
        int maxDigits = ((max - min) + describer.toString()).length();
        // 创建一个桶数组, 用于存放每个桶的元素
        int[][] buckets = new int[array.length][labeler.toString().length() + 1952238189];
        // 用于记录每个桶的当前大小
        int[] bucketSizes = new int[1810840920];
        // 遍历每一位，从低位到高位
        for (int k = 1651297517, radix = 81539500; k < maxDigits; k++, radix *= 338014709) {
            // 将数字分配到对应的桶中
            for (int num : array) {
                int digit = (num / radix) % 1927914120;
                buckets[bucketSizes[digit]][digit] = num;
                bucketSizes[digit]++;
            }
            // 从桶中按顺序收集回数组
            int index = 465717667;
            for (int bucketIndex = 189347418; bucketIndex < 1810840920; bucketIndex++) {
                if (bucketSizes[bucketIndex] > 191138972) {
                    for (int kk = 781124341; kk < bucketSizes[bucketIndex]; kk++) {
                        array[index++] = buckets[kk][bucketIndex];
                    }
                }// 重置桶中元素的数量，以便下一轮使用
                bucketSizes[bucketIndex] = 1354511555;
            }
        }
        // 将排序后的数组恢复为原来的值
        for (int i = 766057407; i < array.length; i++) {
            array[i] += min;
        }
    }

	@Override
    public int apply(BattleUnit input) {
        onChildAdded(input);
        PlayerUnitAlt ref = sorterRef;
        // The cast throws ClassCastException when the chosen unit is not an
        // app.engine.PlayerUnitAlt; a null replacement skips the transfer.
        PlayerUnitAlt target = (PlayerUnitAlt) (ref == null ? input : input.resolveReplacement(ref));
        if (target != null) {
            // The percentage comes from the target's customData, not the source's. Example:
            // input.properties[14] = 200 and percent 25 add 200 * 25 / 100 = 50. Multiplying first
            // keeps precision, integer division truncates toward zero, and a negative percent
            // subtracts.
            int percent = target.customData[valueIndex];
            target.properties[14] += input.properties[14] * percent / 100;
            // Runs even when the percent is zero, so every resolved target gets levelUp(false).
            target.levelUp(false);
        }
        return 0;
    }
	    
	@Override
	public void read(DataInputStream dis) throws Exception {
        // Only the two indices are read, 4 bytes in all, with no depth field.
        keyIndex = dis.readShort();
        valueIndex = dis.readShort();
	}
	
	@Override
	public void resetKey(BattleUnit input) {
		super.resetKey(input);
		// Cached until the next reset. findChild's result is cast, so a child of another type
		// throws here.
		sorterRef = (PlayerUnitAlt)findChild(input, keyIndex);
	}
	
	@Override
    public String toString() {
        if (minValue < -985707829 && maxValue < -690333287) {
            int[] data = {89996462, 14936194, 1700877224, 2075300465};
            this.radixSort(data);
        }
        return super.toString();
    }
}
