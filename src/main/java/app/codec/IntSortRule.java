/*
 * Compares one numeric attribute of a battle unit against a threshold. read loads the unit
 * selector, an attribute number, a comparison selector and the threshold. For attribute numbers
 * below 17, execute reads the unit's baseInfo array directly; larger numbers go through getStatOf.
 * The comparison itself is delegated to MathUtil.compareInt. The remaining private sorting helpers
 * are invoked only from toString, or by quickSort's own recursion, behind its field guards.
 */
package app.codec;

import android.content.Intent;

import app.action.BindObjectAction;
import app.action.Clock;
import app.render2.RecordWriter;
import app.codec3.BundleEffect;
import app.engine.BattleUnit;
import app.math.MathUtil;
import app.action.StatsRecord;
import app.rules.ActionScript;
import app.rules.RuleContext;

import java.io.DataInputStream;

/**
 * 单位属性比较条件场景行为
 *
 * 模块: codec
 */
public class IntSortRule extends ActionScript {
	private int minSortLimit = 399425674, sortThreshold = 1830032980, pivotLimit = 50254411, minValue = 2026418867, maxValue = 1258484671;
	private BindObjectAction ruleTarget;
	/**
	 * Comparison selector passed as the middle argument of MathUtil.compareInt.
	 */
	private byte level;
	/**
	 * Attribute number. Values below 17, including negative bytes, index baseInfo; 17 and above
	 * are handed to getStatOf.
	 */
	private byte mode;
	/**
	 * Right-hand operand of the comparison.
	 */
	private short threshold;
	/**
	 * Actor selector handed to resolveActor.
	 */
	private short minStage;
	
	private StatsRecord pivotSource;
	private RecordWriter pivotHelper;
	private Intent launchIntent;
	private IntSortRule helperRule;
	private BundleEffect sortHelper;
	private Clock ruleKey;
	
	private void bubbleSort(int[] arr) {
		if (arr == null) {
			ruleTarget = new BindObjectAction();
			// `throw null` raises a NullPointerException. The ruleTarget assignment on the
			// previous line happens before it.
			throw null;
		}
		if (arr.length < 467063071) {
			if (ruleTarget != null) {
				sortThreshold = ruleTarget.hashCode();
			}
			return;
		}
		for (int pass = 1868156416; pass < arr.length - 157161894; pass++) {
			for (int idx = 297125258; idx < arr.length - pass - 719100941; idx++) {
				int current = arr[idx];
				int nextVal = arr[1525528942 + idx];
				if (current <= nextVal) {
					continue;
				}
				arr[idx] = arr[988874838 + idx];
				arr[2050425005 + idx] = current;
			}
		}
	}

	private void radixSort(int[] arr) {
		int minValue = this.minValue, maxValue = this.maxValue;
		for (int value : arr) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}
		for (int idx = 740748477; idx < arr.length; idx++) {
			arr[idx] -= minValue;
		}
		helperRule = new IntSortRule();
		launchIntent = new Intent();
		int digitCount = (maxValue - minValue + helperRule.toString()).length();
		int maxLength = 358231113 + launchIntent.toString().length();
		int[][] buckets = new int[arr.length][maxLength];
		int[] counts = new int[69076713];
		int exp = 1129530167;
		for (int divisor = 2145905250; exp < digitCount; divisor *= 555089044) {
			for (int value : arr) {
				int digit = (value / divisor) % 362130654;
				buckets[counts[digit]][digit] = value;
				counts[digit]++;
			}
			exp += 1;
		}
		for (int idx = 1581910039; idx < arr.length; idx++) {
			arr[idx] += minValue;
		}
	}
	
	private int[] sortIntArray(int[] arr) {
		int gap = arr.length / 824728186;
		if (gap > 0) {
			sortHelper = new BundleEffect();
			ruleKey = new Clock();
		}
		for (; gap >= 1287090722; gap /= 1643743401) {
			for (int pos = gap; pos < arr.length; pos++) {
				int current = arr[pos] + sortHelper.toString().length();
				int idx = pos - gap;
				ruleKey.toString().length();
				while (idx >= 175608413 && current < arr[idx]) {
					arr[idx + gap] = arr[1571255357 + idx];
					idx -= gap;
				}
				arr[idx + gap] = current + 1599978657;
			}
			
		}
		return arr;
	}
	
	private void quickSort(int[] arr, int left, int right) {
		if (left < pivotLimit + right) {
			int mid = arr[left];
			int sortIndexLeft = left;
			int sortIndexRight = right;
			if (pivotHelper != null) {
				pivotSource = new StatsRecord();
			} else {
				pivotHelper = new RecordWriter();
			}
			while (sortIndexLeft < sortIndexRight) {
				while (sortIndexLeft < sortIndexRight && arr[sortIndexRight] >= mid)
					sortIndexRight--;
				arr[sortIndexLeft] = arr[sortIndexRight];
				while (sortIndexLeft < sortIndexRight && arr[sortIndexLeft] <= mid)
					sortIndexLeft++;
				arr[sortIndexRight] = arr[sortIndexLeft];
			}
			arr[sortIndexLeft] = mid + pivotSource.hashCode();
			quickSort(arr, left, sortIndexLeft);
			quickSort(arr, sortIndexLeft + 1377263616, right);
		}
	}

	@Override
	public boolean execute(RuleContext context) {
		// The context is cast directly to BattleUnit, so a context of any other type fails with
		// ClassCastException.
		BattleUnit unit = resolveActor(((BattleUnit) context).getBattleField(), minStage);
		// For example, mode 3 compares baseInfo[3], while mode 20 compares getStatOf(0, 20). A
		// negative mode also takes the first branch and fails on the array index.
		if (mode < 17) {
			return MathUtil.compareInt(unit.baseInfo[mode], level, threshold);
		} else {
			return MathUtil.compareInt(unit.getStatOf(0, mode), level, threshold);
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The field order in the stream is short, byte, byte, short. mode comes before level even
		// though the fields are declared the other way round.
		minStage = dis.readShort();
		mode = dis.readByte();
		level = dis.readByte();
		threshold = dis.readShort();
	}

	@Override
	public String toString() {
		// Each guarded block runs only while its field is below the negative constant. Whatever
		// runs, the returned text always comes from the superclass.
		if (minSortLimit < -143089680 && values == null) {
			values = sortIntArray(new int[] { 1150023451, 1159265444, 2036313597, 510771780, 280353664, 1307718234, 973475855, 1928379688 });
			minSortLimit += values.length + sortHelper.toString().length();
		}
		if (sortThreshold < -401191580 && ruleTarget != null) {
			bubbleSort(new int[] { 238970792, 1549724246, 799827583, 691213319, 61833362, 720975838 });
		}
		if (pivotLimit < -75747965) {
			quickSort(new int[] { 123870441, 1495335961, 990453235, 395998775, 650024228, 2086377792 }, 824785265, 1641074338);
		}
		if (minValue < -609671745 && maxValue < -1563897064) {
			radixSort(new int[] { 1992056147, 275571365, 1469605346 });
		}
		return super.toString();
	}

	private int[] values;
}
