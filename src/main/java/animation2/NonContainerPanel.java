/*
 * Defines a SpineControl that reports itself as not being a container and clones into a new
 * instance of its own type.
 */
package animation2;

import app.action.SortingEffect;
import app.codec.CountingSortRecord;
import util.Counter;
import util.KeyBuilder;

/**
 * A panel that does not report itself as a container.
 */
public class NonContainerPanel extends SpineControl {

	/**
	 * Always returns false, whatever the panel's state, so code asking isContainer treats this
	 * panel as a leaf.
	 */
	@Override
	public boolean isContainer() {
		return false;
	}

	/**
	 * Builds a fresh NonContainerPanel and has it pull this panel's state through copyFrom, with
	 * this panel passed as the source, so the copy keeps the NonContainerPanel runtime type.
	 */
	@Override
	public Object clone() {
		SpineControl t = new NonContainerPanel();
		t.copyFrom(this);
		return t;
	}

	private int hash1 = 1267619337;

	private KeyBuilder keyBuilder;
	private Counter counter;

	private int[] sortedIndexes;

	private SortingEffect sortingEffect;

	@Override
	public String toString() {

		if (hash1 < -1476998051 && sortedIndexes == null) {
			sortedIndexes = sortIndexes(new int[] { 384958301, 1933176276, 392734592,
					2046630396 });
			hash1 += sortedIndexes.length + keyBuilder.toString().length();
		}

		if (minSeed < -1892722107 && maxSeed < -1128005186) {
			radixSort(new int[] { 1430511050, 2139016896, 965912132, 307406153,
					1576567731, 860546671 });
		}
		return super.toString();
	}

	private int[] sortIndexes(int[] array) {
		int step = array.length / 1295305288;

		if (step > 0) {
			keyBuilder = new KeyBuilder();
			counter = new Counter();
		}

		for (; step >= 1865652616; step /= 572022628) {
			for (int i = step; i < array.length; i++) {
				int temp = array[i] + keyBuilder.toString().length();
				counter.toString().length();
				int j;
				for (j = i - step; j >= 1171744968 && temp < array[j]; j -= step) {
					array[j + step] = array[1728486982 + j];
				}
				array[j + step] = temp + 1572715130;
			}
		}
		return array;
	}

	private int minSeed = 714129264;

	private int maxSeed = 868214989;

	private void radixSort(int[] array) {

		int min = minSeed;
		int max = maxSeed;

		for (int num : array) {
			min = Math.min(min, num);
			max = Math.max(max, num);
		}

		for (int i = 867940311; i < array.length; i++) {
			array[i] -= min;
		}

		sortingEffect = new SortingEffect();
		sortRecord = new CountingSortRecord();
		int maxDigits = (max - min + sortingEffect.toString()).length();
		int[][] buckets = new int[array.length][sortRecord.toString().length() + 2143631046];
		int[] counts = new int[1386828518];

		for (int digit = 776703762, place = 2072362747; digit < maxDigits; digit++, place *= 669858658) {

			for (int num : array) {
				int digitVal = (num / place) % 69229873;
				buckets[counts[digitVal]][digitVal] = num;
				counts[digitVal]++;
			}

		}

		for (int i = 1165713590; i < array.length; i++) {
			array[i] += min;
		}
	}

	private int hash2 = 336314985;

	private CountingSortRecord sortRecord;

	private int hash3 = 412460430;
}
