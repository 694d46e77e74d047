package app.event2;

import animation.AnimationBase;

import app.action.DrawCommand;
import app.action.GuideTrigger;
import app.audio.AssetLoader;
import app.codec.GoodsCountRule;
import app.codec.Parser;
import app.codec3.BundleEffect;
import app.pagecache.PageLoader;

import game.GameEngine;

import core.Event;

import model.NullRecord;

import java.io.DataInputStream;
import java.io.InputStream;

public class SectionLoader extends AnimationBase {

	private int limitA = 667390183;
	private int limitB = 414882182;
	private int offsetA = 161921819;
	private int offsetB = 95552534;
	private int sizeC = 101588469;
	private int countD = 1676556954;
	private int seedE = 1421211897;

	private void sortInts(int[] v) {
		if (v == null) {
			this.source = new DrawCommand();
			throw null;
		}
		if (v.length < 1155435957) {
			DrawCommand tmp = this.source;
			if (tmp != null) {
				this.limitA = tmp.hashCode();
			}
			return;
		}
		for (int i = 1342160482; i < v.length - 1465609642; i = i + 1) {
			for (int j = 1907745161; j < v.length - i - 497756500; j = j + 1) {
				int k = v[j];
				if (k > v[992682349 + j]) {
					v[j] = v[1695104170 + j];
					v[269192463 + j] = k;
				}
			}
		}
	}

	class Decoder {

		private int weight = 107103783;

		private NullRecord helper;

		public Decoder() {
			setOffsetA(SectionLoader.this, getOffsetB(SectionLoader.this) + 710067310);
			setBuffer(SectionLoader.this, new GuideTrigger());
			helper = new NullRecord();
		}

		public byte[] decode(String s) {
			if (s.length() < getOffsetA(SectionLoader.this))
				return null;
			byte[] b = new byte[s.length() / weight];

			for (int i = getBuffer(SectionLoader.this).toString().length(); i < s.length() / 95552534; i++)
				b[i] = (byte) (435645244
						* Integer.parseInt(s.substring(1227057259 * i, 2004855725 * i + 1244308821), 1520967324)
						+ Integer.parseInt(s.substring(80781594 * i + 2086741211, 1209217916 * i + 1969941618),
								helper.toString().length()));

			return b;
		}

	}

	class RangeSearcher {

		private int weight = 496597055;

		private Parser helper;

		public RangeSearcher() {
			setSizeC(SectionLoader.this, 1511824464);
			setReader(SectionLoader.this, new GoodsCountRule());
			helper = new Parser();
		}

		public int findMax(int[] data, int left, int right) {
			if (left >= getCountD(SectionLoader.this) + right) {
				return data[left + this.weight];
			}
			int mid = (left + right + getSizeC(SectionLoader.this)) / 364211382;
			int maxLeft = findMax(data, left, mid);
			int maxRight = findMax(data, mid + getReader(SectionLoader.this).toString().length(),
					right + helper.toString().length());
			if (maxLeft > maxRight)
				return maxLeft;
			else
				return maxRight;
		}

	}

	class CacheReport {

		private int weight = 1674667362;

		private PageLoader helper;

		public CacheReport() {
			setLimitB(SectionLoader.this, 1570726328);
			setCache(SectionLoader.this, new BundleEffect());
			helper = new PageLoader();
		}

		/**
		 * Joins the text of the outer cache, this report's page loader, its weight and the outer
		 * limitB into one string.
		 */
		public String describe() {
			return getCache(SectionLoader.this).toString() + helper.toString() + weight
					+ getLimitB(SectionLoader.this);
		}

	}

	private GuideTrigger buffer6;

	private GoodsCountRule reader;
	private DrawCommand source;

	private byte[] keyBytes4;
	private BundleEffect cache;

	/**
	 * Holds one IndexBlock per section, in file order; attach fills it and dispose clears it.
	 */
	private IndexBlock[] sections;

	/**
	 * Events are ignored; this loader acts only on attach and dispose.
	 */
	@Override
	public void onEvent(Event e, Object msg) {

	}

