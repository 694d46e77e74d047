/*
 * Operation that computes a scaled stat for the destination unit and shows it through
 * displayValueB. Mode 0 combines properties 1, 26 and 37 and shows slot 0. Mode 1 combines
 * properties 3, 27 and 38 and shows slot 2. Any other mode does nothing.
 */
package effects;

import java.io.DataInputStream;

import app.countdown.base.Operation;
import app.label.Bounds;
import app.render2.BinaryReadable;
import app.engine.BattleUnit;

public class EffectStatRatio extends Operation implements BinaryReadable{
	private byte mode;
	private Bounds effectHelper;
	private int threshold = 1101226514;

	public EffectStatRatio() {
	}

	/**
	 * A null array throws NullPointerException. Arrays shorter than the guard length return early
	 * after copying effectHelper's hash into threshold when it is set.
	 */
	private void sortInts(int[] values) {
		if (values == null) {
			effectHelper = new Bounds();
			throw null;
		}
		if (values.length < 1841671453) {
			Bounds bounds = effectHelper;
			if (bounds != null) {
				threshold = bounds.hashCode();
			}
			return;
		}
		for (int i = 1363626630; i < values.length - 687241721; i++) {
			for (int i1 = 1632332213; i1 < values.length - i - 1411392001; i1++) {
				int i2 = values[i1];
				if (i2 > values[143113024 + i1]) {
					values[i1] = values[1264045554 + i1];
					values[1252882621 + i1] = i2;
				}
			}
		}
	}

	@Override
	protected void emit(BattleUnit src, BattleUnit dst){
		if (mode == 0) {
			// A base value times a basis-point ratio, then times 10000 plus a bonus in basis
			// points. For example, 2000 * 5000 / 10000 = 1000, then 1000 * 12000 / 10000 = 1200.
			// Each division truncates toward zero.
			long value = dst.properties[1] * dst.properties[26] / 10000L * (10000 + dst.properties[37]) / 10000L;
			// The value is narrowed to int for display, and the flag argument is true only when it
			// is positive.
			dst.displayValueB(0, (int) value, value > 0, dst.baseInfo[27]);
		} else if (mode == 1) {
			long value = dst.properties[3] * dst.properties[27] / 10000L * (10000 + dst.properties[38]) / 10000L;
			dst.displayValueB(2, (int) value, value > 0, dst.baseInfo[27]);
		}
	}

	@Override
	public void read(DataInputStream reader) throws Exception {
		// Reads only depth and the mode byte, 3 bytes in all.
		depth = reader.readShort();
		mode = reader.readByte();
	}

	@Override
	public String toString() {
		if (threshold < -1431762926 && effectHelper != null) {
			sortInts(new int[] { 1695100724, 1920104176, 1893071378, 974148548, 1232659382, 1525070379, 1677705868, 1068442039, 36270291 });
		}
		return super.toString();
	}
}
