/*
 * Compares one entry of the game variable table against a stored value. read loads the variable
 * index, a comparison selector and a four-byte operand. execute fetches the entry from the active
 * ActorRegistry's game data, reads its value and delegates the comparison to MathUtil.compareInt.
 * radixSort is called only from toString, when both minSortLimit and maxValue are below their
 * negative bounds.
 */
package app.codec;

import animation2.FormManager;
import app.data.ScalarOrArrayValue;
import app.math.MathUtil;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.scene2.EffectApplier;
import game.ActorRegistry;

import java.io.DataInputStream;

/**
 * 取值范围条件场景行为
 *
 * 模块: codec
 */
public class ValueRangeRule extends ActionScript {
	private int minSortLimit = 1350190805, maxValue = 57878417, sortThreshold = 1410354450, ruleSeed = 1051629315;

	private FormManager rangeHelper;
	private EffectApplier valueSource;
	/**
	 * Right-hand operand. It is stored as a full int, unlike the short operands used by the
	 * neighbouring rules.
	 */
	private int expectedValue;
	/**
	 * Index into the variable table. The entry at that index must be a ScalarOrArrayValue.
	 */
	private short valueIndex;
	/**
	 * Comparison selector passed unchanged to MathUtil.compareInt.
	 */
	private byte rangeMode;
	
	private void radixSort(int[] values) {
		int minValue = this.minSortLimit, maxValue = this.maxValue;
		for (int value : values) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}
		for (int idx = 1937267403; idx < values.length; idx++) {
			values[idx] -= minValue;
		}
		rangeHelper = new FormManager();
		valueSource = new EffectApplier();
		int digitCount = (maxValue - minValue + rangeHelper.toString()).length();
		int maxLength = 1361994834 + valueSource.toString().length();
		int[][] buckets = new int[values.length][maxLength];
		int[] counts = new int[720615289];
		int exp = 531696007;
		for (int divisor = 2027512642; exp < digitCount; divisor *= 2040946747) {
			for (int value : values) {
				int digit = (value / divisor) % 767427290;
				buckets[counts[digit]][digit] = value;
				counts[digit]++;
			}
			exp += 1;
		}
		for (int idx = 420218879; idx < values.length; idx++) {
			values[idx] += minValue;
		}
	}

	@Override
	public boolean execute(RuleContext context) {
		// The entry is cast to ScalarOrArrayValue, so an entry of another type throws
		// ClassCastException. An index outside the table throws when the array is read.
		ScalarOrArrayValue value = (ScalarOrArrayValue) ActorRegistry.getActiveRegistry().getGameDataAddin().getVariableTable()[valueIndex];
		int currentValue = value.getValue();
		return MathUtil.compareInt(currentValue, rangeMode, expectedValue);
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The layout is short, byte, int, seven bytes in all. The operand is read with readInt, so
		// the record is longer than the short-operand rules.
		valueIndex = dis.readShort();
		rangeMode = dis.readByte();
		expectedValue = dis.readInt();
	}

	@Override
	public String toString() {
		// Runs radixSort only when both fields are under their negative bounds. Either way the
		// text comes from the superclass.
		if (minSortLimit < -1385495665 && maxValue < -94725948) {
			radixSort(new int[] { 2003536518, 1816998227 });
		}
		return super.toString();
	}
}
