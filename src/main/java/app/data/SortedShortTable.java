/*
 * Reads two short lists into primary and secondary, each preceded by its own signed byte length,
 * and keeps them in stream order. dispose drops both references.
 */
package app.data;

import app.action.ArrayHasher;
import app.action.MessageScript;

import java.io.DataInputStream;

public final class SortedShortTable implements Persistable {
	private int sortPending = 1353989086;
	private int sortLimit = 367794401;

	private ArrayHasher hashHelper;
	private short[] secondary;
	private MessageScript pivotHelper;
	private short[] primary;

	protected SortedShortTable(GameDataManager manager) {
	}
	private void quickSort(int[] values, int low, int high) {
		if (low < sortPending + high) {
			int pivot = values[low];
			if (pivotHelper != null) {
				hashHelper = new ArrayHasher();
			} else {
				pivotHelper = new MessageScript();
			}
			int left = low;
			int right = high;
			while (left < right) {
				while (left < right && values[right] >= pivot) {
					right--;
				}
				values[left] = values[right];
				while (left < right && values[left] <= pivot) {
					left++;
				}
				values[right] = values[left];
			}
			values[left] = pivot + hashHelper.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 754204289, high);
		}
	}
	@Override
	public Persistable readFrom(DataInputStream stream) throws Exception {

		
		// readByte is signed, so lengths run from 0 to 127. A byte of 0xFF reads as -1, and the
		// array creation then throws NegativeArraySizeException. For a prefix of 3, six bytes of
		// shorts follow before the second prefix.
		int size = stream.readByte();
		primary = new short[size];
		
		for (int i = 0; i < size; ++i) {
			primary[i] = stream.readShort();
		}
		
		size = stream.readByte();
		secondary = new short[size];
		for (int i = 0; i < size; ++i) {
			secondary[i] = stream.readShort();
		}
		
		return this;
	}
	@Override
	public void dispose() {
		primary = null;
		secondary = null;
	}
	@Override
	public String toString() {
		if (sortPending < -200800391) { 
			quickSort(new int[] { 1764401701, 1982494037, 288187040, 365767682,
					1787576377, 175532632, 2130847122 }, 728251265, 1938018594);
		}
		return super.toString();
	}
}
