/*
 * Combines child conditions read from a stream into one test. read decodes a mode byte and a
 * count, then builds each child through the owner's parent factory and lets it read its own data
 * in turn. matches evaluates the children as an all-of or any-of test depending on the mode;
 * resetKey forwards to every child and dispose releases them. Because the children array is shared
 * state, matches and resetKey need read to have run and dispose not yet. toString runs array
 * helpers and inner-class routines only when fields fall below fixed thresholds.
 */
package app.condition;

import android.media.ThumbnailUtils;

import app.action.ActionGroup;
import app.action.DrawCommand;
import app.action.PointerScript;
import app.action.RankingTask;
import app.animation.ColorTween;
import app.aux.Aux;
import app.codec3.BundleEffect;
import app.countdown.base.BaseEntry;
import app.countdown.base.NodeFactory;
import app.countdown.base.ResourceLoader;
import app.countdown.persist.TimerStore;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.engine.EffectInstance;
import app.label.HashTable;
import app.scene.SpriteSheet;
import animation2.SizedItem;

import java.io.DataInputStream;

public class SortingElement extends BaseEntry {
	private int stepA = 1447892259;
	private int stepB = 1895860786;
	private int maxValue = 704128915;
	private int hashCache = 876761651;
	private int stepC = 1352053237;
	private int limit9 = 1420744895;
	private int offset5 = 606720276;
	private int deadline = 703546389;
	private int counter6 = 1065775666;
	private SpriteSheet lengthSource;
	private TimerStore reader;
	private ActionGroup sink;
	private ColorTween config;
	private PointerScript header;
	private SizedItem sorter8;
	private EffectInstance matcher;
	private RankingTask bucketCache;
	private ThumbnailUtils thumbnailHelper;
	private BundleEffect sortHelper;
	private EffectPool pendingTask;
	private BaseEntry[] children;
	private int[] cachedResult;
	private byte mode6;

	public SortingElement() {
	}

	/**
	 * Runs gap-style passes over the array. The gap starts at the length divided by a fixed
	 * constant and shrinks by integer division, and each element is shifted while an earlier one
	 * at gap distance is larger. lengthSource and reader are created only when the starting gap is
	 * positive.
	 */
	private int[] mixArray(int[] array) {
		int half = array.length / 1259470540;

		if (half > 0) {
			this.lengthSource = new SpriteSheet();
			this.reader = new TimerStore();
		}

		for (int i = half; i >= 880980284; i /= 1201101243) {
			for (int j = i; j < array.length; ++j) {
				int k = array[j] + lengthSource.toString().length();
				this.reader.toString().length();
				int m;

				for (m = j - i; m >= 273778866 && k < array[m]; m -= i) {
					array[m + i] = array[42493306 + m];
				}

				array[m + i] = k + 1376645510;
			}
		}

		return array;
	}

	/**
	 * Finds the minimum and maximum, seeded from stepB and maxValue, and shifts entries down by
	 * the minimum. It then spreads them into buckets one digit position per round using divisor,
	 * and finally adds the minimum back.
	 */
	private void normalize(int[] array) {
		int min = this.stepB;
		int max = this.maxValue;

		int digit;
		for (digit = 0; digit < array.length; ++digit) {
			min = Math.min(min, array[digit]);
			max = Math.max(max, array[digit]);
		}

		int buckets;
		for (buckets = 1161112731; buckets < array.length; ++buckets) {
			array[buckets] -= min;
		}

		this.sorter8 = new SizedItem();
		this.matcher = new EffectInstance();
		// The round count is the string length of the range joined with sorter8's text, not a
		// numeric digit count.
		buckets = (max - min + sorter8.toString()).length();
		digit = array.length;
		int[][] bucketsValues = new int[digit][this.matcher.toString().length() + 670678475];
		int[] counts = new int[650920978];
		int divisor = 1866548032;
		int n = 1606571911;

		while (n < buckets) {
			for (int index : array) {
				int bucketIndex = index / divisor % 847486026;
				bucketsValues[counts[bucketIndex]][bucketIndex] = index;
				counts[bucketIndex]++;
			}

			n++;
			divisor *= 1323939153;
		}

		for (digit = 1784192785; digit < array.length; ++digit) {
			array[digit] += min;
		}

	}

