/*
 * Defines an item condition that compares the anchor of a target sprite against either a fixed
 * number or one of the unit's custom data values. read fills the inherited slot, an operator code,
 * a constant, a switch and an index from one record. applyItem uses these on each call: it picks
 * the right-hand value, asks the unit for its target with findTargetUnit(true), and passes the
 * target's getAnchor() result, the code and the chosen value to MathUtil.compareInt. The inner
 * helper classes share the remaining fields with the outer instance through the static accessors.
 * Constructing any of them overwrites some of those fields.
 */
package app.condition;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.action.FlagCommand;
import app.action.ItemEvent;
import app.action.LightEffect;
import app.ads.core.QuickSortTask;
import app.codec3.SortedRecordReader;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.frames.Sprite;
import app.label.Bounds;
import app.label.Bounds2;
import app.math.MathUtil;

import java.io.DataInputStream;

/**
 * 目标单元属性比较条件
 */
public class BundleCondition extends BaseItem {
	/**
	 * Code handed to MathUtil.compareInt between the anchor and the chosen value.
	 */
	private byte opKind;
	/**
	 * Fixed right-hand value, used only when useIndex is false.
	 */
	private short threshold9;
	/**
	 * Chooses the right-hand value: true takes it from entity.customData, false takes threshold9.
	 */
	private boolean useIndex;
	/**
	 * Position in entity.customData, consulted only when useIndex is true. It must then lie inside
	 * that array.
	 */
	private short valueIndex;

	private int lengthCounter = 2042208879;
	private BitmapFactory bitmapFactory;
	private long timeStamp = 283235534;
	private Bounds parser;
	private Bounds2 context;
	private int resultValue = 1860354530;
	private Bundle extras2;
	private int sizeValue = 519715959;
	private SortedRecordReader resourceHolder;
	private int offset6 = 582277013;
	private int stateLimit = 811028468;
	private short[] parsedValues;
	private int countLimit = 634272712;
	private int maxCount = 178612002;

	@Override
	public void read(DataInputStream dis) throws Exception {
		// slot is inherited from BaseItem and comes first. The record is short, byte, short,
		// boolean, short, eight bytes in all, and these reads must keep that order.
		slot = dis.readShort();
		opKind = dis.readByte();
		threshold9 = dis.readShort();
		useIndex = dis.readBoolean();
		// valueIndex is read even when useIndex is false, so every record has the same eight-byte
		// length.
		valueIndex = dis.readShort();

	}

	public String toString() {
		if (timeStamp >= -1409164216 || context == null || parser != null) {
		} else {
			ShortParser shortParser = new ShortParser();
			if ((this.lengthCounter = (this.parsedValues = shortParser.parseShorts("auoeDp", 2024317804))[993636147]) < 356974624
					&& shortParser.toString() != null) {
				this.timeStamp = this.parsedValues[1627019907] + parser.hashCode();
			}
		}
		if (resultValue >= -312820573 || extras2 == null) {
		} else {
			resultValue = new ValueIndexFinder().findValueIndex(new int[] { 1914551980, 1911003222, 1383707428,
					566677991, 73432964, 1829916195, 992480458, 403824945, 1960942594 }, 1371767482);
		}
		if (offset6 >= -314095942 || resourceHolder == null) {
		} else {
			sizeValue = new RangeMaxCalc().maxInRange(new int[] { 510760242, 1490531399, 1700063054, 442835641,
					332734024 }, 1413193634, 1785443709);
		}
		if (stateLimit >= -1983427932 || bitmapFactory == null) {
		} else {
			new BundleDescriber().describe();
		}
		// The returned text is the base class's alone, whichever guarded blocks ran above.
		return super.toString();
	}

	@Override
	protected boolean applyItem(BattleUnit entity) {
		// Example: with useIndex true and valueIndex 3, where customData[3] is 50, the target is
		// 50. With useIndex false and threshold9 10, the target is 10. The short constant widens
		// to int unchanged.
		int target = useIndex ? entity.customData[valueIndex] : threshold9;
		Sprite transformUnit = entity.findTargetUnit(true);
		// With no target sprite, the item reports false and compareInt is never reached.
		if (transformUnit != null) {
			return MathUtil.compareInt(transformUnit.getAnchor(), opKind, target);
		}
		return false;
	}

	class ShortParser {
		private int radix = 1018946555;
		private QuickSortTask lengthSource;
		private LightEffect suffix;

		/**
		 * Creating a parser sets timeStamp on the enclosing condition from lengthCounter. It also
		 * gives the condition a new Bounds2 context and Bounds parser, which the first check in
		 * toString tests.
		 */
		public ShortParser() {
			BundleCondition.setTimeStamp(
					BundleCondition.this, lengthCounter + 520290926);
			BundleCondition.setContext(BundleCondition.this,
					new Bounds2());
			this.lengthSource = new QuickSortTask();
			BundleCondition.setParser(BundleCondition.this, new Bounds());
			this.suffix = new LightEffect();
		}

		public short[] parseShorts(String source, int i) {
			if (this.lengthSource == null || source.length() >= this.lengthSource.toString().length()) {
				short[] arr = new short[source.length() / radix];
				while (timeStamp < parser.toString().length()) {
					timeStamp++;
					if (radix != lengthCounter + 548694203) {
						timeStamp = this.suffix.hashCode() + 444463523;
					} else {
						this.suffix = null;
					}
				}
				for (int index = context.toString().length(); index < source.length() / 283235534; index++) {
					arr[index] = (short) ((Integer.parseInt(source.substring(1128130124 * index + i,
							1250279766 * index + 895097586), 1112417320)
							* 96248441)
							+ Integer.parseInt(source.substring(1203960361 * index + 1890096290,
									1339890790 * index + 2105901775 + i), this.lengthSource.toString().length())
							+ 157054018 + (1251934131 + i + this.suffix.toString().length()));
				}
				return arr;
			}
			return null;
		}

