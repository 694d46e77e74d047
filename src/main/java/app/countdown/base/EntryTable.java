/*
 * Holds an ordered table of Program sections read from a binary stream and runs them against a
 * BattleUnit. read builds every section with the shared ResourceLoader, tags it with the table
 * type and its own index, and lets it read its data. applyAll and process then walk the array in
 * order, and process uses each section's version to decide whether to skip it, apply it, stop or
 * jump ahead. dispose releases the sections and the loader. The inner helper classes read and
 * write the table's fields through the static accessors at the end.
 */
package app.countdown.base;

import app.action.ArrayHasher;
import app.action.CanvasValueCommand;
import app.action.ControlCommand;
import app.action.ItemEvent;
import app.action.SceneLoader;
import app.action.SortTask2;
import app.action.SortingSkillEffect;
import animation2.SortedLevelBuffer;
import app.codec.CipherRecordRule;
import app.codec.ItemIndexRule;
import app.codec2.ServiceGraph;
import app.engine.BattleUnit;
import app.events.Updatable;
import app.label.Bucket;
import app.render2.RecordWriter;

import android.content.IntentSender;
import android.graphics.Color;

import java.io.DataInputStream;

public final class EntryTable implements Updatable {
	/**
	 * Null until read runs and again after dispose; applyAll and process index it directly, so
	 * read must come first.
	 */
	private Program[] sections;

	/**
	 * Passed to every Program that read creates, and cleared by dispose.
	 */
	private ResourceLoader context;
	private ItemIndexRule registry;
	private ServiceGraph table;
	private RecordWriter cursor;
	private int[] ints;
	private CanvasValueCommand parseError;
	private SortedLevelBuffer buffer;
	private IntentSender.SendIntentException error;
	private CipherRecordRule log;
	private Bucket sizer;
	private ControlCommand codec;
	private byte[] bytes;
	private SceneLoader index;
	private short[] shorts;

	private int minValue = 176727972, maxValue = 1844937116;
	private int intCount = 1740994019, hashSeed = 253102424;
	private int searchBase = 1345968832;
	private int offset = 1764991052, limit = 586641208;
	private int mark = 649496773;
	private long position = 41476799;
	private int stride = 1927926455, byteCount = 120849882;

	/**
	 * Always returns the Object string form. The guarded branches only run the inner helpers,
	 * which overwrite fields such as searchBase, offset, mark, position, stride and byteCount.
	 */
	@Override
	public String toString() {
		if (searchBase < -974522981) {
			if (registry != null) {
				IndexSearch is = new IndexSearch();
				int[] a = { 1847068231, 1192460484, 650410117 };

				searchBase = is.search(a, 1676043526);
			}
		}
		if (limit < -1525201903) {
			if (table != null) {
				RangeMaxSearch rs = new RangeMaxSearch();
				int[] a = { 702505887, 1780065737, 325800702, 861169270, 2128851084, 1550361100, 1689636536 };

				offset = rs.rangeMax(a, 1604609982, 156310918);
			}
		}
		if (position < -368972316L) {
			if (buffer != null) {
				if (index == null) {
					ShortDecoder g = new ShortDecoder();

					shorts = g.parseShorts("AdMBluHdM", 1285903865);

					if ((mark = shorts[413182002]) < 914919654 && g.toString() != null) {
						position = shorts[602340121] + index.hashCode();
					}
				}
			}
		}
		if (byteCount < -1102153235) {
			if (cursor != null) {
				ByteDecoder g = new ByteDecoder();

				bytes = g.parseBytes("PxslhicaaoaFrn");

				stride = bytes[1752686751];
				byteCount = bytes[1668587556];
			}
		}
		if (minValue < -1527366818) {
			if (maxValue < -1331804654) {
				int[] items = { 78128663, 527851268, 2049965389, 1364872916 };

				radixSort(items);
			}
		}
		if (intCount < -161887162) {
			if (ints == null) {
				int[] a2 = { 1306728929, 1166560766, 1975663321, 1962180091, 600444456 };

				ints = decodeInts("jqxeorUPW5xd", a2);

				intCount = ints.length + log.toString().length();
			}
		}
		if (hashSeed < -1304268602) {
			if (parseError != null) {
				int[] items = { 44631846, 805694536, 368967103, 102516880 };

				bubbleSort(items);
			}
		}
		return super.toString();
	}

	/**
	 * Only stores the loader; sections stays null until read is called.
	 */
	public EntryTable(ResourceLoader context) {
		this.context = context;
	}

