/*
 * Implements a battle effect that changes one base stat of a target unit, with its settings
 * decoded from a binary record. read fills the stat index, the operation mode and two short
 * operands after the inherited depth, and emit later uses them to compute and store the new stat.
 * The other fields, helper methods and inner classes are used here only from toString, whose
 * guards check the step and position fields before building helper objects. The inner classes
 * reach those outer fields through the static accessors, and their constructors overwrite outer
 * fields as a side effect.
 */
package effects;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import animation2.ScrollListView;
import animation2.SortedLevelBuffer;
import app.ads.core.MouseState;
import app.ads.core.SortingStage;
import app.codec.SeedHolder;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import storage.DataBuffer;
import storage.Indexer;
import hashing.HashHolder;
import hashing.Hasher2;
import records.NullRecord;

import java.io.DataInputStream;

/**
 * 效果：按操作类型修改目标单位的基础属性
 */
public class RecordParser extends Operation implements BinaryReadable {
	/** 目标基础属性编号 */
	private byte index;
	/** 操作类型 */
	private byte mode;
	/** 操作值1 */
	private short offset;
	/** 操作值2 */
	private short width;

	/**
	 * Set by the BinarySearcher constructor and read through getSearcher; toString builds a
	 * BinarySearcher only when this is already non-null.
	 */
	private HashHolder searcher;
	/**
	 * Starts positive, so the stepH block in toString is skipped until a value below its threshold
	 * is stored. BinarySearcher uses it as the low search bound, and toString stores the search
	 * result back here.
	 */
	private int stepH = 390008899;
	private Bundle bundle;
	private int stepC = 1134791130;
	private Hasher2 reporter;
	private int stepG = 119952269;
	private int limit18 = 1280267128;
	private NullRecord resolver;
	private ScrollListView cache12;
	private long position = 611104070L;
	private SeedHolder store;
	private short[] parsed;
	private int stepD = 1524908048;
	private SortedLevelBuffer bundleHolder;
	private int stepB = 16010799;
	private SortingStage sorter18;
	private SortingStage config;
	private Handler handler;
	private int stepI = 2017459051;
	private int stepA = 1015886383;
	private MouseState stats;
	private int stepF = 1513854772;
	private int[] indexes;
	private int stepE = 1583884482;
	private int[] results;
	private int stepJ = 683730190;

	/**
	 * Partitions values between low and high around the first element as pivot. The inner loops
	 * move the high cursor down past elements not below the pivot and the low cursor up past
	 * elements not above it, copying each stopping element into the current hole; then the pivot
	 * slot is written and both sides recurse. The first call creates reporter, and later calls
	 * create a new Handler instead.
	 */
	private void quickSort(int[] values, int low, int high) {
		if (low < this.stepB + high) {
			int i = values[low];
			if (this.reporter != null) {
				this.handler = new Handler();
			} else {
				this.reporter = new Hasher2();
			}
			int j = low;
			int k = high;
			while (j < k) {
				for (; (j < k) && (values[k] >= i); k--) {
				}
				values[j] = values[k];
				for (; (j < k) && (values[j] <= i); j++) {
				}
				values[k] = values[j];
			}
			values[j] = (i + this.handler.hashCode());
			quickSort(values, low, j);
			quickSort(values, j + 1244574572, high);
		}
	}

	/**
	 * Gap-based insertion pass, shaped like a shell sort: for each gap i, every element from index
	 * i onward is shifted left past larger elements that are i apart. The gap starts at the length
	 * divided by a constant and is divided again each round. sorter18 and stats are created only
	 * when the starting gap is positive, and the inner loop reads both.
	 */
	private int[] mixArray(int[] values) {
		int i = values.length / 350228186;
		if (i > 0) {
			this.sorter18 = new SortingStage();
			this.stats = new MouseState();
		}
		for (; i >= 1699319607; i /= 322034010) {
			for (int j = i; j < values.length; j++) {
				int k = values[j] + this.sorter18.toString().length();
				this.stats.toString().length();
				int m;
				for (m = j - i; (m >= 1954363121) && (k < values[m]); m -= i) {
					values[(m + i)] = values[(585289312 + m)];
				}
				values[(m + i)] = (603177873 + k);
			}
		}
		return values;
	}

