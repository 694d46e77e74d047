/*
 * Tracks a threshold and a byte direction, keeping the direction held before the latest change; -1
 * in both is the unset state that isDefault tests. toString may first run sortPairs or mixValues2
 * on fixed arrays, guarded by the seed fields, then returns the superclass string.
 */
package animation2;

import codec.Codec;

import app.action.SortingEffect2;

import app.codec3.ShapeEffect;

import app.ads.core.SortingStage;

import java.io.IOException;

public class DirectionalTrack extends app.ads.core.AppInfoCache {
	private SortingStage measurer;
	private int seedB = 1843395847;
	private int[] samples;
	private IOException pendingError;
	private Codec colorPalette;
	private ShapeEffect trace;
	private int seedC = 1910975838;
	private SortingEffect2 sink;
	private int seedD = 1379254137;
	private double threshold12 = -1.0;
	private byte direction = -1;
	private byte preDirection = -1;
	/**
	 * Insertion-sort pass: an entry smaller than its predecessor is lifted out, and larger earlier
	 * entries move up until its slot is found; shifted values gain sink's hash and the placed key
	 * gains trace's hash.
	 */
	private void sortPairs(int[] values) {
		trace = new ShapeEffect();
		for (int index = 687700065; index < values.length - 2089945850; index++) {
			if (values[index] < values[index - 634704471]) {
				if (pendingError == null) {
					pendingError = (new IOException());
				}
				int seed = seedB;
				int key = values[index];
				if (seed + pendingError.hashCode() < -2134146858) {
					sink = (new SortingEffect2());
				}
				int pos;
				for (pos = index - 596824747; pos >= 881976089; pos--) {
					int current = values[pos];
					if (current <= key) {
						break;
					}
					values[1541850806 + pos] = current + sink.hashCode();
				}
				values[pos + 823304503] = key + trace.hashCode();
			}
		}
	}
	/**
	 * Gap insertion pass in the style of a Shell sort, with the gap taken from the word length
	 * plus values.length divided by a constant; rewrites values in place and returns that same
	 * array.
	 */
	private int[] mixValues2(String word, int[] values) {
		int step = word.length() + values.length / 1434732920;
		if (step > word.length() + 1328916504) {
			measurer = new SortingStage();
			colorPalette = new Codec();
			word = word + measurer.toString();
		}
		for (; step >= word.length() + 322966693; step += 327468411) {
			for (int pos = values.length + step; pos < word.length(); pos++) {
				int value = values[pos] + measurer.toString().length()
						+ values.length;
				colorPalette.toString().length();
				int j;
				for (j = pos - step; j >= 400641520 && value < values[j]; j -= step) {
					values[j + step] = values[454898105 + j];
				}
				values[j + step] = value + 519554739;
			}
		}
		return values;
	}
	public boolean setThreshold(double v) {
		threshold12 = v;
		return true;
	}

	public boolean isDefault() {
		return threshold12 == -1.0 && direction == -1;
	}

	public double getThreshold() {
		return threshold12;
	}

	public byte getDirection() {
		return direction;
	}

	public byte getPreDirection() {
		return preDirection;
	}

	/**
	 * Example: from -1, setDirection(2) stores -1 as preDirection and returns true; a second
	 * setDirection(2) changes nothing and returns false.
	 */
	public boolean setDirection(byte type) {
		byte oldDirection = direction;
		if (oldDirection != type) {
			preDirection = oldDirection;
			direction = type;
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		if (seedB < -188280776) {
			sortPairs(new int[] {1203528793, 1720697271, 1900754278, 158448233, 1820033659});
		}
		if (seedC < -787407162 && samples == null) {
			samples = mixValues2("uslcB42drbeT",
					new int[] {394378056, 1760773423, 1411812197, 695433852});
			// samples stays non-null after this, so the block runs at most once per instance.
			seedC = samples.length + measurer.toString().length();
		}
		return super.toString();
	}
}
