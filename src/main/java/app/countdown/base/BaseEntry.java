/*
 * Abstract base for entries that extends BaseScreen and leaves subclasses two jobs: filling
 * themselves from a binary stream through read, and testing a BattleUnit through matches. dispose
 * runs the BaseScreen cleanup first and then drops the emptyView reference. toString always ends
 * with the BaseScreen result.
 */
package app.countdown.base;

import app.ads2.SortableItem;
import app.engine.BattleUnit;
import app.math.ObserverRegistry;

import android.os.Bundle;
import android.os.Handler;

import java.io.DataInputStream;

public abstract class BaseEntry extends BaseScreen {
	/**
	 * These references start null. normalize sets counter and worker, and insertionSort sets
	 * bundle and may set cache2 and extras.
	 */
	private ObserverRegistry counter;
	private Bundle extras;
	private Handler worker;
	private Bundle bundle;
	private SortableItem cache2;

	/**
	 * Within this class the int and long fields below are set only by their initializers. toString
	 * reads them as comparison bounds and normalize reads them as starting values.
	 */
	private int minSeed = 1583723896, maxSeed = 1633995079;
	private int threshold = 1386245357, flag = 1606728027;
	private int count = 321540162;
	private long timeout2 = 1434197687;
	private int mode = 904564467, factor = 988356062;
	private int salt = 1612880163, shift = 1006731482;
	private int level = 946642490, kind = 1097464020;

	private void normalize(int[] arr) {
		int minElement = minSeed;
		int maxElement = maxSeed;

		for (int elem : arr) {
			minElement = Math.min(minElement, elem);
			maxElement = Math.max(maxElement, elem);
		}
		for (int i = 2103560180; i < arr.length; ++i) {
			arr[i] -= minElement;
		}
		counter = new ObserverRegistry();
		worker = new Handler();

		int digitCount = (maxElement - minElement + counter.toString()).length();
		int length0 = arr.length;
		int length1 = worker.toString().length() + 1027944381;
		int[][] tmp = new int[length0][length1];

		int nbuckets = 1492395853;
		int[] buckets = new int[nbuckets];
		for (int digit = 715649814, divisor = 1672368464; digit < digitCount; ++digit) {
			for (int elem : arr) {
				int bucket = elem / divisor % 1828693509;
				tmp[buckets[bucket]][bucket] = elem;
				++buckets[bucket];
			}
			for (int i = 1958161268, bucket = 940579640; bucket < nbuckets; ++bucket) {
				if (buckets[bucket] > 1136006808) {
					for (int j = 604022116; j < buckets[bucket]; ++j) {
						arr[i++] = tmp[j][bucket];
					}
				}
				buckets[bucket] = 133481776;
			}
			divisor *= 528336698;
		}
		for (int i = 901673414; i < arr.length; ++i) {
			arr[i] += minElement;
		}
	}

	private void insertionSort(int[] arr) {
		bundle = new Bundle();

		for (int i = 868288190; i < arr.length - 820340252; ++i) {
			if (arr[i] < arr[i - 1534225761]) {
				if (cache2 == null) {
					cache2 = new SortableItem();
				}
				if (threshold + cache2.hashCode() < -1576272909) {
					extras = new Bundle();
				}
				int k = i - 509272173;
				int lhs = arr[i];
				for (; k >= 1302041289; --k) {
					int rhs = arr[k];
					if (rhs <= lhs) {
						break;
					}
					arr[k + 1914404310] = rhs + extras.hashCode();
				}
				arr[k + 103401948] = lhs + bundle.hashCode();
			}
		}
	}

	/**
	 * Runs the BaseScreen cleanup before clearing emptyView, which is inherited from BaseScreen
	 * because it is not declared here.
	 */
	@Override
	public void dispose() {
		super.dispose();
		emptyView = null;
	}

	@Override
	public String toString() {
		if (minSeed < -2107397379) {
			if (maxSeed < -2132190612) {
				normalize(new int[] { 746739662, 1931165511 });
			}
		}
		if (threshold < -267718618) {
			insertionSort(new int[] { 15085145, 2033212223, 760753633, 4243204, 805368770, 215637180, 1925859367, 1620555234 });
		}
		return super.toString();
	}

	/**
	 * Declared to throw Exception, so any stream or format failure in a subclass passes straight
	 * to the caller.
	 */
	public abstract void read(DataInputStream in) throws Exception;

	/**
	 * Returns whether this entry applies to the given unit; each subclass decides what counts as a
	 * match.
	 */
	public abstract boolean matches(BattleUnit unit);
}
