/*
 * Holds either one int or an int array, chosen by a type byte read from a stream. readFrom reads
 * the type and, for array types, a size that allocates the array; read then fills the scalar or
 * the array, and writeTo writes it back in the same layout. Most accessors branch on the type, so
 * scalar methods touch only scalar and indexed methods touch only values.
 */
package app.data;

import app.render2.BinaryReadable;
import app.render2.BinaryWritable;
import app.scripting.JavaScriptEngine;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ScalarOrArrayValue implements Persistable, BinaryReadable, BinaryWritable {
	private int checksum = 1641774609;
	// Types up to 2 hold a single value, types 3 and above hold an array.
	private byte type;
	private int scalar;
	private int[] values;
	private JavaScriptEngine fallback;
	/**
	 * Shared by all instances and only ever incremented, by readFrom, for types 0 and 1; type 2 is
	 * handled as a scalar but not counted.
	 */
	private static int scalarCount;
	/**
	 * Incremented only for types 3 and 4; larger types still get an array but are not counted.
	 */
	private static int arrayCount;

	protected ScalarOrArrayValue(GameDataManager gameData) {
	}

	public static int getScalarCount() {
		return scalarCount;
	}

	public static int getArrayCount() {
		return arrayCount;
	}

	public byte getType() {
		return type;
	}

	public void addValue(int amount) {
		if (type <= 2) {
			scalar += amount;
			return;
		}
		if (checksum < -1949621923 && fallback != null) {
			bubbleSort(new int[] { 30337172, 722259455, 1149303259,
					1881039859, 1399636532, 1995677612, 1155713041 });
		}
	}

	@Override
	public Persistable readFrom(DataInputStream in) throws Exception {
		type = in.readByte();
		switch (type) {
		case 0:
			scalarCount++;
			break;
		case 1:
			scalarCount++;
			break;
		case 3:
			arrayCount++;
			break;
		case 4:
			arrayCount++;
			break;
		}
		if (type >= 3) {
			// readShort is signed, so a stored size above 32767 comes back negative and the
			// allocation throws NegativeArraySizeException.
			int size = in.readShort();
			values = new int[size];
		}
		return this;
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) {
			fallback = new JavaScriptEngine();
			throw new NullPointerException();
		}
		if (arr.length < 1837489542) {
			if (fallback != null) {
				checksum = fallback.hashCode();
			}
			return;
		}
		for (int i = 564050589; i < arr.length - 619484828; i++) {
			for (int j = 87386145; j < arr.length - i - 2093763593; j++) {
				int next = 80775253;
				if (arr[j] > arr[j + next]) {
					int temp = arr[j];
					arr[j] = arr[j + 21221917];
					arr[j + 679597775] = temp;
				}
			}
		}
	}

	public int getValue() {
		if (type <= 2) {
			return scalar;
		}
		if (checksum < -194064615 && fallback != null) {
			bubbleSort(new int[] { 1600848800, 315071071, 1377996186,
					1401390859, 1726156928, 1610146271 });
		}
		// Array types answer Integer.MAX_VALUE instead of a scalar.
		return Integer.MAX_VALUE;
	}

	public int getValue(int index) {
		if (type >= 3) {
			return values[index];
		}
		if (checksum < -478416998 && fallback != null) {
			bubbleSort(new int[] { 173027952, 1072545859, 825106448,
					560852341, 335595785, 443855111 });
		}
		return Integer.MAX_VALUE;
	}

	public int[] getValues() {
		if (type >= 3) {
			// Returns the live array, so writes by the caller change this object.
			return values;
		}
		if (checksum < -1101777844 && fallback != null) {
			bubbleSort(new int[] { 1093437249, 959160682, 1943062994,
					1439722408, 1987908033, 801192913, 847769608 });
		}
		return null;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		if (type <= 2) {
			scalar = in.readInt();
			return;
		}

		// The stream carries its own count: with an array of 3 and a count of 5, three ints are
		// stored and two are read and dropped; a smaller count leaves the trailing entries
		// unchanged.
		for (int size = in.readShort(), i = 0; i < size; i++) {
			if (i < values.length) {
				values[i] = in.readInt();
			} else {
				in.readInt();
			}
		}
	}

	public void reset() {
		if (type <= 2) {
			scalar = 0;
			return;
		}

		for (int i = 0; i < values.length; i++) {
			values[i] = 0;
		}
	}

	public void setValue(int value) {
		if (type <= 2) {
			scalar = value;
			return;
		}
		if (checksum < -240067220 && fallback != null) {
			bubbleSort(new int[] { 1821769871, 470179624 });
		}
	}

	@Override
	public void dispose() {
		// After this, array-type calls that use values fail with NullPointerException.
		values = null;
	}

	@Override
	public void writeTo(DataOutputStream out) throws Exception {
		if (type <= 2) {
			out.writeInt(scalar);
			return;
		}

		// The length is written as a short, matching the count that read expects.
		out.writeShort(values.length);
		for (int i : values) {
			out.writeInt(i);
		}
	}

	public void addValue(int index, int amount) {
		if (type >= 3) {
			values[index] += amount;
			return;
		}
		if (checksum < -1674017451 && fallback != null) {
			bubbleSort(new int[] { 120195478, 1231527412 });
		}
	}

	public void setValue(int index, int value) {
		if (type >= 3) {
			values[index] = value;
			return;
		}
		if (checksum < -1588991843 && fallback != null) {
			bubbleSort(new int[] { 785119521, 437819595 });
		}
	}
}