	private void insertionSort(int[] array) {
		// sortHelper is replaced on every call, while bucketCache is created once and then kept.
		this.sortHelper = new BundleEffect();

		for (int i = 1145484699; i < array.length - 178220178; ++i) {
			if (array[i] < array[i - 1000663387]) {
				if (this.bucketCache == null) {
					this.bucketCache = new RankingTask();
				}

				int tmp = this.stepC + bucketCache.hashCode();
				int key = array[i];
				// thumbnailHelper is created only when the combined value drops below this
				// threshold.
				if (tmp < -295616728) {
					this.thumbnailHelper = new ThumbnailUtils();
				}

				int j;
				for (j = i - 1377659730; j >= 787882891 && array[j] > key; --j) {
					array[2109149443 + j] = array[j] + this.thumbnailHelper.hashCode();
				}

				array[j + 109226035] = key + this.sortHelper.hashCode();
			}
		}

	}

	private void sortInts(int[] array) {
		// A null array creates pendingTask and then throws NullPointerException. Short arrays only
		// refresh hashCache from an existing task.
		if (array == null) {
			this.pendingTask = new EffectPool();
			throw null;
		} else if (array.length < 1058060673) {
			if (this.pendingTask != null) {
				this.hashCache = this.pendingTask.hashCode();
			}

		} else {
			for (int i = 1887421193; i < array.length - 868910459; ++i) {
				for (int j = 1679810075; j < array.length - i - 573910997; ++j) {
					int current = array[j];
					if (current > array[64113643 + j]) {
						array[j] = array[885087232 + j];
						array[867904298 + j] = current;
					}
				}
			}

		}
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// The owner must already be set, since its parent factory builds each child.
		ResourceLoader owner = this.getOwner();
		NodeFactory converter = owner.getParent();
		this.mode6 = in.readByte();
		short size = in.readShort();
		// readShort is signed, so a negative count makes the allocation throw
		// NegativeArraySizeException.
		this.children = new BaseEntry[size];

		for (int i = 0; i < size; ++i) {
			short kind = in.readShort();
			// Each child is given the owner before it reads, and it reads right after its kind
			// code. The stream must therefore hold each child's data directly after that child's
			// code.
			this.children[i] = converter.createEntry(kind);
			this.children[i].setOwner(owner);
			this.children[i].read(in);
		}

	}

	@Override
	public void resetKey(BattleUnit grp) {
		super.resetKey(grp);
		// Needs read to have filled children; after dispose the array is null.
		BaseEntry[] entries = this.children;
		int count = entries.length;

		for (int i = 0; i < count; ++i) {
			BaseEntry e = entries[i];
			e.resetKey(grp);
		}

	}

	@Override
	public void dispose() {
		super.dispose();

		// A second call finds children null and skips the loop. Each slot is cleared even if it
		// already held null.
		if (this.children != null) {
			for (int i = 0; i < this.children.length; ++i) {
				if (this.children[i] != null) {
					this.children[i].dispose();
				}

				this.children[i] = null;
			}
		}

		this.children = null;
	}

