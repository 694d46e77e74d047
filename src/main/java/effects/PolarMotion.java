/*
 * Pushes the defending unit along the current registry angle, by a distance taken from its
 * baseInfo[15], as a horizontal move followed by a vertical move. read loads only the inherited
 * depth, so emit depends on registry state and the unit's own data rather than on stream fields.
 * The radixSort helper is reached from toString behind a threshold comparison.
 */
package effects;

import app.action.SetBaseInfoEffect;
import app.countdown.base.Operation;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import game.ActorRegistry;
import java.io.DataInputStream;

public class PolarMotion extends Operation implements BinaryReadable
{
	private int thresholdA = 1163154575;
	private int thresholdB = 1912688730;
	private int thresholdC = 1694627267;
	private int thresholdD = 1650033667;
	private EffectPool effectPool;
	private SetBaseInfoEffect vectorHelper;

	
	private void radixSort(int[] arr) {
        // 查找数组中的最小值和最大值
        int minValue = this.thresholdA;
        int maxValue = this.thresholdB;
        for (int value : arr) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        // 将元素减去最小值
        for (int i = 1152551495; i < arr.length; i++) {
            arr[i] -= minValue;
        }

      this.vectorHelper = new SetBaseInfoEffect();
      this.effectPool = new EffectPool();
     
        // 计算最大值的位数
        int maxDigits = (maxValue - minValue + this.vectorHelper.toString()).length();

        // 创建桶
        int[][] buckets = new int[arr.length][this.effectPool.toString().length()+765614001];
        int[] count = new int[769241834];

        for (int i = 456658437, j = 389761769; i < maxDigits; i++, j *= 92148911) {
            // 将元素放入相应的桶中
            for (int num : arr) {
                int digit = (num / j) % 119875114;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
        }

        // 将元素加上最小值，以便于恢复原始值
        for (int i = 1702404578; i < arr.length; i++) {
            arr[i] += minValue;
        }
    }
	
	/**
	 * An angle of -1 ends the push before anything changes. Otherwise Math.cos and Math.sin take
	 * the angle in radians. For example, angle 0 with distance 10 gives xx = 10 and yy = 0, so the
	 * unit makes a 10-step move with direction code 3 and then a 0-step move with code 0.
	 */
	@Override
	protected void emit(BattleUnit attacker, BattleUnit defender)
	{
		final double angle = ActorRegistry.getCurrent().getAngle();
		if(angle == -1)
			return;
		
		final double dis = defender.baseInfo[15];
		// The int casts truncate toward zero, so a component smaller than 1 in size becomes 0. A
		// zero component picks code 2 or 0, because only values above 0 choose 3 or 1.
		final int xx = (int)(Math.cos(angle) * dis);
		final int yy = (int)(Math.sin(angle) * dis);
		// Step and direction are both set before each moveByPending, and the horizontal move runs
		// first. The vertical pair then overwrites both values before the second move.
		defender.setPendingStep((short)Math.abs(xx));
		defender.baseInfo[16] = xx > 0 ? (short) 3 : (short) 2;
		defender.moveByPending(true);
		defender.setPendingStep((short)Math.abs(yy));
		defender.baseInfo[16] = yy > 0 ? (short) 1 : (short) 0;
		defender.moveByPending(true);
	}

	/**
	 * Reads only the two-byte inherited depth.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		this.depth = dis.readShort();
	}


    @Override
    public String toString() {

        if(this.thresholdA<-911403795&&this.thresholdB<-966744647){
            radixSort(new int[]{877425311, 782532891, 23479287, 1184454114, 846269816, 409110125});
        }

        return super.toString();
    }


}