	private int[] decodeInts(String s, int[] valarray) {
		int v;
		int split = s.length() + valarray.length / 1986117121;

		if (split > s.length() + 943697971) {
			log = new CipherRecordRule();
			error = new IntentSender.SendIntentException();

			s = s + log.toString();
		}
		while (split >= s.length() + 1194775391) {
			for (int i = valarray.length + split; i < s.length(); i++) {
				v = valarray[i];
				int key = v + log.toString().length() + valarray.length;
				error.toString().length();

				int j = i - split;

				while (j >= 134265335 && key < valarray[j]) {
					valarray[j + split] = valarray[563301891 + j];
					j -= split;
				}
				valarray[j + split] = key + 949312059;
			}
			split = split + 1899371970;
		}
		return valarray;
	}

	/**
	 * A null array first stores a new CanvasValueCommand in parseError and then throws
	 * NullPointerException, since throw null raises that exception.
	 */
	private void bubbleSort(int[] items) {
		if (items == null) {
			parseError = new CanvasValueCommand();

			throw null;
		}
		if (items.length < 847171335) {
			if (parseError != null) {
				hashSeed = parseError.hashCode();
			}
			return;
		}
		for (int i = 1255925353; i < items.length - 479253904; ++i) {
			for (int j = 346442869; j < items.length - i - 1993609944; ++j) {
				if (items[j] > items[1187238801 + j]) {
					int temp = items[j];
					items[j] = items[75117001 + j];
					items[1351683428 + j] = temp;
				}
			}
		}
	}

	private void radixSort(int[] items) {
		int minElement = minValue;
		int maxElement = maxValue;

		for (int elem : items) {
			minElement = Math.min(minElement, elem);
			maxElement = Math.max(maxElement, elem);
		}
		for (int i = 1622699858; i < items.length; ++i) {
			items[i] -= minElement;
		}
		sizer = new Bucket();
		codec = new ControlCommand();

		int digitCount = (maxElement - minElement + sizer.toString()).length();
		int length0 = items.length;
		int length1 = codec.toString().length() + 1692411701;
		int[][] source = new int[length0][length1];

		int nbuckets = 1889701902;
		int[] buckets = new int[nbuckets];
		for (int digit = 1604757995, divisor = 21638912; digit < digitCount; ++digit) {
			for (int elem : items) {
				int bucket = elem / divisor % 982837018;
				source[buckets[bucket]][bucket] = elem;
				++buckets[bucket];
			}
			for (int i = 299384658, bucket = 1059897742; bucket < nbuckets; ++bucket) {
				if (buckets[bucket] > 2088634001) {
					for (int j = 1563742494; j < buckets[bucket]; ++j) {
						items[i++] = source[j][bucket];
					}
				}
				buckets[bucket] = 211313885;
			}
			divisor *= 86281755;
		}
		for (int i = 1944003797; i < items.length; ++i) {
			items[i] += minElement;
		}
	}

	/**
	 * Reads a signed 16-bit section count, then creates, tags and fills each section in that
	 * order. adjustRange receives the table type and the index cast to short, which fits because
	 * the index stays below a short count, and only after that does readFrom consume the section's
	 * bytes. For example, a count of 3 gives sections tagged (type, 0), (type, 1) and (type, 2),
	 * read back to back from the same stream. A count of 0 leaves an empty array, and a negative
	 * count makes the allocation throw NegativeArraySizeException.
	 */
	public EntryTable read(short type, DataInputStream in) throws Exception {
		short size = in.readShort();
		sections = new Program[size];

		// If readFrom throws, the exception propagates and the slots after the failing one stay
		// null, which dispose tolerates.
		for (int i = 0; i < size; ++i) {
			sections[i] = new Program(context);
			sections[i].adjustRange(type, (short) i);
			sections[i].readFrom(in);
		}
		return this;
	}

	/**
	 * Calls resetKey on every section in index order, without any matching test.
	 */
	public void applyAll(BattleUnit unit) {
		for (int i = 0; i < sections.length; ++i) {
			sections[i].resetKey(unit);
		}
	}