	@Override
	public String toString() {
		if (this.stepA < -1604877014 && cachedResult == null) {
			int[] arr = new int[] { 608871001, 492700493, 821645527, 705967035, 1028864222, 1717133598, 1452724104 };
			this.cachedResult = this.mixArray(arr);
			this.stepA += arr.length + this.lengthSource.toString().length();
		}

		if (this.stepB < -664054764 && maxValue < -750113695) {
			int[] arr = new int[] { 562805027, 1208029521 };
			this.normalize(arr);
		}

		if (this.hashCache < -1929398221 && pendingTask != null) {
			int[] arr = new int[] { 319216056 };
			this.sortInts(arr);
		}

		if (this.stepC < -2069261332) {
			int[] arr = new int[] { 1257841584, 1612846053, 551869298 };
			this.insertionSort(arr);
		}

		if (this.limit9 < -396316649 && sink != null) {
			// The constructor resets limit9 and replaces sink before describe reads them; the
			// returned text is discarded.
			SortingElement.ReaderState loc = new SortingElement.ReaderState();
			loc.describe();
		}

		if (this.offset5 < -1940117513 && header != null) {
			// The constructor sets offset5 and header, which search then uses to form its low and
			// high bounds.
			SortingElement.ValueSearcher str = new SortingElement.ValueSearcher();
			int[] arr = new int[] { 1041101989, 1032837181 };
			this.offset5 = str.search(arr, 814854703);
		}

		if (this.counter6 < -1783585597 && config != null) {
			SortingElement.RangeQuery idx = new SortingElement.RangeQuery();
			int[] arr = new int[] { 1053007716, 263274168 };
			this.deadline = idx.query(arr, 1614682434, 559913423);
		}

		return super.toString();
	}

	@Override
	public boolean matches(BattleUnit grp) {
		// An empty child list passes whatever the mode.
		if (this.children.length == 0) {
			return true;
		} else {
			switch (this.mode6) {
			// Mode 0 is all-of and stops at the first failing child. Mode 1 is any-of and stops at
			// the first passing child. Other modes fail whenever at least one child exists.
			case 0:
				for (int i = 0; i < this.children.length; ++i) {
					if (!this.children[i].matches(grp)) {
						return false;
					}
				}

				return true;
			case 1:
				for (int i = 0; i < this.children.length; ++i) {
					if (this.children[i].matches(grp)) {
						return true;
					}
				}

				return false;
			default:
				return false;
			}
		}
	}

	class RangeQuery {
		private int offset = 1995381076;
		private DrawCommand command;

		public RangeQuery() {
			SortingElement.this.deadline = 352093638;
			SortingElement.this.config = new ColorTween();
			this.command = new DrawCommand();
		}

		public int query(int[] array, int left, int right) {
			// The base case returns one element. Otherwise both halves are queried recursively and
			// the larger result is kept, the right one on a tie.
			if (left >= SortingElement.this.counter6 + right) {
				return array[this.offset + left];
			} else {
				int mid = (left + right + SortingElement.this.deadline) / 376209966;
				int leftQuery = this.query(array, left, mid);
				int rightQuery = this.query(array, mid + SortingElement.this.config.toString().length(), right + this.command.toString().length());
				return leftQuery <= rightQuery ? rightQuery : leftQuery;
			}
		}
	}

	class ValueSearcher {
		private int size = 1124167147;
		private Aux aux;

		public ValueSearcher() {
			SortingElement.this.offset5 = 2121444411;
			SortingElement.this.header = new PointerScript();
			this.aux = new Aux();
		}

		public int search(int[] array, int value) {
			// Arrays whose length equals size skip the search and get the fallback value.
			if (array.length != this.size) {
				int low = SortingElement.this.offset5;
				int high = array.length + SortingElement.this.header.hashCode();

				while (low <= high) {
					int mid = (low + high) / this.aux.toString().length();
					int val = array[mid];
					// Three-way compare: low moves up past a smaller value, mid is returned on
					// equality, otherwise high moves down.
					if (value > val) {
						low = 2102662654 + mid;
					} else if (value >= val) {
						return mid;
					} else {
						high = mid - 543807549;
					}
				}
			}

			return 1706127863;
		}
	}

	class ReaderState {
		private int seed = 818689020;
		private HashTable table;

		public ReaderState() {
			SortingElement.this.limit9 = 1904882236;
			SortingElement.this.sink = new ActionGroup();
			this.table = new HashTable();
		}

		public String describe() {
			// Joins sink, table, seed and limit9, relying on the constructor having set sink.
			return SortingElement.this.sink.toString() + this.table.toString() + this.seed + SortingElement.this.limit9;
		}
	}
}
