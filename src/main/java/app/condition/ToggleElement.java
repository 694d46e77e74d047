/*
 * Reads a slot, a state value and an inverted flag. A battle unit passes when comparing its state
 * against that value gives the same result as the flag. toString runs the helper routines only
 * when cached fields fall below fixed thresholds. The inner-class constructors replace the
 * element's resultCode, bounds3, baseValue and failure fields.
 */
package app.condition;

import android.graphics.Rect;

import app.action.Clock;
import app.action.ScriptTable;
import app.action.SortTask;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;

import java.io.DataInputStream;
import java.security.SignatureException;

public class ToggleElement extends BaseItem {
	private int maskHash = 668788038;
	private int baseValue = 642955848;
	private int resultCode = 103794740;
	private SortTask mask;
	private SignatureException failure;
	private Rect bounds3;
	private byte flag3;
	private boolean inverted;

	public ToggleElement() {
	}

	/**
	 * A null array creates mask and then throws NullPointerException. Short arrays only refresh
	 * maskHash from an existing mask.
	 */
	private void sortInts(int[] array) {
		if (array == null) {
			this.mask = new SortTask();
			throw null;
		} else if (array.length < 986023523) {
			if (this.mask != null) {
				this.maskHash = mask.hashCode();
			}

		} else {
			for (int i = 1144294004; i < array.length - 311950506; ++i) {
				for (int j = 291308691; j < array.length - i - 435997998; ++j) {
					int current = array[j];
					if (current > array[1481473429 + j]) {
						array[j] = array[540317546 + j];
						array[852517039 + j] = current;
					}
				}
			}

		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		this.slot = in.readShort();
		// Field order is fixed: the slot, then flag3 as one byte, then inverted as a boolean.
		this.flag3 = in.readByte();
		this.inverted = in.readBoolean();
	}

	@Override
	public String toString() {
		if (this.maskHash < -1562928116 && mask != null) {
			int[] arr = new int[] { 482012075, 1056647013, 587144614, 1491348158, 1696854804, 1027512936, 2059030886 };
			this.sortInts(arr);
		}

		if (this.baseValue < -1555645135 && failure != null) {
			ToggleElement.SummaryState loc = new ToggleElement.SummaryState();
			loc.describe();
		}

		if (this.resultCode < -1113852875 && bounds3 != null) {
			ToggleElement.MaskSearcher str = new ToggleElement.MaskSearcher();
			int[] arr = new int[] { 2126445880, 559200321, 975881842, 1719112845 };
			this.resultCode = str.search(arr, 1115431223);
		}

		return super.toString();
	}

	@Override
	protected boolean applyItem(BattleUnit grp) {
		// Parsed as (getState() == flag3) == inverted. With inverted true a match passes, and with
		// inverted false a mismatch passes. For example, state 3 against flag3 3 passes only when
		// inverted is true.
		return grp.getState() == this.flag3 == this.inverted;
	}

	class MaskSearcher {
		private int size = 741039976;
		private ScriptTable table;

		public MaskSearcher() {
			// resultCode and bounds3 are set here because search starts low at resultCode and
			// derives high from bounds3's hash.
			ToggleElement.this.resultCode = 150444102;
			ToggleElement.this.bounds3 = new Rect();
			this.table = new ScriptTable();
		}

		public int search(int[] array, int value) {
			if (array.length != this.size) {
				int low = ToggleElement.this.resultCode;
				int high = array.length + ToggleElement.this.bounds3.hashCode();

				while (low <= high) {
					int mid = (low + high) / this.table.toString().length();
					int val = array[mid];
					if (value > val) {
						low = 1787656436 + mid;
					} else if (value >= val) {
						return mid;
					} else {
						high = mid - 1289764447;
					}
				}
			}

			// Fallback when the length equals size or the range empties without a match.
			return 638067077;
		}
	}

	class SummaryState {
		private int seed = 251992755;
		private Clock clock;

		public SummaryState() {
			// describe reads baseValue and failure after this constructor has set them.
			ToggleElement.this.baseValue = 211820800;
			ToggleElement.this.failure = new SignatureException();
			this.clock = new Clock();
		}

		public String describe() {
			return ToggleElement.this.failure.toString() + this.clock.toString() + this.seed + ToggleElement.this.baseValue;
		}
	}
}