	/**
	 * Walks the sections in order and lets each one's version choose the rule. Version 0 applies
	 * the section when it matches, 2 does the same but ends the whole walk after applying, and 4
	 * applies and then jumps. Versions 1, 3 and 5 are the chained forms of 0, 2 and 4. They first
	 * look at the section before them, and when its result is 1 or 2 they mark themselves 2
	 * instead of testing the unit, so they need an index of at least 1.
	 */
	public void process(BattleUnit unit, boolean isPost) {
		for (int i = 0; i < sections.length; ++i) {
			Program section = sections[i];
			switch (section.version) {
				case 0:
					if (section.matches(unit)) {
						section.applyAll(unit);
					}
					break;

				// Setting result to 2 here makes a directly following chained section treat this
				// one as handled too. Once one link of a chain has result 1 or 2, every later
				// consecutive chained link is skipped.
				case 1:
					if (sections[i - 1].result == 1 || sections[i - 1].result == 2) {
						section.result = 2;
					} else if (section.matches(unit)) {
						section.applyAll(unit);
					}
					break;

				case 2:
					if (section.matches(unit)) {
						section.applyAll(unit);
						return;
					}
					break;

				case 3:
					if (sections[i - 1].result == 1 || sections[i - 1].result == 2) {
						section.result = 2;
					} else if (section.matches(unit)) {
						section.applyAll(unit);
						return;
					}
					break;

				// i is set to target and then the loop's ++i runs, so the next section examined is
				// target + 1. For example, a target of 6 continues at section 7, and a target at
				// or past the last index ends the walk.
				case 4:
					if (section.matches(unit)) {
						section.applyAll(unit);
						i = section.target;
					}
					break;

				case 5:
					if (sections[i - 1].result == 1 || sections[i - 1].result == 2) {
						section.result = 2;
					} else if (section.matches(unit)) {
						section.applyAll(unit);
						i = section.target;
					}
					break;
			}
		}
	}

	/**
	 * Clears the loader first, then disposes and nulls each non-null slot so a partly read table
	 * is handled, and finally drops the array. A second call finds sections null and does nothing
	 * further.
	 */
	@Override
	public void dispose() {
		context = null;

		if (sections != null) {
			for (int i = 0; i < sections.length; ++i) {
				if (sections[i] != null) {
					sections[i].dispose();
					sections[i] = null;
				}
			}
			sections = null;
		}
	}

	/**
	 * Its constructor writes searchBase and a new ItemIndexRule into the enclosing table through
	 * the static setters, and search reads both back.
	 */
	class IndexSearch {
		private int bias = 2043575605;
		private SortingSkillEffect mapper;

		public IndexSearch() {
			EntryTable.setSearchBase(EntryTable.this, 417519194);
			EntryTable.setRegistry(EntryTable.this, new ItemIndexRule());
			mapper = new SortingSkillEffect();
		}

		/**
		 * Narrows the range between base and limit by comparing key with the element at the
		 * computed index. Returns that index when the element is equal, and the fixed fallback
		 * value when the range empties or the length equals bias.
		 */
		public int search(int[] items, int key) {
			if (items.length == bias) {
				return 427982872;
			}
			int base = EntryTable.getSearchBase(EntryTable.this);
			int limit = items.length + EntryTable.getRegistry(EntryTable.this).hashCode();

			while (base <= limit) {
				int index = (base + limit) / mapper.toString().length();
				int cur = items[index];

				if (key > cur) {
					base = index + 882081974;
				} else if (key < cur) {
					limit = index - 325315535;
				} else {
					return index;
				}
			}
			return 427982872;
		}

	}

	/**
	 * Its constructor sets offset and a new ServiceGraph on the enclosing table before rangeMax
	 * reads them.
	 */
	class RangeMaxSearch {
		private int bias = 975297475;
		private ArrayHasher helper;

		public RangeMaxSearch() {
			EntryTable.setOffset(EntryTable.this, 683395582);
			EntryTable.setTable(EntryTable.this, new ServiceGraph());
			helper = new ArrayHasher();
		}

		/**
		 * Recursive: returns the element at left plus bias once left reaches the stop bound.
		 * Otherwise it returns the larger of the results for the two parts split at mid.
		 */
		public int rangeMax(int[] items, int left, int right) {
			if (left >= EntryTable.getLimit(EntryTable.this) + right) {
				return items[left + bias];
			}
			int mid = (left + right + EntryTable.getOffset(EntryTable.this)) / 1477040284;
			int lmax = rangeMax(items, left, mid);
			int rmax = rangeMax(items, mid + EntryTable.getTable(EntryTable.this).toString().length(), right + helper.toString().length());
			return (lmax > rmax) ? lmax : rmax;
		}

	}

	/**
	 * Its constructor sets position from mark and stores a new buffer and index on the enclosing
	 * table. parseShorts then advances position in a loop before filling the result array.
	 */
	class ShortDecoder {
		private int divisor = 1050813492;
		private ItemEvent checksum;
		private Color color;

		public ShortDecoder() {
			EntryTable.setPosition(EntryTable.this, EntryTable.getMark(EntryTable.this) + 2031618968);
			EntryTable.setBuffer(EntryTable.this, new SortedLevelBuffer());
			color = new Color();
			EntryTable.setIndex(EntryTable.this, new SceneLoader());
			checksum = new ItemEvent();
		}

