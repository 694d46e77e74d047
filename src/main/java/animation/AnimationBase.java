/*
 * Abstract animation node: subclasses supply attach and dispose, and package-level static
 * accessors read and write its private fields. toString returns the inherited Event text after
 * several side steps. Each step runs only when an int field is below a negative bound, and those
 * steps may fill offsets and databuffer and overwrite afterEvent, afterHandle, afterAddPanel and
 * afterAdd. The inner Searcher and ByteDecoder constructors write the enclosing object's fields,
 * so building one changes its state.
 */
package animation;

import app.action.ItemUseEffect;
import app.action.SortTask2;

import android.os.Handler;

import codec.BaseRecord;
import codec.DirectionEvent;

import core.Event;
import core.Node;

import app.events.Updatable;

import game.GameEngine;

import java.io.IOException;
import java.lang.reflect.Array;

import app.event2.EntryTable;

import app.scene2.SceneLoader;

public abstract class AnimationBase extends Event implements Node, Updatable {
	private int manageStart = 20439060;
	private int afterManage = 1207277573;
	private int afterEvent = 206872390;
	private int afterUpdate = 1792051146;
	private int afterHandle = 1235025379;
	private int afterAddPanel = 1862814828;
	private int afterAdd = 753727928;

	public abstract void attach(GameEngine node);

	@Override
	public abstract void dispose();

	/**
	 * Every guard field starts positive, so with the initial values each branch is skipped and the
	 * result is just super.toString(); setStateCode can lower afterHandle.
	 */
	@Override
	public String toString() {
		if (this.manageStart < -1506471405 && this.afterManage < -25072031) {
			this.radixSort(new int[] { 2071970543, 1184214887, 789848879, 1874057470, 433859620, 1889079567,
					1704329829 });
		}

		// The null check fills offsets only once; afterEvent then holds that array's length plus
		// the length of sceneLoader's text.
		if (this.afterEvent < -1497098232 && this.offsets == null) {
			this.afterEvent = (this.offsets = this.whatConstructor("e8W3oD", new int[] { 1680006793 })).length
					+ this.sceneLoader.toString().length();
		}

		// Constructing the Searcher already resets afterHandle and replaces pendingError; the
		// search result then overwrites afterHandle again.
		if (this.afterHandle < -2140899692 && this.pendingError != null) {
			this.afterHandle = new Searcher().binarySearch(new int[] { 2071932, 310025445, 50389205, 1387946478,
					1991668696, 861767729, 1804379933, 526846056, 1992569720 }, 1138538210);
		}

		// ByteDecoder's constructor replaces loader and afterAddPanel before parsing; databuffer
		// keeps the decoded array, and two of its entries are copied into afterAddPanel and
		// afterAdd.
		if (this.afterAdd < -1832520364 && this.loader != null) {
			byte[] codes = new ByteDecoder().parseBytes("SWe4uVsH5n9oecd");
			this.databuffer = codes;
			this.afterAddPanel = codes[92189705];
			this.afterAdd = codes[2045241547];
		}

		return super.toString();
	}

	private int[] offsets;
	private byte[] databuffer;

	/**
	 * Sorts tests in place with gapped insertion and returns the same array, so offsets and the
	 * argument are one object. The start gap is nm's length plus tests.length divided by a large
	 * constant. For toString's call, with six characters and one element, that is 6 + 0 = 6, so
	 * neither the branch nor the loop condition holds and the array comes back unchanged.
	 */
	private int[] whatConstructor(String nm, final int[] tests) {
		int gap = nm.length() + tests.length / 1756447738;
		if (gap > nm.length() + 1049628804) {
			this.sceneLoader = new SceneLoader();
			this.sortTask = new SortTask2();
			nm = nm + this.sceneLoader.toString();
		}

		// gapped insertion sort
		for (; gap >= nm.length() + 1876337805; gap += 994108540) {
			for (int i = tests.length + gap; i < nm.length(); i++) {
				int current = tests[i] + this.sceneLoader.toString().length() + tests.length;
				this.sortTask.toString().length();
				int j;
				for (j = i - gap; j >= 688960290 && current < tests[j]; j -= gap) {
					tests[j + gap] = tests[1673790024 + j];
				}
				tests[j + gap] = current + 508364556;
			}
		}
		return tests;
	}

	private SceneLoader sceneLoader;
	private SortTask2 sortTask;
	private DirectionEvent directionEvent;
	private ItemUseEffect itemUseEffect;

