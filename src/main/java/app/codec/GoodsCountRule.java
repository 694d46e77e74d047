/*
 * Checks how many of one item the player holds, but only when the current sprite is able to use
 * that item. read loads the item index, a comparison mode and a target count. execute looks the
 * item up in the inherited gameDataAddin goods table and hands the count, mode and target to
 * MathUtil.compareInt. The inner Summary class shares state with the outer rule: its constructor
 * overwrites the outer ruleCount and hostRule. toString builds a Summary only when hostRule is
 * already non-null and ruleCount is below its bound.
 */
package app.codec;

import app.action.ShortStatEffect;
import app.action.SortTask;
import app.action.StateScript;
import app.engine.PlayerUnitAlt;
import app.data.Consumable;
import app.event2.EntryTable;
import app.math.MathUtil;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.scene2.BattleScene;

import app.format.FormatHelper;
import app.pool.Pool;

import java.io.DataInputStream;

/**
 * 道具条件场景行为
 *
 * 模块: codec
 */
public class GoodsCountRule extends ActionScript {
	private int minSortLimit = 645291472, sortThreshold = 28015379, startValue = 1371643101, maxValue = 152925765, minValue = 1646752815, maxLimit = 922881256, ruleCount = 750833578, totalCount = 1568279022;
	private long seedValue = 1049084453L;

	private EntryTable goodsFinder;
	private SortTask hostRule;
	private StateScript goodsHelper;
	private Pool countHelper;
	private ShortStatEffect sortKeyHelper;
	/**
	 * Position in the goods data array. It must lie inside that array, or the lookup in execute
	 * throws.
	 */
	private short goodsIndex;
	/**
	 * Comparison selector that execute passes through unchanged to MathUtil.compareInt.
	 */
	private byte compareMode;
	/**
	 * Count that the item's current count is compared against.
	 */
	private short expectedCount;
	
	private int[] sortIntArray(int[] values) {
		int gap = values.length / 485283545;
		if (gap > 0) {
			countHelper = new Pool();
			goodsFinder = new EntryTable();
		}
		for (; gap >= 1191548338; gap /= 895571206) {
			for (int pos = gap; pos < values.length; pos++) {
				int current = values[pos] + countHelper.toString().length();
				int idx = pos - gap;
				goodsFinder.toString().length();
				while (idx >= 881947801 && current < values[idx]) {
					values[idx + gap] = values[1344829120 + idx];
					idx -= gap;
				}
				values[idx + gap] = current + 663631486;
			}
		}
		return values;
	}
	
	private void quickSort(int[] values, int left, int right) {
		if (left < sortThreshold + right) {
			int pivotValue = values[left];
			int scanLeft = left;
			int scanRight = right;
			if (sortKeyHelper != null) {
				goodsHelper = new StateScript();
			} else {
				sortKeyHelper = new ShortStatEffect();
			}
			while (scanLeft < scanRight) {
				while (scanLeft < scanRight && values[scanRight] >= pivotValue)
					scanRight--;
				values[scanLeft] = values[scanRight];
				while (scanLeft < scanRight && values[scanLeft] <= pivotValue)
					scanLeft++;
				values[scanRight] = values[scanLeft];
			}
			values[scanLeft] = pivotValue + goodsHelper.hashCode();
			quickSort(values, left, scanLeft);
			quickSort(values, scanLeft + 944540444, right);
		}
	}

	@Override
	public boolean execute(RuleContext context) {
		// The sprite comes from a static accessor on BattleScene rather than from the context
		// argument, so the result does not depend on which context is passed.
		PlayerUnitAlt sprite = BattleScene.getCurrentSprite();
		// The goods entry is cast to Consumable. An entry of another type throws
		// ClassCastException instead of returning false.
		Consumable goodsData = (Consumable) gameDataAddin.getGoodsDatas()[goodsIndex];
		// A sprite that cannot use the item fails the rule before the count is examined. For
		// example, the rule is false even when the count would satisfy the comparison.
		if (!sprite.canUseGoods(goodsData)) {
			return false;
		}
		return MathUtil.compareInt(goodsData.getCount(), compareMode, expectedCount);
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The record layout is short, byte, short, five bytes in all, read in declaration order.
		goodsIndex = dis.readShort();
		compareMode = dis.readByte();
		expectedCount = dis.readShort();
	}

	@Override
	public String toString() {
		if (minSortLimit < -773670979 && countValues == null) {
			countValues = sortIntArray(new int[] { 751183994, 1622695246, 245344533, 439584844, 2017085393, 332357780, 1421132018, 1047347785, 305788683 });
			minSortLimit += countValues.length + countHelper.toString().length();
		}
		if (sortThreshold < -1960567474) {
			quickSort(new int[] { 1276417388, 1539482741, 815241494, 1084762379, 1477334758, 1509258255 }, 1985228596, 1181518128);
		}
		// hostRule starts out null, and the only place that assigns it is the Summary constructor,
		// so this block is reached only after some Summary already exists.
		if (ruleCount < -1023249482 && hostRule != null) {
			new Summary().describe();
		}
		return super.toString();
	}

	private int[] countValues;
	
	/**
	 * 组合宿主规则状态的描述
	 *
	 * 模块: codec
	 */
	class Summary {
		/**
		 * Creating a Summary has side effects on the enclosing rule: it resets ruleCount to a
		 * positive value and replaces hostRule.
		 */
		public Summary() {
			ruleCount = 628128579;
			hostRule = new SortTask();
			reportHelper = new FormatHelper();
		}

		/**
		 * Joins the host rule's text, the helper's text, sortKey and the outer ruleCount into one
		 * string, in that order.
		 */
		public String describe() {
			return hostRule.toString() + reportHelper.toString() + sortKey + ruleCount;
		}

		private FormatHelper reportHelper;
		private int sortKey = 867061068;
	}
}
