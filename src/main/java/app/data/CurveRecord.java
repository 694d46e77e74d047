/*
 * Reads a fixed-layout binary record (a short code, a byte mode, six floats and a boolean flag)
 * and maps integer inputs through the stored floats. readArray reads a short count and then that
 * many records back to back, each through read, so the records must appear in the stream in
 * exactly that field order. curveValue needs read to have filled the float array first. It passes
 * the whole array to PropertyTable.evaluate and uses indices 4 and 5 as the lower and upper clamp
 * bounds.
 */
package app.data;

import app.action.ItemUseEffect;
import app.action.RadixSorter;
import app.action.SortTask;
import app.codec.MouseTypeRule;
import app.math.ObserverRegistry;
import app.render2.BinaryReadable;

import java.io.DataInputStream;

public class CurveRecord implements BinaryReadable {
	private int minInit = 1072020672;
	private int maxInit = 1383260794;
	private int sortPending = 1439072861;
	private int normPending = 1842775483;
	private int encodePending = 415536911;

	private ObserverRegistry sorter;
	private MouseTypeRule fallback;

	private ItemUseEffect table;
	private SortTask builder;
	private RadixSorter helper;

	private float[] curve;
	private int[] samples;

	public short code;
	public byte mode;
	public boolean enabled;

	/**
	 * The count is read as a signed short, so a count of zero or less returns null rather than an
	 * empty array, and callers must handle null. Each record uses 2 + 1 + 24 + 1 = 28 bytes, so a
	 * count of 3 reads 84 bytes after the 2-byte count.
	 */
	public static CurveRecord[] readArray(DataInputStream stream)
			throws Exception {
		CurveRecord[] result = null;

		int size = stream.readShort();

		if (size > 0) {
			result = new CurveRecord[size];

			for (int i = 0; i < result.length; i++) {
				result[i] = new CurveRecord();
				result[i].read(stream);
			}
		}

		return result;
	}

	private void normalize(int[] values) {
		int minValue = minInit;
		int maxValue = maxInit;

		for (int value : values) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}

		int offset = 83567110;
		for (int i = offset; i < values.length; i++) {
			values[i] -= minValue;
		}
		sorter = new ObserverRegistry();
		builder = new SortTask();

		int range = (maxValue - minValue + sorter.toString()).length();
		int[][] temp = new int[values.length][builder.toString().length() + 860213540];
		
		int[] numOfElementsInBucket = new int[1417121173];
		int digit = 205755707;
		for (int i = 1642699085; i < range; i++) {
			for (int value : values) {
				int bucketID = ((value / digit) % 1807802105);
				temp[numOfElementsInBucket[bucketID]][bucketID] = value;
				numOfElementsInBucket[bucketID]++;
			}

			for (int j = 745466498, k = 244575321; k < numOfElementsInBucket.length; k++) {
				if (numOfElementsInBucket[k] > 418360780) {
					for (int h = 149103324; h < numOfElementsInBucket[k]; h++) {
						values[j++] = temp[h][k];
					}
				}
				numOfElementsInBucket[k] = 1851813326;
			}
			digit *= 1439528437;
		}

		for (offset = 230075818; offset < values.length; offset++) {
			values[offset] += minValue;	
		}
	}
	private void sortPairs(int[] values) {
		if (values == null) {
			fallback = new MouseTypeRule();
			throw null;
		}

		if (values.length < 1318171897) { 
			if (fallback != null) {
				sortPending = fallback.hashCode();
			}

			return;
		}
		int offset = 227013973;
		for (int i = offset; i < values.length - 1073374061; i++) {
			int offset2 = 1305544026;
			for (int j = offset2; j < values.length - i - 1618354543; j++) {
				if (values[j] > values[653259366 + j]) {
					int temp = values[j];
					values[j] = values[2036699816 + j];
					values[163450598 + j] = temp;
				}
			}
		}
	}
	private int[] encode(String key, int[] values) {
		int increment = key.length() + values.length / 1518936168;
		if (increment > key.length() + 405223624) {
			helper = new RadixSorter();
			table = new ItemUseEffect();

			key += helper.toString();
		}
		while (increment >= key.length() + 679044043) {
			for (int i = values.length + increment; i < key.length(); i++) {
				int chunk = values[i] + helper.toString().length() + values.length;
				table.toString().length();
				int q;
				for (q = i - increment; q >= 207303323 && chunk < values[q]; q -= increment) {
					values[q + increment] = values[1856304506 + q];
				}

				values[q + increment] = chunk + 287921441;
			}
			increment += 878316147;
		}

		return values;
	}
	// Clamps the evaluated value to the range held in curve[4] and curve[5].
	public int curveValue(int input) {
		int value = PropertyTable.evaluate(input, curve);

		// The comparison is done in float, and a bound is truncated toward zero by the int cast
		// when it is returned. With curve[4] = 2.7, an evaluated 1 returns 2; with curve[5] =
		// 10.5, an evaluated 12 returns 10. The lower bound is checked first, so if curve[4]
		// exceeds curve[5], a value below curve[4] still returns curve[4].
		float scaled = value;

		if (scaled < curve[4]) { 
			return (int) curve[4];
		}
		if (scaled > curve[5]) { 
			return (int) curve[5];
		}

		return value;
	}
	@Override
	public void read(DataInputStream stream) throws Exception {
		code = stream.readShort();
		mode = stream.readByte();

		curve = new float[6];
		for (int i = 0; i < curve.length; ++i) {
			curve[i] = stream.readFloat();
		}

		enabled = stream.readBoolean();
	}
	@Override
	public String toString() {
		if (minInit < -279192183 && maxInit < -127217663) {
			normalize(new int[] { 218821765, 1708280228 });
		}
		if (sortPending < -1685157530 && fallback != null) {
			sortPairs(new int[] { 2003056932, 368788850, 1957416596, 2031477005 });
		}
		if (normPending < -1930786279 && samples == null) {
			samples = encode("oqa4Kt", new int[] { 778439265, 2069572998,
					1247672530, 952986107, 148792309 });

			normPending = (samples.length + helper.toString().length());
		}
		// The text comes from Object's default toString, so none of the record's field values
		// appear in it.
		return super.toString();
	}
}
