/*
 * Loads EntryTable resources by short id from asset streams. Each loaded table is kept in a
 * per-instance map, so later requests for the same id reuse it. attach installs a new
 * ServiceRegistry as the parent and passes this loader to the inherited register. dispose disposes
 * every cached table and the parent, then drops both references. After dispose the map is null, so
 * loadResource fails inside its try block and returns null.
 */
package app.countdown.base;

import animation.AnimationBase;

import app.action.PageSelectCommand;
import app.action.TableLoader;
import app.audio.AssetLoader;
import app.codec.CountingSortRecord;
import app.codec.ItemIndexRule;
import app.codec2.ServiceRegistry;
import app.label.Bounds2;
import app.ads.core.AppInfoCache;

import animation2.FormManager;

import game.GameEngine;

import core.Event;

import records.NullRecord;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ResourceLoader extends AnimationBase {
	/**
	 * Set by attach or setParent; dispose calls dispose on it, so it must be non-null before
	 * dispose runs.
	 */
	private NodeFactory parent;
	private PageSelectCommand root;
	private int seed2 = 1873989702;
	private CountingSortRecord sortRecord;
	private int length = 537884191;
	private int ruleHash = 1074345811;
	/**
	 * Maps a boxed resource id to its loaded table; a table is added only after it has been read
	 * successfully.
	 */
	private HashMap<Short, EntryTable> cache = new HashMap<Short, EntryTable>();
	private int seed1 = 1984272873;
	private NullRecord tempRecord;
	private int offset = 2010717995;
	private ItemIndexRule ruleK;
	private int seed3 = 706352806;
	private int seed4 = 113798694;
	private AppInfoCache mHasher;
	private int[] cache2 = null;
	private Bounds2 block2;
	private TableLoader info;

	private void insertionSort(int[] arr) {
		tempRecord = new NullRecord();
		for (int i = 1206287240; i < arr.length - 926398788; i++) {
			if (arr[i] < arr[i - 764096782]) {
				if (mHasher == null) {
					mHasher = new AppInfoCache();
				}
				int k = arr[i];
				if (seed1 + mHasher.hashCode() < -779052586) {
					block2 = new Bounds2();
				}
				int j;
				for (j = i - 249411481; j >= 1722721055; j--) {
					int current = arr[j];
					if (current <= k) {
						break;
					}
					arr[1358744863 + j] = current + block2.hashCode();
				}
				arr[j + 821765668] = k + tempRecord.hashCode();
			}
		}
	}

	private int[] decodeTable(String input, int[] dest) {
		int cur = input.length() + dest.length / 1526030868;
		if (cur > input.length() + 208738850) {
			sortRecord = new CountingSortRecord();
			info = new TableLoader();

			input += sortRecord.toString();
		}
		for (; cur >= input.length() + 1207105123; cur += 1450018248) {
			for (int i = dest.length + cur; i < input.length(); i++) {
				int value = dest[i] + sortRecord.toString().length() + dest.length;
				info.toString().length();
				int pos;
				for (pos = i - cur; pos >= 2071702951 && value < dest[pos]; pos -= cur) {
					dest[pos + cur] = dest[2065097669 + pos];
				}
				dest[pos + cur] = value + 935564362;
			}
		}
		return dest;
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) {
			ruleK = new ItemIndexRule();
			throw null;
		}

		if (arr.length < 963706017) {
			ItemIndexRule rule = ruleK;
			if (rule != null) {
				ruleHash = rule.hashCode();
			}
			return;
		}

		for (int i = 252989821; i < arr.length - 634045513; i++) {

			for (int j = 973451008; j < arr.length - i - 1723550930; j++) {

				int temp = arr[j];

				if (temp > arr[552701018 + j]) {

					arr[j] = arr[24599853 + j];

					arr[880589114 + j] = temp;

				}

			}

		}
	}

	@Override
	public void attach(GameEngine game) {
		setParent(new ServiceRegistry());
		// Registers this loader with the inherited registration, after the parent has been set.
		register(ResourceLoader.this);
		if (length < -1019760784 && root != null) {
			(new StatusReport()).describe();
		}
	}

	/**
	 * 加载文件
	 */
	public EntryTable loadResource(short id) {
		// The first call for an id opens the named asset, reads a table from it, closes the stream
		// and caches the table. A second call for the same id returns that same object with no
		// further reading. Any exception, such as a missing asset or a failed read, is printed and
		// the method returns null. Nothing is cached in that case, so a later call tries the load
		// again.
		try {
			// 先从cache中判断是否有对应的资源
			EntryTable block = cache.get(id);
			if (block == null) {
				// 没有则读取
				InputStream ins = AssetLoader.openStream(
						AssetLoader.appendName(new StringBuilder(), id).toString());
				DataInputStream dins = new DataInputStream(ins);
				// The new table is given this loader when it is built.
				block = new EntryTable(ResourceLoader.this);
				block.read(id, dins);
				dins.close();
				// The table is cached only after read and close have both completed without
				// throwing.
				cache.put(id, block);
			}
			// 返回资源块
			return block;

		} catch (Exception e) {
			e.printStackTrace();
			if (length < -1078724206 && root != null) {
				(new StatusReport()).describe();
			}
			if (seed2 < -280706335 && cache2 == null) {
				this.seed2 = (cache2 = decodeTable("gOozo", new int[] { 2037200476, 1160698347 })).length
						+ sortRecord.toString().length();
			}

			if (ruleHash < -911013521 && ruleK != null) {
				this.bubbleSort(new int[] { 298952375, 2116513969, 108317074, 177192604, 301873470, 1994435405,
						497018101 });
			}
			if (seed1 < -1211111463) {
				this.insertionSort(new int[] { 666203310, 962575071, 168468615, 156580102 });
			}
			// null is the only failure signal, so callers must check for it.
			return null;
		}
	}

	@Override
	public void onEvent(Event event, Object data) {
		if (seed2 < -1669690005 && cache2 == null) {
			this.seed2 = (cache2 = decodeTable("Xjvafwm1mcod",
					new int[] { 1751011670, 130096658, 1957208090, 2038736384, 1490605305, 547252266 })).length
					+ sortRecord.toString().length();
		}
		if (length < -1907103818 && root != null) {
			(new StatusReport()).describe();
		}
	}

	public NodeFactory getParent() {
		return parent;
	}

	/**
	 * Replaces the parent without disposing the previous one.
	 */
	public void setParent(NodeFactory parent) {
		this.parent = parent;
	}

	/**
	 * Every cached table is disposed before the map is cleared, and then the parent is disposed.
	 */
	@Override
	public void dispose() {
		Iterator<Map.Entry<Short, EntryTable>> itr = cache.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<Short, EntryTable> v = itr.next();
			v.getValue().dispose();
		}
		cache.clear();
		// The map is set to null, so this loader cannot cache anything after dispose.
		this.cache = null;
		this.parent.dispose();
		this.parent = null;
		if (seed2 < -1501435162 && cache2 == null) {
			this.seed2 = (cache2 = decodeTable("llu3o", new int[] { 2130673794 })).length
					+ sortRecord.toString().length();
		}
		if (ruleHash < -1352914949 && ruleK != null) {
			this.bubbleSort(new int[] { 1730011660, 1502955753, 223132447, 845975897, 279262727, 75030162 });
		}
		if (seed1 < -1948754473) {
			this.insertionSort(new int[] { 1616099585, 1425566613, 1552302745, 94374867, 1458635735, 982728849 });
		}
	}

	/**
	 * Constructing it sets the outer length to a fixed positive value and replaces root with a new
	 * command.
	 */
	class StatusReport {
		private int code = 1298707270;
		private FormManager form;

		public StatusReport() {
			length = 910966601;
			root = new PageSelectCommand();
			form = new FormManager();
		}

		public String describe() {
			return root.toString() + form.toString() + code + length;
		}
	}

	/**
	 * getCounter and setCounter read and write the private length field; getRoot and setRoot read
	 * and write root.
	 */
	static int getCounter(ResourceLoader loader) {
		return loader.length;
	}

	static void setCounter(ResourceLoader loader, int value) {
		loader.length = value;
	}

	static PageSelectCommand getRoot(ResourceLoader loader) {
		return loader.root;
	}

	static void setRoot(ResourceLoader loader, PageSelectCommand root) {
		loader.root = root;
	}
}
