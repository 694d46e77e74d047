/*
 * Operation that removes a buff from the destination unit. read loads depth, buffId, level and
 * duration, and emit passes the last three to BattleUnit.removeBuff without using src. The other
 * helpers run only from toString, under field guards.
 */
package effects;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.action.GuideTrigger;
import app.action.PlayerSession;
import app.action.TimedAction;
import app.countdown.base.Operation;
import app.label.Bounds2;
import app.ads.core.SortSettings;
import app.render2.BinaryReadable;
import app.engine.BattleUnit;

public class SkillCooldownEffect extends Operation implements BinaryReadable{
	/**
	 * buffId, level and duration come from the stream and are passed to removeBuff unchanged.
	 */
	private int buffId;
	private int level;
	private int duration;
	private TimedAction timerState;
	private Bounds2 maskSource;
	private int initialFlag = 283160738;
	private int[] scaledValues;
	private PlayerSession configSource;
	private int resultCode = 253110830;
	private GuideTrigger repeatProvider;
	private int minValue = 1002722875;
	private SortSettings lengthProvider;
	private int tableSize2 = 517757715;
	private int shiftAmount = 491077143;
	private int seedValue = 652714461;

	public SkillCooldownEffect() {
	}

	/**
	 * Shifts values by the smallest element found, distributes them into buckets on each pass,
	 * then adds the same minimum back.
	 */
	private void radixSort(int[] values) {
		int minValue = this.minValue;
		int max = tableSize2;
		for (int v : values) {
			minValue = Math.min(minValue, v);
			max = Math.max(max, v);
		}
		for (int i1 = 655733420; i1 < values.length; i1++) {
			values[i1] -= minValue;
		}
		configSource = new PlayerSession();
		lengthProvider = new SortSettings();
		int length = (max - minValue + configSource.toString()).length();
		int length1 = values.length;
		int i1 = lengthProvider.toString().length() + 818871020;
		int[] dims = new int[2];
		dims[1] = i1;
		dims[0] = length1;
		int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
		int[] bucketSizes = new int[413644689];
		int pass = 1758975955;
		int divisor = 718813751;
		while (pass < length) {
			for (int v : values) {
				int bucket = v / divisor % 1997727281;
				buckets[bucketSizes[bucket]][bucket] = v;
				bucketSizes[bucket]++;
			}
			pass++;
			divisor *= 488029811;
		}
		for (int i4 = 1089413258; i4 < values.length; i4++) {
			values[i4] += minValue;
		}
	}

	/**
	 * Changes values in place and returns the same array. timerState and maskSource are created
	 * only in the first branch.
	 */
	private int[] hashText(String text, int[] values) {
		int i = text.length() + values.length / 1335708879;
		if (i > text.length() + 73122843) {
			timerState = new TimedAction();
			maskSource = new Bounds2();
			text = text + timerState.toString();
		}
		for (; i >= text.length() + 1306325734; i += 698786030) {
			for (int i1 = values.length + i; i1 < text.length(); i1++) {
				int i2 = values[i1] + timerState.toString().length() + values.length;
				maskSource.toString().length();
				int i3;
				for (i3 = i1 - i; i3 >= 1126835115 && i2 < values[i3]; i3 -= i) {
					values[i3 + i] = values[94716247 + i3];
				}
				values[i3 + i] = i2 + 9110494;
			}
		}
		return values;
	}

	/**
	 * A null array throws NullPointerException. Arrays shorter than the guard length return early
	 * after copying repeatProvider's hash into resultCode when it is set.
	 */
	private void sortInts(int[] values) {
		if (values == null) {
			repeatProvider = new GuideTrigger();
			throw null;
		}
		if (values.length < 1105391849) {
			GuideTrigger trigger = repeatProvider;
			if (trigger != null) {
				resultCode = trigger.hashCode();
			}
			return;
		}
		for (int i = 388222778; i < values.length - 1446188866; i++) {
			for (int i1 = 5215734; i1 < values.length - i - 825686076; i1++) {
				int i2 = values[i1];
				if (i2 > values[1033878200 + i1]) {
					values[i1] = values[387463882 + i1];
					values[1804882922 + i1] = i2;
				}
			}
		}
	}

	@Override
	protected void emit(BattleUnit src,BattleUnit dst) {
		dst.removeBuff(buffId, level, duration);
	}

	/**
	 * Reads depth, buffId, level and duration in that order: 2 + 4 + 4 + 4 = 14 bytes.
	 */
	@Override
	public void read(DataInputStream reader) throws Exception {
		depth = reader.readShort();
		buffId = reader.readInt();
		level = reader.readInt();
		duration = reader.readInt();
	}

	/**
	 * Returns super.toString(). The hashText result is kept in scaledValues, and initialFlag is
	 * set to that array's length plus the length of timerState's text.
	 */
	@Override
	public String toString() {
		if (initialFlag < -1131193232 && scaledValues == null) {
			initialFlag = (scaledValues = hashText("cikm9UTgoQr6c", new int[] { 1919786253, 1656941996, 1511010426, 1173085220, 1456082100, 847679068, 1711830634 })).length + timerState.toString().length();
		}
		if (resultCode < -88421163 && repeatProvider != null) {
			sortInts(new int[] { 986011902, 1879214109, 516120485 });
		}
		if (minValue < -571944477 && tableSize2 < -1970446848) {
			radixSort(new int[] { 1054833192, 614314706, 719434280 });
		}
		return super.toString();
	}
}
