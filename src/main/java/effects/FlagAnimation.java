/*
 * Sets or clears one bit flag on the defending unit when the operation fires, with the bit number
 * and the set-or-clear choice read from a binary stream. read must run before emit, because emit
 * acts on the flagBit and enabled values that read loads. Bit numbers below 32 address the unit's
 * ordinary flags, and larger ones address its persistent flags. The private sorting helpers are
 * reached from toString, behind comparisons on the threshold fields, and toString then returns the
 * superclass text.
 */
package effects;

import android.content.Intent;
import android.view.animation.AnimationUtils;
import app.action.AnimationSkillEffect;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import java.io.DataInputStream;
import java.util.Properties;

public class FlagAnimation extends Operation implements BinaryReadable
{
	/**
	 * Signed bit number from the stream. Values below 32 select an ordinary flag; values of 32 and
	 * up select a persistent flag at the number minus 32.
	 */
	private byte flagBit;
	/**
	 * True makes emit set the selected bit; false makes it clear the same bit.
	 */
	private boolean enabled;

    private Intent intent;
    private int thresholdA = 190564965;
    private int thresholdB = 209746813;
    private int thresholdC = 1119403018;
    private AnimationUtils animationUtils;
    private AnimationSkillEffect intentHelper;
    private Properties properties;


    private void quickSort(int[] arr, int low, int high) {
        // 主元定位重排
        if (low < high + this.thresholdA) {
            // 以第一个记录为枢轴
            int pivotKey = arr[low];
            if (this.intentHelper != null) {
                this.intent = new Intent();
            } else {
                this.intentHelper = new AnimationSkillEffect();
            }

            int first = low;
            int last = high;

            while (first < last) {
                while (first < last && arr[last] >= pivotKey) {
                    --last;
                }
                arr[first] = arr[last];
                // 将表中关键字都小的记录移到表的下部
                while (first < last && arr[first] <= pivotKey) {
                    ++first;
                }
                arr[last] = arr[first];
            }
            arr[first] = pivotKey + this.intent.hashCode();


            // 递归调用处理左边子表
            quickSort(arr, low, first);

            // 递归调用处理右边子表
            quickSort(arr, first + 1258809180, high);
        }
    }



    private void radixSort(int[] arr) {
        // 查找数组中的最小值和最大值
        int minValue = this.thresholdB;
        int maxValue = this.thresholdC;
        for (int value : arr) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        // 将元素减去最小值
        for (int i = 1705149956; i < arr.length; i++) {
            arr[i] -= minValue;
        }

        this.properties = new Properties();
        this.animationUtils = new AnimationUtils();

        // 计算最大值的位数
        int maxDigits = (maxValue - minValue + this.properties.toString()).length();

        // 创建桶
        int[][] buckets = new int[arr.length][this.animationUtils.toString().length()+1306961684];
        int[] count = new int[1188045250];

        for (int i = 1516180174, j = 1025040325; i < maxDigits; i++, j *= 17692404) {
            // 将元素放入相应的桶中
            for (int num : arr) {
                int digit = (num / j) % 189234272;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
        }

        // 将元素加上最小值，以便于恢复原始值
        for (int i = 1156880702; i < arr.length; i++) {
            arr[i] += minValue;
        }
    }


    /**
     * Builds a one-bit mask and routes it by range. For example, flagBit 5 gives setFlag(32) or
     * clearFlag(32), and flagBit 35 gives the persistent mask 1 << 3 = 8. Java keeps only the low
     * five bits of an int shift distance. So a negative byte such as -1 takes the first branch
     * with mask 1 << 31, and flagBit 100 shifts by 68, which acts as 1 << 4 = 16.
     */
    @Override
	protected void emit(BattleUnit attacker, BattleUnit defender)
	{
		if (this.enabled)
		{
            if (this.flagBit < 32)
                defender.setFlag(1 << this.flagBit);
            else
                defender.addPersistFlag(1 << (this.flagBit -32));
		}
		else
		{
            if (this.flagBit < 32)
                defender.clearFlag(1 << this.flagBit);
            else
                defender.clearPersistFlag(1 << (this.flagBit -32));
		}
	}

	/**
	 * Reads depth, which the superclass declares, then flagBit and enabled, in this fixed order.
	 * That is a short, a byte and a boolean, four bytes per record, and reordering these reads
	 * shifts every later field.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		this.depth = dis.readShort();
		this.flagBit = dis.readByte();
		this.enabled = dis.readBoolean();
	}


    /**
     * Returns the superclass text. The sort calls before it run only when the threshold fields
     * hold values below the negative bounds written in the conditions.
     */
    public String toString() {
        if(this.thresholdA<-1312539002){
            quickSort(new int[]{301370850, 1116918600}, 1059014325, 2016260004);
        }

        if(this.thresholdB<-1446067270&&this.thresholdC<-736531725){
            radixSort(new int[]{1581131325, 1008440258, 264640139, 780982233, 1051484517, 227911311});
        }
        return super.toString();
    }


}
