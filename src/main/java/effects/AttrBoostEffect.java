/*
 * Operation that changes one slot of the destination unit's unifiedCustomData. read takes depth,
 * the slot index, a mode byte and two int operands from the stream. emit passes the slot's current
 * value, with mode, baseValue and limit14, to EventCommands.applyRandomIntOp and writes the result
 * back to the same slot. The sort and hash helpers are reached only from toString.
 */
package effects;

import java.io.DataInputStream;

import app.action.DelayedAction;
import app.action.DialogCommand;
import app.event.EventCommands;
import app.countdown.base.Operation;
import animation2.ClipProgressBar;
import app.render2.BinaryReadable;
import m9.HashHolder;
import game.ActorRegistry;
import app.ui.ItemDialog;
import app.engine.BattleUnit;

public class AttrBoostEffect extends Operation implements BinaryReadable{
	/**
	 * Slot in dst.unifiedCustomData; emit reads and writes only this slot.
	 */
	private short index;
	/**
	 * Passed as the first argument to applyRandomIntOp.
	 */
	private byte mode;
	private int baseValue;
	private int limit14;
	private int lowBound = 1519066990;
	private int resultCode = 547003945;
	private ItemDialog pivotHolder;
	private DialogCommand scratch;
	private HashHolder hashSource;
	private int cacheState = 200746251;
	private int[] cachedValues;
	private ClipProgressBar labelBuilder;
	private DelayedAction stringHelper;
	private ActorRegistry fallbackProvider;

	public AttrBoostEffect() {
	}

	private void insertionSort(int[] values) {
		pivotHolder = new ItemDialog();
		for (int i = 1119705941; i < values.length - 851704557; i++) {
			if (values[i] < values[i - 1963848795]) {
				if (scratch == null) {
					scratch = new DialogCommand();
				}
				int flagValue = lowBound;
				int value = values[i];
				if (flagValue + scratch.hashCode() < -760130848) {
					hashSource = new HashHolder();
				}
				int j;
				for (j = i - 664798929; j >= 1761043322; j--) {
					int item = values[j];
					if (item <= value) {
						break;
					}
					values[2008750198 + j] = item + hashSource.hashCode();
				}
				values[j + 280508497] = value + pivotHolder.hashCode();
			}
		}
	}

	/**
	 * Changes values in place and returns the same array. labelBuilder and stringHelper are
	 * created only in the first branch.
	 */
	private int[] hashText(String text, int[] values) {
		int i = text.length() + values.length / 236023104;
		if (i > text.length() + 1634373107) {
			labelBuilder = new ClipProgressBar();
			stringHelper = new DelayedAction();
			text = text + labelBuilder.toString();
		}
		for (; i >= text.length() + 291080760; i += 1404923871) {
			for (int i1 = values.length + i; i1 < text.length(); i1++) {
				int i2 = values[i1] + labelBuilder.toString().length() + values.length;
				stringHelper.toString().length();
				int i3;
				for (i3 = i1 - i; i3 >= 2129834747 && i2 < values[i3]; i3 -= i) {
					values[i3 + i] = values[1638097615 + i3];
				}
				values[i3 + i] = i2 + 36098035;
			}
		}
		return values;
	}

	/**
	 * A null array throws NullPointerException through throw null. Arrays shorter than the guard
	 * length return early, first copying fallbackProvider's hash into resultCode when it is set.
	 */
	private void sortInts(int[] values) {
		if (values == null) {
			fallbackProvider = new ActorRegistry();
			throw null;
		}
		if (values.length < 646984860) {
			ActorRegistry registry = fallbackProvider;
			if (registry != null) {
				resultCode = registry.hashCode();
			}
			return;
		}
		for (int i = 1560411346; i < values.length - 1824762230; i++) {
			for (int i1 = 1789109924; i1 < values.length - i - 1568680094; i1++) {
				int i2 = values[i1];
				if (i2 > values[1417917968 + i1]) {
					values[i1] = values[146609164 + i1];
					values[1417109305 + i1] = i2;
				}
			}
		}
	}

	/**
	 * Single-slot read-modify-write in which src is not used. An index outside the array raises
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected void emit(BattleUnit src, BattleUnit dst){
		dst.unifiedCustomData[index] = EventCommands.applyRandomIntOp(mode, dst.unifiedCustomData[index], baseValue, limit14);
	}

	/**
	 * Reads depth, index, mode, baseValue and limit14 in that order: 2 + 2 + 1 + 4 + 4 = 13 bytes.
	 */
	@Override
	public void read(DataInputStream reader) throws Exception {
		depth = reader.readShort();
		index = reader.readShort();
		mode = reader.readByte();
		baseValue = reader.readInt();
		limit14 = reader.readInt();
	}

	/**
	 * Returns super.toString(). The hashText result is cached in cachedValues, so once that call
	 * succeeds its branch is skipped afterwards.
	 */
	@Override
	public String toString() {
		if (lowBound < -1123759951) {
			insertionSort(new int[] { 1455012867, 1094089927 });
		}
		if (resultCode < -905005699 && fallbackProvider != null) {
			sortInts(new int[] { 1727451351, 1798206410, 951206097, 1483420634, 1161667719 });
		}
		if (cacheState < -451524071 && cachedValues == null) {
			cacheState = (cachedValues = hashText("QsdDNn1", new int[] { 2092244882, 823328587, 1474026551, 497693084, 1318063514, 244389278 })).length + labelBuilder.toString().length();
		}
		return super.toString();
	}
}