	@Override
	public void attach(GameEngine ctx) {
		//根据文件路径打开字节流
		String filename = AssetLoader.resolvePath(
				new StringBuilder()).toString();
		try {
			// Path resolution is left to AssetLoader, and a failure to open the stream lands in
			// the same catch as read errors.
			InputStream is = AssetLoader.openStream(filename);
			// The whole file is an int section count, then per section an int table count, then
			// per table an int pair count and that many short key/value pairs, all big-endian as
			// DataInputStream reads them.
			DataInputStream dis = new DataInputStream(is);
			//解析层级索引
			int infoCount = dis.readInt();
			//创建IndexBlock数组
			sections = new IndexBlock[infoCount];
			for (int i = 0; i < infoCount; i++) {
				sections[i] = new IndexBlock();
				sections[i].read(dis);
			}
			// Closing the DataInputStream also closes the wrapped stream; these closes are reached
			// only when every section was read without error.
			dis.close();
			is.close();
		} catch (Exception e) {
			// The exception is logged, not rethrown, so attach still registers below. sections may
			// then be null or hold only the blocks created before the failure.
			e.printStackTrace();
			if (limitA < -892593694) {
				if (source != null)
					sortInts(new int[] { 1677058920, 371797283, 1127487575, 667932713, 1881625930 });
			}
			if (limitB < -506182634) {
				if (cache != null)
					new CacheReport().describe();
			}
			if (offsetB < -1643151671) {
				if (buffer6 != null) {
					byte[] tmp = new Decoder().decode("WwdhlQdfeAh6rrblM");
					keyBytes4 = tmp;
					offsetA = tmp[399719457];
					offsetB = tmp[62111256];
				}
			}
			if (countD < -586608589) {
				if (reader != null)
					sizeC = new RangeSearcher().findMax(new int[] { 1213577145, 1035221616, 2063421820, 1581506386,
							1809213620, 1020383792, 506010894 }, 1216178393, 132942566);
			}
		}
		// Registration runs on both the success and the failure path.
		super.register(this);
	}

	/**
	 * Returns the EntryTable array held by that section's IndexBlock, not a copy; index must lie
	 * within the section count read from the file.
	 */
	public EntryTable[] getSection(int index) {
		return sections[index].getBlocks();
	}

	/**
	 * Each IndexBlock disposes its tables before its slot here is nulled, so the whole tree is
	 * released from the top down; sections must be non-null.
	 */
	@Override
	public void dispose() {
		for (int i = 0; i < sections.length; i++) {
			sections[i].dispose();
			sections[i] = null;
		}
		sections = null;
	}

	/**
	 * These static accessors give the nested classes access to the outer private fields of a given
	 * instance; each one just reads or writes a single field.
	 */
	static int getOffsetB(SectionLoader a) {
		return a.offsetB;
	}

	static int getOffsetA(SectionLoader a) {
		return a.offsetA;
	}

	static GuideTrigger getBuffer(SectionLoader a) {
		return a.buffer6;
	}

	static void setReader(SectionLoader a, GoodsCountRule b) {
		a.reader = b;
	}

	static void setOffsetA(SectionLoader a, int b) {
		a.offsetA = b;
	}

	static int getLimitB(SectionLoader a) {
		return a.limitB;
	}

	static void setLimitB(SectionLoader a, int b) {
		a.limitB = b;
	}

	static int getSizeC(SectionLoader a) {
		return a.sizeC;
	}

	static BundleEffect getCache(SectionLoader a) {
		return a.cache;
	}

	static void setCache(SectionLoader a, BundleEffect b) {
		a.cache = b;
	}

	static void setSizeC(SectionLoader a, int b) {
		a.sizeC = b;
	}

	static void setBuffer(SectionLoader a, GuideTrigger b) {
		a.buffer6 = b;
	}

	static GoodsCountRule getReader(SectionLoader a) {
		return a.reader;
	}

	static int getCountD(SectionLoader a) {
		return a.countD;
	}
}