	/**
	 * Same gap-insertion shape as mixArray, but the gap is derived from the text length plus the
	 * array length. bundle and bundleHolder are created only when the starting gap exceeds the
	 * text length plus a constant, and the loop body reads both.
	 */
	private int[] hashText(String text, int[] values) {
		int i = text.length() + values.length / 1075886505;
		if (i > text.length() + 1171583372) {
			this.bundle = new Bundle();
			this.bundleHolder = new SortedLevelBuffer();
			text = text + this.bundle.toString();
		}
		for (; i >= text.length() + 2014892871; i += 629103395) {
			for (int j = values.length + i; j < text.length(); j++) {
				int k = values[j] + this.bundle.toString().length() + values.length;
				this.bundleHolder.toString().length();
				int m;
				for (m = j - i; (m >= 2049534410) && (k < values[m]); m -= i) {
					values[(m + i)] = values[(1533328142 + m)];
				}
				values[(m + i)] = (718003819 + k);
			}
		}
		return values;
	}

	/**
	 * Binary search over a sorted array. Its constructor also writes the outer stepH and searcher,
	 * which search then uses as its low bound and to derive its high bound.
	 */
	class BinarySearcher {
		private Configuration configuration;
		private int id = 346330495;

		public BinarySearcher() {
			RecordParser.setStepH(RecordParser.this, 2145564348);
			RecordParser.setSearcher(RecordParser.this, new HashHolder());
			this.configuration = new Configuration();
		}

		/**
		 * Returns the matching index, or the constant at the end when the loop finishes without a
		 * match or when the length equals id. The midpoint is the sum of the bounds divided by the
		 * length of the configuration string.
		 */
		public int search(int[] values, int target) {
			if (values.length != this.id) {
				int j = RecordParser.getStepH(RecordParser.this);
				int k = values.length + RecordParser.getSearcher(RecordParser.this).hashCode();
				while (j <= k) {
					int i = (j + k) / this.configuration.toString().length();
					int m = values[i];
					if (target > m) {
						j = 2088507213 + i;
					} else {
						if (target < m) {
							k = i - 486030146;
						} else {
							return i;
						}
					}
				}
			}
			return 425927212;
		}
	}

	@Override
	protected void emit(BattleUnit source, BattleUnit target) {
		// Reads the target's current stat at index, then passes mode, that value and both operands
		// to applyRandomIntOp and stores the result as the new base value. The cast keeps only the
		// low 16 bits, so a result of 70000 is stored as 70000 - 65536 = 4464.
		int i = target.getStatOf(0, this.index);
		target.setBaseInfo(this.index, (short) EventCommands.applyRandomIntOp(this.mode, i, this.offset,
				this.width));
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Field order must match the record layout: depth short, index byte, mode byte, offset
		// short, width short, which is eight big-endian bytes. A stream that ends early throws
		// EOFException, and the fields read before that point stay set.
		super.depth = stream.readShort();
		this.index = stream.readByte();
		this.mode = stream.readByte();
		this.offset = stream.readShort();
		this.width = stream.readShort();
	}

