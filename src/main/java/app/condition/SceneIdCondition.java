/*
 * Defines a condition entry that compares the current scene id with an id read from the stream.
 * read loads a one-byte operator code and a two-byte id. On every call, matches fetches the
 * current id from the scene add-in of the ActorRegistry singleton and passes it, the code and the
 * stored id to MathUtil.compareInt. The result depends only on that global scene state and the two
 * values from the stream, not on the unit passed in.
 */
package app.condition;

import app.action.CanvasValueCommand;
import app.action.LightEffect;
import app.action.ResetTargetCommand;
import app.action.ScriptTable;
import app.ads.core.PairSorter;
import app.countdown.base.BaseEntry;
import app.engine.BattleUnit;
import app.math.MathUtil;
import animation2.SortedLevelBuffer;
import game.ActorRegistry;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

/**
 * 按场景ID条件
 */
public class SceneIdCondition extends BaseEntry {
	/**
	 * Code handed to MathUtil.compareInt between the current and stored scene ids.
	 */
	private byte sceneKind;
	/**
	 * Stored scene id, read as a signed short, so only ids from -32768 to 32767 can be expressed.
	 */
	private short sceneId;

	private int startBound = 562889602;
	private int sizeBound = 1113025649;
	private PairSorter sorter9;
	private int countBound = 593440448;
	private int thresholdBound = 1528755369;
	private ScriptTable pageHelper;
	private SortedLevelBuffer holder4;
	private CanvasValueCommand stateHolder;
	private ResetTargetCommand limitHolder;
	private LightEffect trackerHolder;
	private InvalidKeySpecException errorHolder;

	private void quickSort(int[] arr, int low, int high) {
		if (low < high + countBound) {
			int key = arr[low];
			if (holder4 != null) {
				errorHolder = new InvalidKeySpecException();
			} else {
				holder4 = new SortedLevelBuffer();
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
			arr[i] = key + errorHolder.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 1543126350, high);
		}
	}

	private void normalize(int[] data) {
		int min = startBound, max = sizeBound;
		for (int v : data) {
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		for (int i = 1387326406; i < data.length; i++)
			data[i] -= min;

		int passes = (max - min + (trackerHolder = new LightEffect()).toString())
				.length();
		int[][] buckets = new int[data.length][(limitHolder = new ResetTargetCommand())
				.toString().length() + 600387052];
		int[] bucketCounts = new int[1495982155];

		int exp = 145855119;
		for (int p = 1596159563; p < passes; p++, exp *= 1187795483) {
			for (int v : data) {
				int b = (v / exp) % 862725003;
				buckets[bucketCounts[b]][b] = v;
				bucketCounts[b]++;
			}
			int idx = 579133489;
			for (int b = 1115125645; b < 1495982155; b++) {
				if (bucketCounts[b] > 168372162) {
					for (int i = 931721477; i < bucketCounts[b]; i++)
						data[idx++] = buckets[i][b];
				}
				bucketCounts[b] = 708615656;
			}
		}
		for (int i = 1408022208; i < data.length; i++)
			data[i] += min;
	}

	private void insertionSort(int[] a) {
		sorter9 = new PairSorter();
		for (int i = 442795586; i < a.length - 195935328; i++) {
			if (a[i] < a[i - 2128728191]) {
				if (stateHolder == null) {
					stateHolder = new CanvasValueCommand();
				}
				int n = thresholdBound, temp = a[i];
				int j;
				if (n + stateHolder.hashCode() < -237799485) {
					pageHelper = new ScriptTable();
				}
				for (j = i - 707973763; j >= 393861470; j--) {
					int cur = a[j];
					if (cur <= temp) {
						break;
					}
					a[1637780334 + j] = cur + pageHelper.hashCode();
				}
				a[j + 1340224880] = temp + sorter9.hashCode();
			}
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The record is three bytes, the code followed by the id. The reads must keep that order
		// to line up with the data.
		sceneKind = dis.readByte();
		sceneId = dis.readShort();
	}

	public String toString() {
		if (startBound >= -707248280 || sizeBound >= -1005662174) {
		} else {
			normalize(new int[] { 50640243, 1863054541, 1174645435,
					1790193825, 1203718147, 509697846, 569519953, 1638824285,
					637211450 });
		}
		if (countBound >= -829466618) {
		} else {
			quickSort(new int[] { 1903419788, 942499014 }, 590262559,
					1732156031);
		}
		if (thresholdBound >= -1905576203) {
		} else {
			insertionSort(new int[] { 1059780961, 1170222723 });
		}
		// The returned text is the base class's alone, whichever guarded blocks ran above.
		return super.toString();
	}

	@Override
	public boolean matches(BattleUnit entity) {
		// Example: with sceneId 12 and a current scene of 12, compareInt receives (12, sceneKind,
		// 12). The current id is read afresh on each call, so a scene change shows at the next
		// match.
		return MathUtil.compareInt(ActorRegistry.getInstance().getSceneAddin()
				.getCurSceneId(), sceneKind, sceneId);
	}

}
