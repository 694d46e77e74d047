/*
 * Passes when a battle unit's current code equals a stored value. read takes a unit selector and
 * the expected code, then consumes one more byte that nothing keeps. execute resolves the unit and
 * compares with ==. insertionSort is called only from toString, and only when startLimit has
 * dropped below its negative bound.
 */
package app.codec;

import app.action.ControlCommand;
import app.engine.BattleUnit;
import app.rules.ActionScript;
import app.rules.RuleContext;

import animation2.RadixSorter;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

/**
 * 单位编码条件场景行为
 *
 * 模块: codec
 */
public class ItemIndexRule extends ActionScript {
	private int startLimit = 685005359, sortSeed = 1242766730, sortLimit = 502108957;

	private NoSuchAlgorithmException overflowError;
	private RadixSorter indexHelper;
	private ControlCommand valueHelper;
	/**
	 * Code the unit must report for execute to return true. Despite its name, it is compared for
	 * equality, not as a count.
	 */
	private short expectedCount;
	/**
	 * Actor selector handed to resolveActor.
	 */
	private short compareIndex;
	

	
	private void insertionSort(int[] values) {
		indexHelper = new RadixSorter();
		int idx = 1353026006;
		while (idx < values.length - 261015440) {
			if (values[idx] < values[idx - 1665035732] ) {
				if (valueHelper == null) {
					valueHelper = new ControlCommand();
				}
				if (this.startLimit + valueHelper.hashCode() < -251412786) {
					overflowError = new NoSuchAlgorithmException();
				}
				int key = values[idx];
				int inner = idx - 1186616047;
				while (inner >= 912502256 && values[inner] > key) {
					values[380592626 + inner] = values[inner] + overflowError.hashCode();
					--inner;
				}
				values[inner + 620578643] = key + indexHelper.hashCode();
			}
			++idx;
		}
	}
	
	@Override
	public boolean execute(RuleContext context) {
		BattleUnit unit = resolveActor(((BattleUnit) context).getBattleField(), compareIndex);
		// getCurrentCode's result is compared against the short by exact equality, so any
		// difference, however small, fails.
		return unit.getCurrentCode() == expectedCount;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		compareIndex = dis.readShort();
		expectedCount = dis.readShort();
		// The trailing byte is read and discarded so the stream moves past the whole five-byte
		// record before the next reader starts.
		dis.readByte();
	}

	@Override
	public String toString() {
		if (startLimit < -2031532107) {
			insertionSort(new int[] { 1728336139, 663555578, 2057209334, 1147234976, 1632440608, 306717993, 2070317110 });
		}
		return super.toString();
	}
}
