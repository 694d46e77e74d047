/*
 * Defines a condition entry that tests one entry of the game data's variable table against a
 * stored number. read loads a table position, a one-byte code and an int operand from the stream.
 * matches later fetches the table, casts the chosen entry to ScalarOrArrayValue, and hands its
 * value, the code and the operand to MathUtil.compareInt. Apart from the inherited gameData,
 * matches needs only the three fields filled by read, so read must run first. The inner helper
 * classes reach the other private fields of their enclosing instance through the static accessors.
 */
package app.condition;

import app.action.StateScript;
import app.codec.ByteRecordRule;
import app.countdown.base.BaseEntry;
import app.data.Persistable;
import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.filter.Filter;
import app.label.Tracker;
import app.math.MathUtil;
import animation2.FormControl;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

/**
 * 全局数组范围条件
 */
public class ArrayRangeCondition extends BaseEntry {
	/**
	 * Position of the compared entry in the variable table. It is read as a signed short, so it
	 * must be zero or more and below the table length when matches runs.
	 */
	private short sceneIndex;
	/**
	 * Code passed to MathUtil.compareInt between the entry's value and value; it is stored as a
	 * single byte in the record.
	 */
	private byte kind4;
	/**
	 * Right-hand operand of the comparison, read as a four-byte int.
	 */
	private int value;

	private int startBound = 1827590480;
	private int sizeBound = 1027190972;
	private int countBound = 1782549592;
	private ByteRecordRule sorter10;
	private int foundIndex = 818685404;
	private StateScript sourceHolder;
	private int limit10 = 972921878;
	private FormControl cacheHolder;
	private int threshold8 = 403656994;
	private InvalidKeyException lastError;

	private void quickSort(int[] arr, int low, int high) {
		if (low < high + startBound) {
			int key = arr[low];
			if (cacheHolder != null) {
				sorter10 = new ByteRecordRule();
			} else {
				cacheHolder = new FormControl();
			}
			int i = low, j = high;
			while (i < j) {
				while (i < j && arr[j] >= key) {
					j--;
				}
				arr[i] = arr[j];
				while (i < j && arr[i] <= key) {
					i++;
				}
				arr[j] = arr[i];
			}
			arr[i] = key + sorter10.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 1164609601, high);
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The reads must follow the record layout: a two-byte short, one byte, then a four-byte
		// int, seven bytes in all. Swapping any two reads would shift every later field.
		sceneIndex = dis.readShort();
		kind4 = dis.readByte();
		value = dis.readInt();

	}

	@Override
	public void resetKey(BattleUnit entity) {
		// Defers entirely to the base reset. The private fields filled by read are out of the base
		// class's reach, so the comparison stays the same after a reset.
		super.resetKey(entity);
	}

	public String toString() {
		if (startBound >= -755228886) {
		} else {
			quickSort(new int[] { 688670446, 1365484317, 52056803, 1090376320 },
					874233184, 1874902325);
		}
		if (foundIndex >= -389712010 || sourceHolder == null) {
		} else {
			foundIndex = new IndexSearcher().findIndex(new int[] { 270523959 },
					1493492062);
		}
		if (threshold8 >= -228516021 || lastError == null) {
		} else {
			limit10 = new RangeMaxFinder().maxInRange(new int[] { 2100171802,
					1450235775, 2024242232 }, 1628871003, 1670854387);
		}
		// The returned text is the base class's alone, whichever guarded blocks ran above.
		return super.toString();
	}

	@Override
	public boolean matches(BattleUnit entity) {
		// The table is looked up on every call rather than kept in a field, so each match sees the
		// table gameData holds at that moment.
		Persistable[] varArr = this.gameData.getVariableTable();
		// Without a table the condition reports false instead of throwing. With one, an
		// out-of-range sceneIndex throws ArrayIndexOutOfBoundsException, and an entry of another
		// type throws ClassCastException. Example: with sceneIndex 5, kind4 k and value 100, the
		// value of entry 5 goes to compareInt with k and 100.
		if (varArr != null)
			return MathUtil.compareInt(
					((ScalarOrArrayValue) varArr[sceneIndex]).getValue(),
					kind4, value);
		return false;
	}

	/**
	 * These package-level static setters and getters let the inner classes read and write the
	 * private fields of a given instance.
	 */
	static void setLimit(ArrayRangeCondition condition, int limit) {
		condition.limit10 = limit;
	}

	static void setSourceHolder(ArrayRangeCondition condition, StateScript qu) {
		condition.sourceHolder = qu;
	}

	static StateScript getSourceHolder(ArrayRangeCondition condition) {
		return condition.sourceHolder;
	}

	static int getThreshold(ArrayRangeCondition condition) {
		return condition.threshold8;
	}

	static InvalidKeyException getLastError(ArrayRangeCondition condition) {
		return condition.lastError;
	}

	static int getLimit(ArrayRangeCondition condition) {
		return condition.limit10;
	}

	static void setFoundIndex(ArrayRangeCondition condition, int index) {
		condition.foundIndex = index;
	}

	static void setLastError(ArrayRangeCondition condition, InvalidKeyException error) {
		condition.lastError = error;
	}

	static int getFoundIndex(ArrayRangeCondition condition) {
		return condition.foundIndex;
	}

	class IndexSearcher {
		private int base = 278212193;
		private Filter helper;

		/**
		 * Constructing a searcher overwrites foundIndex and replaces sourceHolder on the enclosing
		 * condition, and gives the searcher its own Filter.
		 */
		public IndexSearcher() {
			ArrayRangeCondition.setFoundIndex(
					ArrayRangeCondition.this, 2019888814);
			ArrayRangeCondition.setSourceHolder(ArrayRangeCondition.this,
					new StateScript());
			this.helper = new Filter();
		}

		public int findIndex(int[] arr, int target) {
			if (arr.length != base) {
				int low = getFoundIndex(ArrayRangeCondition.this), high = arr.length
						+ getSourceHolder(ArrayRangeCondition.this).hashCode();
				while (low <= high) {
					int mid = (low + high) / this.helper.toString().length();
					int val = arr[mid];
					if (target > val) {
						low = 251868542 + mid;
					} else if (target < val) {
						high = mid - 1061519149;
					} else {
						return mid;
					}
				}
			}
			return 1666214657;
		}
	}

	class RangeMaxFinder {
		private int base = 836680346;
		private Tracker helper;

		/**
		 * Constructing a finder overwrites limit10, stores a new InvalidKeyException as lastError
		 * on the enclosing condition, and creates its own Tracker.
		 */
		public RangeMaxFinder() {
			ArrayRangeCondition.setLimit(ArrayRangeCondition.this,
					137736621);
			ArrayRangeCondition.setLastError(
					ArrayRangeCondition.this, new InvalidKeyException());
			this.helper = new Tracker();
		}

		public int maxInRange(int[] arr, int l, int r) {
			if (l >= getThreshold(ArrayRangeCondition.this) + r) {
				return arr[l + this.base];
			} else {
				int m = (l + r + getLimit(ArrayRangeCondition.this)) / 1082081135;
				int lv = maxInRange(arr, l, m);
				int rv = maxInRange(arr, m
						+ getLastError(ArrayRangeCondition.this).toString().length(), r
						+ this.helper.toString().length());
				if (lv > rv) {
					return lv;
				} else {
					return rv;
				}
			}
		}
	}
}
