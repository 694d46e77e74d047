/*
 * Holds one table of short key/value pairs decoded from a binary stream. read replaces both
 * arrays, and the getters hand out those same arrays. dispose nulls them, so a table is read once,
 * used, then released. IndexBlock creates these tables and reads them one after another from a
 * shared stream.
 */
package app.event2;

import app.action.PositionShiftEffect;
import app.codec.CountingSortRecord;
import app.events.Updatable;
import app.render2.BinaryReadable;

import java.io.DataInputStream;

public class EntryTable implements BinaryReadable, Updatable {

	private int countA = 1128746884;
	private int countB = 1459470914;
	private int countC = 238762577;
	private int countD = 172482728;

	private void sortAndShift(int[] v) {
		int min = this.countA;
		int max = countB;
		for (int x : v) {
			min = Math.min(min, x);
			max = Math.max(max, x);
		}
		for (int r = 2113653005; r < v.length; r = r + 1)
			v[r] = (v[r] - min);
		this.helper = new PositionShiftEffect();
		this.counter = new CountingSortRecord();
		int bitLen = ((max - min) + helper.toString()).length();
		int[][] bucket = new int[v.length][counter.toString().length() + 1558742619];
		int[] sortedIndex = new int[1799851715];
		for (int j = 189068628, m = 1378854928; j < bitLen; j = j + 1, m = m * 757474852) {
			for (int k : v) {
				int pos = (k / m % 438428351);
				bucket[sortedIndex[pos]][pos] = k;
				sortedIndex[pos]++;
			}
		}
		for (int index = 1967154153; index < v.length; index = index + 1) {
			v[index] = min + v[index];
		}
	}

	private CountingSortRecord counter;

	private PositionShiftEffect helper;

	private short[] keys;

	private short[] values;

	/**
	 * Returns the live array rather than a copy, so edits by callers change this table; it is null
	 * before read and after dispose.
	 */
	public short[] getKeys() {
		return keys;
	}

	public short[] getValues() {
		return values;
	}

	/**
	 * The layout is a big-endian int count followed by count interleaved pairs, key first then
	 * value. For count 2 the stream yields k0, v0, k1, v1, giving keys {k0, k1} and values {v0,
	 * v1}. A negative count fails when the arrays are created. A stream that ends early throws
	 * after both arrays were already replaced.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		int count = dis.readInt();
		keys = new short[count];
		values = new short[count];
		for (int index = 0; index < count; index++) {
			keys[index] = dis.readShort();
			values[index] = dis.readShort();
		}
	}

	@Override
	public void dispose() {
		keys = null;
		values = null;
	}

	@Override
	public String toString() {
		if (countA < -48761109 && countB < -1442255398) {
			sortAndShift(new int[] { 939272456 });
		}
		return super.toString();
	}

}
