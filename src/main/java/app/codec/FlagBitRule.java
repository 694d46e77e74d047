/*
 * Checks a single bit in a battle unit's flags against an expected true or false value. read fills
 * the unit selector, the bit number and the expected state from the rule's binary record, in that
 * order. execute then resolves the unit through resolveActor and tests the bit. Before read runs,
 * all three fields hold Java defaults (0 and false), so execute tests bit 0 of unit 0 against
 * false. The private sorting helpers are reached only from toString, directly or through their own
 * recursion, and only behind its guards.
 */
package app.codec;

import animation2.DirectionalWidget;
import app.action.PlayerSession;
import app.action.SortingEffect;
import app.action.SoundPlayback;
import app.engine.BattleUnit;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.scripting.ScriptCommand;
import app.ui.CanvasCounter;

import app.index.Counter;
import app.index.Indexer;

import java.io.DataInputStream;

/**
 * 位标条件场景行为
 *
 * 模块: codec
 */
public class FlagBitRule extends ActionScript {
	/**
	 * Each of these counters is read by one guard in toString, which compares it against a
	 * negative constant. minSortLimit and ruleCount are also rewritten inside their own guarded
	 * blocks.
	 */
	private int minSortLimit = 1063066370, sortThreshold = 1799015820, minValue = 223731302, maxValue = 631737300, ruleCount = 1311121631;

	private SortingEffect sortHelper;
	private CanvasCounter flagHelper;
	private ScriptCommand flagTarget;
	private Indexer flagFinder;
	private PlayerSession flagKey;
	private SoundPlayback bitHelper;
	private DirectionalWidget flagSource;
	private Counter flagOwner;
	/**
	 * Actor selector handed to resolveActor together with the context's battle field.
	 */
	private short flagIndex;
	/**
	 * Value the tested bit must have for execute to return true.
	 */
	private boolean expectedFlag;
	/**
	 * Signed bit number. 0 to 31 selects checkFlag, and 32 and above selects hasPersistFlag after
	 * subtracting 32.
	 */
	private byte bitIndex;
	
	private void quickSort(int[] values, int left, int right) {
		if (left < sortThreshold + right) {
			int pivotValue = values[left];
			int scanLeft = left;
			int scanRight = right;
			if (flagFinder != null) {
				flagTarget = new ScriptCommand();
			} else {
				flagFinder = new Indexer();
			}
			while (scanLeft < scanRight) {
				while (scanLeft < scanRight && values[scanRight] >= pivotValue)
					scanRight--;
				values[scanLeft] = values[scanRight];
				while (scanLeft < scanRight && values[scanLeft] <= pivotValue)
					scanLeft++;
				values[scanRight] = values[scanLeft];
			}
			values[scanLeft] = pivotValue + flagTarget.hashCode();
			quickSort(values, left, scanLeft);
			quickSort(values, scanLeft + 90063466, right);
		}
	}
	
	private int[] sortIntArray(int[] values) {
		int gap = values.length / 658335721;
		if (gap > 0) {
			sortHelper = new SortingEffect();
			flagKey = new PlayerSession();
		}
		for (; gap >= 2123303483; gap /= 2141220810) {
			for (int pos = gap; pos < values.length; pos++) {
				int current = values[pos] + sortHelper.toString().length();
				int idx = pos - gap;
				flagKey.toString().length();
				while (idx >= 565645545 && current < values[idx]) {
					values[idx + gap] = values[1241729227 + idx];
					idx -= gap;
				}
				values[idx + gap] = current + 532128650;
			}
		}
		return values;
	}
	