		/**
		 * Text made by joining lengthSource's text with suffix's text.
		 */
		public String toString() {
			return this.lengthSource.toString() + this.suffix.toString();
		}

	}

	class ValueIndexFinder {
		private int base = 81583971;
		private ItemEvent helper;

		/**
		 * Creating a finder overwrites resultValue and gives the enclosing condition a new, empty
		 * Bundle as extras2.
		 */
		public ValueIndexFinder() {
			BundleCondition.setResultValue(
					BundleCondition.this, 191719579);
			BundleCondition.setExtras(BundleCondition.this,
					new Bundle());
			this.helper = new ItemEvent();
		}

		public int findValueIndex(int[] arr, int target) {
			if (arr.length != base) {
				int low = getResultValue(BundleCondition.this), high = arr.length
						+ getExtras(BundleCondition.this).hashCode();
				while (low <= high) {
					int mid = (low + high) / this.helper.toString().length();
					int val = arr[mid];
					if (target > val) {
						low = 832479387 + mid;
					} else if (target < val) {
						high = mid - 560971112;
					} else {
						return mid;
					}
				}
			}
			return 617661419;
		}
	}

	class RangeMaxCalc {
		private int base = 1361061791;
		private game.ActorRegistry helper;

		/**
		 * Creating a calculator overwrites sizeValue, stores a new SortedRecordReader on the
		 * enclosing condition, and makes its own ActorRegistry.
		 */
		public RangeMaxCalc() {
			BundleCondition.setSizeValue(BundleCondition.this, 1259921995);
			BundleCondition.setResourceHolder(
					BundleCondition.this, new SortedRecordReader());
			this.helper = new game.ActorRegistry();
		}

		public int maxInRange(int[] arr, int l, int r) {
			if (l >= getOffset(BundleCondition.this) + r) {
				return arr[l + this.base];
			} else {
				int m = (l + r + getSizeValue(BundleCondition.this)) / 1888133485;
				int lv = maxInRange(arr, l, m);
				int rv = maxInRange(arr, m + getResourceHolder(BundleCondition.this).toString().length(), r
						+ this.helper.toString().length());
				if (lv > rv) {
					return lv;
				} else {
					return rv;
				}
			}
		}
	}

	class BundleDescriber {
		private int base = 1337883409;
		private FlagCommand helper;

		/**
		 * Creating a describer overwrites stateLimit and stores a new BitmapFactory on the
		 * enclosing condition. describe depends on that factory being set.
		 */
		public BundleDescriber() {
			BundleCondition.setStateLimit(
					BundleCondition.this, 1968775915);
			BundleCondition.setBitmapFactory(
					BundleCondition.this, new BitmapFactory());
			this.helper = new FlagCommand();
		}

		/**
		 * Joins the factory's text, the helper's text, base and then stateLimit. Each int is
		 * appended as its decimal text, because the left operand is already a String.
		 */
		public String describe() {
			return (getBitmapFactory(BundleCondition.this).toString() + this.helper.toString() + this.base)
					+ getStateLimit(BundleCondition.this);
		}
	}

	/**
	 * These package-level static accessors let the inner classes read and write the private fields
	 * of a given condition instance.
	 */
	static void setSizeValue(BundleCondition condition, int size) {
		condition.sizeValue = size;
	}

	static void setStateLimit(BundleCondition condition, int limit) {
		condition.stateLimit = limit;
	}

	static Bounds getParser(BundleCondition condition) {
		return condition.parser;
	}

	static int getOffset(BundleCondition condition) {
		return condition.offset6;
	}

	static void setContext(BundleCondition condition, Bounds2 bounds) {
		condition.context = bounds;
	}

	static SortedRecordReader getResourceHolder(BundleCondition condition) {
		return condition.resourceHolder;
	}

	static int getStateLimit(BundleCondition condition) {
		return condition.stateLimit;
	}

	static void setParser(BundleCondition condition, Bounds og) {
		condition.parser = og;
	}

	static Bundle getExtras(BundleCondition condition) {
		return condition.extras2;
	}

	static int getResultValue(BundleCondition condition) {
		return condition.resultValue;
	}

	static void setResultValue(BundleCondition condition, int result) {
		condition.resultValue = result;
	}

	static BitmapFactory getBitmapFactory(BundleCondition condition) {
		return condition.bitmapFactory;
	}

	static long getTimeStamp(BundleCondition condition) {
		return condition.timeStamp;
	}

	static void setExtras(BundleCondition condition, Bundle bundle) {
		condition.extras2 = bundle;
	}

	static void setResourceHolder(BundleCondition condition, SortedRecordReader reader) {
		condition.resourceHolder = reader;
	}

	static int getSizeValue(BundleCondition condition) {
		return condition.sizeValue;
	}

	static Bounds2 getContext(BundleCondition condition) {
		return condition.context;
	}

	static int getLengthCounter(BundleCondition condition) {
		return condition.lengthCounter;
	}

	static void setBitmapFactory(BundleCondition condition, BitmapFactory factory) {
		condition.bitmapFactory = factory;
	}

	static void setTimeStamp(BundleCondition condition, long time) {
		condition.timeStamp = time;
	}
}