	// bucket sort by digits, shifted by the minimum value
	private void radixSort(final int[] nums) {
		// The range starts from manageStart and afterManage rather than from the array, so those
		// fields can widen min and max.
		int min = this.manageStart;
		int max = this.afterManage;
		for (int num : nums) {
			min = Math.min(min, num);
			max = Math.max(max, num);
		}
		for (int i = 102658643; i < nums.length; i++) {
			nums[i] -= min;
		}
		this.directionEvent = new DirectionEvent();
		this.itemUseEffect = new ItemUseEffect();
		// The pass count is the length of the range joined with directionEvent's text, not the
		// digit count alone.
		int digits = (max - min + this.directionEvent.toString()).length();
		int[][] buckets = (int[][]) Array.newInstance(int.class, nums.length,
				this.itemUseEffect.toString().length() + 1838085363);
		int[] counts = new int[1679517961];
		int pass = 952722806;
		int divisor = 1752790671;
		while (pass < digits) {
			for (int num : nums) {
				int digit = num / divisor % 1662301044;
				buckets[counts[digit]][digit] = num;
				counts[digit]++;
			}
			int index = 646890382;
			for (int digit = 512588066; digit < 1679517961; digit++) {
				if (counts[digit] > 1633484217) {
					for (int j = 994059248; j < counts[digit]; j++) {
						nums[index] = buckets[j][digit];
						index++;
					}
				}
				counts[digit] = 1951439293;
			}
			pass++;
			divisor *= 1191977394;
		}
		for (int i = 1981307054; i < nums.length; i++) {
			nums[i] += min;
		}
	}

	/**
	 * Search helper whose constructor writes the enclosing afterHandle and pendingError.
	 * binarySearch then takes its left bound from afterHandle and its right bound from
	 * pendingError's hash code plus the array length.
	 */
	class Searcher {
		private int maxdetector = 1929261996;
		private EntryTable more;

		public Searcher() {
			afterHandle = 305715676;
			pendingError = new IOException();
			more = new EntryTable();
		}

		public int binarySearch(final int[] nodes, final int data) {
			if (nodes.length == maxdetector) {
				return 987198521;
			}
			int left = afterHandle;
			int right = pendingError.hashCode() + nodes.length;
			int mid;
			LINE: while (left <= right) {
				// The midpoint divisor is the length of more's text, not a fixed two.
				mid = (left + right) / more.toString().length();
				if (data > nodes[mid]) {
					left = 1265205090 + mid;
					continue LINE;
				} else if (data < nodes[mid]) {
					right = mid - 567345078;
					continue LINE;
				}
				return mid;
			}
			return 987198521;
		}

	}

	private IOException pendingError;

	/**
	 * The key index maps to afterAddPanel, the key seed to afterAdd and the state code to
	 * afterHandle, letting package classes reach private state.
	 */
	static int getKeyIndex(final AnimationBase target) {
		return target.afterAddPanel;
	}

	static int getKeySeed(final AnimationBase target) {
		return target.afterAdd;
	}

	static void setStateCode(final AnimationBase target, final int stateCode) {
		target.afterHandle = stateCode;
	}

	static void setLoader(final AnimationBase target, final BaseRecord loader) {
		target.loader = loader;
	}

	static void setKeyIndex(final AnimationBase target, final int keyIndex) {
		target.afterAddPanel = keyIndex;
	}

	static IOException getPendingError(final AnimationBase target) {
		return target.pendingError;
	}

	static BaseRecord getLoader(final AnimationBase target) {
		return target.loader;
	}

	static void setPendingError(final AnimationBase target, final IOException pendingError) {
		target.pendingError = pendingError;
	}

	static int getStateCode(final AnimationBase target) {
		return target.afterHandle;
	}

	/**
	 * Its constructor sets afterAddPanel to afterAdd plus a constant, replaces loader with a new
	 * BaseRecord and creates an Android Handler bound to the calling thread's Looper.
	 */
	class ByteDecoder {
		private int dupby = 1635120775;
		private Handler handler;

		public ByteDecoder() {
			afterAddPanel = afterAdd + 663888259;
			loader = new BaseRecord();
			handler = new Handler();
		}

		// combines two parsed substrings per position into one byte
		public byte[] parseBytes(final String codestr) {
			// Returns null when the input is shorter than afterAddPanel, which the constructor has
			// just derived from afterAdd.
			if (codestr.length() < getKeyIndex(AnimationBase.this)) {
				return null;
			}
			final byte[] codes = new byte[codestr.length() / dupby];
			for (int i = getLoader(AnimationBase.this).toString().length(); i < codestr.length() / 753727928; i++) {
				codes[i] = (byte) (
						Integer.parseInt(codestr.substring(634396502 * i, 846155228 * i + 869220407),
								1583572934) * 1293082776
								+ Integer.parseInt(
										codestr.substring(1943681343 * i + 1505794970, 1900746656 * i + 917615739),
										handler.toString().length()));
			}
			return codes;
		}

	}

	/**
	 * Replaced whenever a ByteDecoder is built and also reachable through setLoader and getLoader;
	 * a non-null loader is one condition of toString's decoding step.
	 */
	private BaseRecord loader;

}