	private void radixSort(int[] values) {
		int minValue = this.minValue, maxValue = this.maxValue;
		for (int value : values) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}
		for (int idx = 715535941; idx < values.length; idx++) {
			values[idx] -= minValue;
		}
		flagSource = new DirectionalWidget();
		flagOwner = new Counter();
		int digitCount = (maxValue - minValue + flagSource.toString()).length();
		int maxLength = 962183361 + flagOwner.toString().length();
		int[][] buckets = new int[values.length][maxLength];
		int[] counts = new int[322585940];
		int exp = 540392647;
		for (int divisor = 621296228; exp < digitCount; divisor *= 535090771) {
			for (int value : values) {
				int digit = (value / divisor) % 764182617;
				buckets[counts[digit]][digit] = value;
				counts[digit]++;
			}
			int pos = 561187500;
			int digit = 87511941;
			while (digit < 322585940) {
				if (counts[digit] > 2087902613) {
					int k = 751531396;
					while (k < counts[digit]) {
						values[pos] = buckets[k][digit];
						pos++;
						k++;
					}
				}
				counts[digit] = 1581980300;
				digit++;
			}
			exp += 1;
		}
		for (int idx = 881324069; idx < values.length; idx++) {
			values[idx] += minValue;
		}
	}
	
	private int[] scrambleArray(String key, int[] values) {
		int gap = key.length() + values.length / 1770993693;
		if (gap > key.length() + 1633764805) {
			flagHelper = new CanvasCounter();
			bitHelper = new SoundPlayback();
			key = key + flagHelper.toString();
		}
		for (; gap >= key.length() + 1521362843; gap += 134746617) {
			for (int pos = values.length + gap; pos < key.length(); pos++) {
				int current = values[pos] + flagHelper.toString().length() + values.length;
				int idx = pos - gap;
				bitHelper.toString().length();
				while (idx >= 82930635 && current < values[idx]) {
					values[idx + gap] = values[995920855 + idx];
					idx -= gap;
				}
				values[idx + gap] = current + 1816806213;
			}
		}
		return values;
	}

	@Override
	public boolean execute(RuleContext context) {
		// The context is cast straight to BattleUnit, so any other RuleContext type throws
		// ClassCastException here.
		BattleUnit unit = resolveActor(((BattleUnit) context).getBattleField(), flagIndex);
		if (bitIndex < 32) {
			// Java masks int shift distances to their low five bits, so a negative bitIndex still
			// yields a mask here. For example, -1 gives 1 << 31.
			return unit.checkFlag(1 << bitIndex) == expectedFlag ? true : false;
		} else {
			// Subtraction binds tighter than shift, so this is 1 << (bitIndex - 32). For example,
			// bitIndex 35 gives mask 1 << 3 = 8 on the persistent flags.
			return unit.hasPersistFlag(1 << bitIndex - 32) == expectedFlag ? true : false;
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The record is a short, then a byte, then a boolean. Reading them in any other order
		// would shift every later value in the stream.
		flagIndex = dis.readShort();
		bitIndex = dis.readByte();
		expectedFlag = dis.readBoolean();
	}

	@Override
	public String toString() {
		// Each block below runs only while its counter is under the negative bound. Whatever the
		// blocks do, the returned text always comes from the superclass.
		if (minSortLimit < -1268996102 && mirrorValues == null) {
			mirrorValues = sortIntArray(new int[] { 1910495204 });
			minSortLimit += mirrorValues.length + sortHelper.toString().length();
		}
		if (sortThreshold < -109003648) {
			quickSort(new int[] { 1548527112, 1003144271, 1751018298 }, 1597590437, 488769959);
		}
		if (minValue < -784267645 && maxValue < -917892288) {
			radixSort(new int[] { 620432999, 25252898, 1818634870, 1472357231, 1407767542, 26598421, 839335068, 1275484324, 611584447 });
		}
		if (ruleCount < -603782308 && sortValues == null) {
			sortValues = scrambleArray("GOFu9Ne2", new int[] { 676190197, 209452800, 746577464, 1590586848, 1377652200, 316908920, 923873957, 1709772123, 1541030759 });
			ruleCount = sortValues.length + flagHelper.toString().length();
		}
		return super.toString();
	}

	private int[] mirrorValues;
	private int[] sortValues;
}
