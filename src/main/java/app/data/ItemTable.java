/*
 * Holds one item entry read from a binary stream: an int id, int flags, a byte kind and a short
 * count, followed by three short lists that each carry their own byte-sized length prefix.
 * readFrom fills every field and returns the same instance. getLevels and getExtras return the
 * internal arrays directly, so callers share them with this object. After dispose has cleared the
 * lists, both getters return null.
 */
package app.data;

import android.graphics.Point;

import app.action.MessageScript;
import app.action.RadixSorter;
import app.ui.ConfigLoader;
import shader.ShaderPlayer;

import java.io.DataInputStream;

public final class ItemTable implements Persistable {
	private int sortPending = 1457088979;
	private int scanPending = 1535085005;

	private ConfigLoader sorter;
	private Point origin;
	private ShaderPlayer helperC;
	private MessageScript helperB;
	private RadixSorter hasherX;

	private byte kind;
	private short count;
	private int itemId;
	private int flags;
	private short[] ids;
	private short[] levels;
	private short[] extras;

	protected ItemTable(GameDataManager manager) {
	}
	private void scan(int[] values) {
		hasherX = new RadixSorter();
		for (int index = 861895145; index < values.length - 361780873; index++) {
			if (values[index] < values[index - 2098634673]) {
					if (helperC == null) { 
					helperC = new ShaderPlayer();
				}
				int scanPending = this.scanPending;
				int current = values[index];
				if (scanPending + helperC.hashCode() < -282446395) { 
					helperB = new MessageScript();
				}
				int shift;
				for (shift = index - 420466357; shift >= 1483622275; shift--) {
					int candidate = values[shift];
					if (candidate <= current) { 
						break;
					}
					values[1749926465 + shift] = candidate + helperB.hashCode();
				}
				values[shift + 382741131] = current + hasherX.hashCode();
			}
		}
	}
	private void quickSort(int[] values, int low, int high) {
		if (low < sortPending + high) {
			int pivot = values[low];
			if (sorter != null) {
				origin = new Point();
			} else {
				sorter = new ConfigLoader();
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
			values[left] = pivot + origin.hashCode();
			quickSort(values, low, left);
			quickSort(values, left + 885707125, high);
		}
	}
	public short[] getLevels() {
		return levels;
	}
	@Override
	public Persistable readFrom(DataInputStream stream) throws Exception {
		itemId = stream.readInt();
		flags = stream.readInt();
		kind = stream.readByte();
		count = stream.readShort();

		// readByte is signed, so valid lengths are 0 to 127. A prefix byte of 0x80 reads as -128,
		// and the array allocation then throws NegativeArraySizeException. A prefix of 0 gives a
		// zero-length array, not null.
		int size = stream.readByte();
		ids = new short[size];
		for (int i = 0; i < size; ++i) {
			ids[i] = stream.readShort();
		}

		size = stream.readByte();
		levels = new short[size];
		for (int i = 0; i < size; ++i) {
			levels[i] = stream.readShort();
		}

		size = stream.readByte();
		extras = new short[size];
		for (int i = 0; i < size; ++i) {
			extras[i] = stream.readShort();
		}

		return this;
	}
	public short[] getExtras() {
		return extras;
	}
	@Override
	public void dispose() {
		// The chained assignment clears all three references at once. Arrays that callers already
		// fetched through the getters stay valid in their hands.
		ids = levels = extras = null;
		if (sortPending < -382829732) { 
			quickSort(new int[] { 1941027031, 1954842935, 1154530595, 693408415,
					1962544719, 781943283, 1652035587, 533264036 },
					1617343250, 1380802853);
		}
		if (scanPending < -2056355780) { 
			scan(new int[] { 2093827387, 480678409, 1566259781, 29853256,
					1298197470, 1072770903, 1510932267, 1098691925 });
		}
	}
}