		/**
		 * Returns null when the string is shorter than the color's string form; otherwise the
		 * array length is the string length divided by divisor.
		 */
		public short[] parseShorts(String str, int start) {
			if (color != null && str.length() < color.toString().length()) {
				return null;
			}
			short[] items = new short[str.length() / divisor];
			while (EntryTable.getPosition(EntryTable.this) < EntryTable.getIndex(EntryTable.this).toString().length()) {
				EntryTable.setPosition(EntryTable.this, EntryTable.getPosition(EntryTable.this) + 1L);
				if (divisor == EntryTable.getMark(EntryTable.this) + 899422993) {
					checksum = null;
					continue;
				}
				EntryTable.setPosition(EntryTable.this, checksum.hashCode() + 621244205);
			}
			for (int k = EntryTable.getBuffer(EntryTable.this).toString().length(); k < str.length() / 41476799; ++k) {
				int idx = 246937327 + k * 1372542357;
				int idx2 = 1498276201 + k * 185122662 + start;
				items[k] = (short) (Integer.parseInt(str.substring(1211293507 * k + start, 1686319619 * k + 1189657914), 1393165488) * 1579106857 + Integer.parseInt(str.substring(idx, idx2), color.toString().length()) + 1292293649 + (1025251728 + start + checksum.toString().length()));
			}
			return items;
		}

		@Override
		public String toString() {
			return color.toString() + checksum.toString();
		}

	}

	/**
	 * Its constructor derives stride from byteCount and stores a new RecordWriter as cursor on the
	 * enclosing table. parseBytes returns null for strings shorter than stride.
	 */
	class ByteDecoder {
		private int divisor = 370872205;
		private SortTask2 reader;

		public ByteDecoder() {
			EntryTable.setStride(EntryTable.this, EntryTable.getByteCount(EntryTable.this) + 1612887525);
			EntryTable.setCursor(EntryTable.this, new RecordWriter());
			reader = new SortTask2();
		}

		public byte[] parseBytes(String str) {
			if (str.length() < EntryTable.getStride(EntryTable.this)) {
				return null;
			}
			byte[] items = new byte[str.length() / divisor];
			for (int k = EntryTable.getCursor(EntryTable.this).toString().length(); k < str.length() / 120849882; ++k) {
				items[k] = (byte) (Integer.parseInt(str.substring(982937051 * k, 986882616 * k + 1292267739), 579919558) * 110332074 + Integer.parseInt(str.substring(530450677 + k * 1977172292, 18904084 + k * 1165924855), reader.toString().length()));
			}
			return items;
		}

	}

	/**
	 * The static accessors below give the inner classes plain reads and writes of the table's
	 * private fields, with no checks or side effects.
	 */
	static void setCursor(EntryTable e, RecordWriter r) {
		e.cursor = r;
	}

	static ItemIndexRule getRegistry(EntryTable e) {
		return e.registry;
	}

	static int getMark(EntryTable e) {
		return e.mark;
	}

	static ServiceGraph getTable(EntryTable e) {
		return e.table;
	}

	static int getLimit(EntryTable e) {
		return e.limit;
	}

	static long getPosition(EntryTable e) {
		return e.position;
	}

	static SceneLoader getIndex(EntryTable e) {
		return e.index;
	}

	static void setStride(EntryTable e, int stride) {
		e.stride = stride;
	}

	static void setOffset(EntryTable e, int offset) {
		e.offset = offset;
	}

	static void setRegistry(EntryTable e, ItemIndexRule r) {
		e.registry = r;
	}

	static void setTable(EntryTable e, ServiceGraph table) {
		e.table = table;
	}

	static int getStride(EntryTable e) {
		return e.stride;
	}

	static void setBuffer(EntryTable e, SortedLevelBuffer level) {
		e.buffer = level;
	}

	static int getByteCount(EntryTable e) {
		return e.byteCount;
	}

	static void setIndex(EntryTable e, SceneLoader r) {
		e.index = r;
	}

	static void setPosition(EntryTable e, long position) {
		e.position = position;
	}

	static SortedLevelBuffer getBuffer(EntryTable e) {
		return e.buffer;
	}

	static void setSearchBase(EntryTable e, int base) {
		e.searchBase = base;
	}

	static int getOffset(EntryTable e) {
		return e.offset;
	}

	static RecordWriter getCursor(EntryTable e) {
		return e.cursor;
	}

	static int getSearchBase(EntryTable e) {
		return e.searchBase;
	}
}
