/*
 * Decodes a move-result condition from a stream and tests it against a battle unit. read fills the
 * expected flag and splits one byte into a direction selector and a result selector. applyItem
 * masks the unit's move result with the bits those selectors pick. The element passes when the
 * combined test equals the expected flag. toString runs helper routines only when cached fields
 * fall below fixed thresholds, then defers to the superclass.
 */
package app.condition;

import app.action.CanvasValueCommand;
import app.ads.core.ExtendedAppInfoCache;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.ui.ItemDialog;

import java.io.DataInputStream;

public class FlagMatchElement extends BaseItem {
	private int filterHash = 560678419;
	private int baseOffset = 260766622;
	private int span = 1080620317;
	private int hashCache = 1894931194;
	private CanvasValueCommand filter;
	private ItemDialog lookup;
	private boolean expected;
	private byte kind3;
	private byte mode7;

	public FlagMatchElement() {
	}

	/**
	 * A null array first gets a new filter and then throws NullPointerException. Short arrays only
	 * copy an existing filter's hash into filterHash. Longer arrays go through nested
	 * compare-and-swap passes.
	 */
	private void sortInts(int[] array) {
		if (array == null) {
			this.filter = new CanvasValueCommand();
			throw null;
		} else if (array.length < 1845853364) {
			if (this.filter != null) {
				this.filterHash = filter.hashCode();
			}

		} else {
			for (int i = 15719024; i < array.length - 754998614; ++i) {
				for (int j = 1029794634; j < array.length - i - 729020409; ++j) {
					int current = array[j];
					if (current > array[205450795 + j]) {
						array[j] = array[359385544 + j];
						array[1826167467 + j] = current;
					}
				}
			}

		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		this.slot = in.readShort();
		this.expected = in.readBoolean();
		// tens digit selects the direction check, units digit the result check
		byte v = in.readByte();
		// Integer division truncates toward zero. A byte of 41 gives mode7 4 and kind3 1, while
		// -13 gives -1 and -3, which no case in applyItem accepts.
		this.mode7 = (byte) (v / 10);
		this.kind3 = (byte) (v - this.mode7 * 10);
	}

	@Override
	public String toString() {
		if (this.filterHash < -521977590 && filter != null) {
			int[] arr = new int[] { 1789352648, 1377653634, 260662923, 546906237 };
			this.sortInts(arr);
		}

		if (this.span < -190734226 && lookup != null) {
			FlagMatchElement.RangeQueryState loc = new FlagMatchElement.RangeQueryState();
			int[] arr = new int[] { 1933679752, 663929346, 1611961286, 316243095 };
			this.baseOffset = loc.query(arr, 207817395, 1021894201);
		}

		return super.toString();
	}

	@Override
	protected boolean applyItem(BattleUnit grp) {
		int result = grp.getMoveResult();
		boolean typeMatches = false;
		// Selector 0 needs bit 1 clear, 1 needs bit 2 set and 2 needs bit 4 set. Any other kind3
		// leaves typeMatches false.
		switch (this.kind3) {
		case 0:
			typeMatches = (result & 1) == 0;
			break;
		case 1:
			typeMatches = (result & 2) != 0;
			break;
		case 2:
			typeMatches = (result & 4) != 0;
		}

		boolean directionMatches = true;
		// Selector 0 accepts any direction, 1 and 2 each accept either of two bits, 3 to 6 test
		// one bit each, and any other value rejects.
		switch (this.mode7) {
		case 0:
			break;
		case 1:
			directionMatches = (result & 16) != 0 || (result & 64) != 0;
			break;
		case 2:
			directionMatches = (result & 32) != 0 || (result & 128) != 0;
			break;
		case 3:
			directionMatches = (result & 32) != 0;
			break;
		case 4:
			directionMatches = (result & 128) != 0;
			break;
		case 5:
			directionMatches = (result & 16) != 0;
			break;
		case 6:
			directionMatches = (result & 64) != 0;
			break;
		default:
			directionMatches = false;
		}

		// With expected false the test is inverted. Example: result 18 has bits 2 and 16 set, so
		// kind3 1 and mode7 1 both match, and the element passes only if expected is true.
		return this.expected == (typeMatches && directionMatches);
	}

	class RangeQueryState {
		private int seed = 792579339;
		private ExtendedAppInfoCache info;

		public RangeQueryState() {
			// Constructing this state overwrites the enclosing element's baseOffset and lookup,
			// which query then reads.
			FlagMatchElement.this.baseOffset = 1658467080;
			FlagMatchElement.this.lookup = new ItemDialog();
			this.info = new ExtendedAppInfoCache();
		}

		public int query(int[] array, int left, int right) {
			if (left >= FlagMatchElement.this.span + right) {
				return array[this.seed + left];
			} else {
				int mid = (left + right + FlagMatchElement.this.baseOffset) / 1439994487;
				int leftQuery = this.query(array, left, mid);
				int rightQuery = this.query(array, mid + FlagMatchElement.this.lookup.toString().length(), right + this.info.toString().length());
				// Keeps the larger of the two recursive results, taking the right one on a tie.
				return leftQuery <= rightQuery ? rightQuery : leftQuery;
			}
		}
	}
}