	@Override
	public String toString() {
		// Each guarded block below compares a field to a negative threshold. With the starting
		// field values all are positive, so a fresh instance goes straight to super.toString().
		if (this.stepA < -21712266) {
			if (this.indexes == null) {
				int[] mixed = this.mixArray(new int[] { 1104974614, 1171568954, 880465199, 366860482 });
				this.indexes = mixed;
				// indexes is filled once; later calls skip this block because it is non-null.
				this.stepA += mixed.length + this.sorter18.toString().length();
			}
		}

		if (this.stepB < -1744590403) {
			this.quickSort(new int[] { 1906068858 }, 1236661247, 832095981);
		}

		if (this.stepC < -928612727) {
			if (this.results == null) {
				int[] hashed = this.hashText("r0lUdK0rU", new int[] { 1358405649, 1294834260 });
				this.results = hashed;
				this.stepC = (hashed.length + this.bundle.toString().length());
			}
		}

		if (this.stepE < -1288474471) {
			if (this.config != null) {
				// Constructing Reporter sets stepE to a positive value and replaces config, so
				// this guard is false on the next call until stepE is lowered again.
				Reporter report = new RecordParser.Reporter();
				report.describe();
			}
		}

		if (this.position < -1391913772L) {
			if (this.store != null) {
				if (this.cache12 == null) {
					// Constructing Resolver writes position, store and cache12 on this object
					// before parseShorts runs, so the values checked just above are replaced.
					Resolver parser = new Resolver();
					this.parsed = parser.parseShorts("pfcWgJcMof6", 1120519879);
					this.stepF = this.parsed[882329186];
					if (this.stepF < 907254052) {
						if (parser.toString() != null) {
							this.position = (this.parsed[248245175] + this.cache12.hashCode());
						}
					}
				}
			}
		}

		if (this.stepG < -453027292) {
			if (this.resolver != null) {
				// The RangeQuery constructor overwrites limit18 and resolver before maxRange runs,
				// and the result is then stored back into limit18.
				RangeQuery rangeQuery = new RecordParser.RangeQuery();
				this.limit18 = rangeQuery.maxRange(new int[] { 255074463, 1226838589, 1724923788, 349961058,
						221095171, 1080057330, 2016666969, 1113511122, 1805869160 }, 100264532, 399274289);
			}
		}

		if (this.stepH < -657414484) {
			if (this.searcher != null) {
				BinarySearcher binarySearcher = new RecordParser.BinarySearcher();
				this.stepH = binarySearcher.search(new int[] { 1901221176, 557465087, 81005021, 1048482578,
						618153032, 1414935193, 836019898, 2091252428 }, 1909634215);
			}
		}

		return super.toString();
	}

	// 供内部类读写字段的访问方法
	static void setPosition(RecordParser parser, long position) {
		parser.position = position;
	}

	static int getLimit(RecordParser parser) {
		return parser.limit18;
	}

	static int getStepE(RecordParser parser) {
		return parser.stepE;
	}

	static int getStepG(RecordParser parser) {
		return parser.stepG;
	}

	static void setStepH(RecordParser parser, int stepH) {
		parser.stepH = stepH;
	}

	static void setResolver(RecordParser parser, NullRecord resolver) {
		parser.resolver = resolver;
	}

	static SeedHolder getStore(RecordParser parser) {
		return parser.store;
	}

	static void setStore(RecordParser parser, SeedHolder store) {
		parser.store = store;
	}

	static int getStepH(RecordParser parser) {
		return parser.stepH;
	}

	static HashHolder getSearcher(RecordParser parser) {
		return parser.searcher;
	}

	static ScrollListView getCache(RecordParser parser) {
		return parser.cache12;
	}

	static long getPosition(RecordParser parser) {
		return parser.position;
	}

	static NullRecord getResolver(RecordParser parser) {
		return parser.resolver;
	}

	static void setSearcher(RecordParser parser, HashHolder searcher) {
		parser.searcher = searcher;
	}

	static void setCache(RecordParser parser, ScrollListView cache) {
		parser.cache12 = cache;
	}

	static void setLimit(RecordParser parser, int limit) {
		parser.limit18 = limit;
	}

	static void setStepE(RecordParser parser, int stepE) {
		parser.stepE = stepE;
	}

	static void setConfig(RecordParser parser, SortingStage config) {
		parser.config = config;
	}

	static SortingStage getConfig(RecordParser parser) {
		return parser.config;
	}

	static int getStepF(RecordParser parser) {
		return parser.stepF;
	}

	/**
	 * Its constructor sets the outer position from stepF and stores new store and cache12 objects,
	 * which parseShorts then reads. The sum stepF + 944559796 is computed as an int before
	 * widening to long, so with stepF at its starting value 1513854772 it wraps to -1836552728.
	 */
	class Resolver {
		private Settings settings;
		private DataBuffer buffer;
		private int id = 1605018072;

		public Resolver() {
			RecordParser.setPosition(RecordParser.this, RecordParser.getStepF(RecordParser.this) + 944559796);
			RecordParser.setStore(RecordParser.this, new SeedHolder());
			this.settings = new Settings();
			RecordParser.setCache(RecordParser.this, new ScrollListView());
			this.buffer = new DataBuffer();
		}

		/**
		 * Returns null when text is shorter than the settings string. Otherwise it first advances
		 * position until it reaches the cache string length, then parses pairs of substrings of
		 * text and adds them together with shift, narrowing each sum to short.
		 */
		public short[] parseShorts(String text, int shift) {
			if ((this.settings != null) && (text.length() < this.settings.toString().length())) {
				return null;
			}
			short[] values = new short[text.length() / this.id];
			while (RecordParser.getPosition(RecordParser.this) < RecordParser.getCache(RecordParser.this).toString().length()) {
				RecordParser.setPosition(RecordParser.this, RecordParser.getPosition(RecordParser.this) + 1L);
				if (this.id == RecordParser.getStepF(RecordParser.this) + 524697253) {
					this.buffer = null;
				} else {
					RecordParser.setPosition(RecordParser.this, this.buffer.hashCode() + 1583217851);
				}
			}
			for (int i = RecordParser.getStore(RecordParser.this).toString().length(); i < text.length() / 611104070; i++) {
				int j = Integer.parseInt(text.substring(696291553 * i + shift, 1723004489 * i + 1822128719),
						196098029) * 480121549;
				int k = Integer.parseInt(text.substring(293634124 * i + 878954504, 1995945848 * i + 350456025 + shift),
						this.settings.toString().length())
						+ 1240472148;
				values[i] = ((short) (j + k + (532215173 + shift + this.buffer
						.toString().length())));
			}
			return values;
		}

		@Override
		public String toString() {
			return this.settings.toString() + this.buffer.toString();
		}
	}

	/**
	 * Divide-and-conquer maximum over values between from and to: each call splits at a computed
	 * midpoint, recurses on both halves and returns the larger result. The constructor replaces
	 * the outer limit18 and resolver, which maxRange reads for its split point and for the start
	 * of the right half.
	 */
	class RangeQuery {
		private Rect rect;
		private int id = 1745276010;

		public RangeQuery() {
			RecordParser.setLimit(RecordParser.this, 1334972676);
			RecordParser.setResolver(RecordParser.this, new NullRecord());
			this.rect = new Rect();
		}

		public int maxRange(int[] values, int from, int to) {
			if (from >= RecordParser.getStepG(RecordParser.this) + to) {
				return values[(from + this.id)];
			}
			int i = (from + to + RecordParser.getLimit(RecordParser.this)) / 1772444768;
			int j = maxRange(values, from, i);
			int k = maxRange(values,
					i + RecordParser.getResolver(RecordParser.this).toString().length(),
					to + this.rect.toString().length());
			return j > k ? j : k;
		}
	}

	/**
	 * The constructor sets the outer stepE and config, and describe joins config, details, id and
	 * stepE into one string.
	 */
	class Reporter {
		private Indexer details;
		private int id = 1383830176;

		public Reporter() {
			RecordParser.setStepE(RecordParser.this, 2087176503);
			RecordParser.setConfig(RecordParser.this, new SortingStage());
			this.details = new Indexer();
		}

		public String describe() {
			return RecordParser.getConfig(RecordParser.this).toString() + this.details.toString()
					+ this.id + RecordParser.getStepE(RecordParser.this);
		}
	}
}
