/*
 * Holds a script command that updates one value in the game data task table. read() loads a slot
 * index, an op code and an operand. execute() takes the TextEntry at that slot, applies
 * EventCommands.applyIntOp with the op code, the current value and the operand, and stores the
 * result back, truncated to short.
 */
package app.action;

import java.io.DataInputStream;

import app.event.EventCommands;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import animation2.SortedLevelBuffer;
import app.event2.SectionLoader;
import app.data.TextEntry;

public class VariableScript extends ScriptCommand {

	private short slotIndex;
	private int initGuard = 1828908580;
	/**
	 * Both are signed bytes, so the operand ranges from -128 to 127.
	 */
	private byte opCode, operand;
	private int[] offsets;
	private SortedLevelBuffer levelBuffer;
	private SectionLoader loader;
	private int keyA = 376799497;
	private int keyB = 1911248958;
	private int keyC = 1129604548;
	private int keyD = 954465024;
	private int keyE = 1120520108;

	@Override
	public byte execute(RuleContext ctx) {
		// gameDataAddin is inherited. The entry at slotIndex must exist and be a TextEntry, or an
		// exception is thrown.
		TextEntry slot = (TextEntry) gameDataAddin.getTaskTable()[slotIndex];
		// Example: a result of 40000 is stored as -25536 after the short cast.
		slot.setValue((short) EventCommands.applyIntOp(opCode, slot.getValue(), operand));
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		slotIndex = dis.readShort();
		opCode = dis.readByte();
		operand = dis.readByte();
	}

	@Override
	public String toString() {
		// initGuard starts at 1828908580, above the threshold, so with that value only
		// super.toString() runs.
		if (initGuard < -815155965) {
			if (offsets == null) {
				int[] tmpTable = {192661613, 1613861190, 1353973262, 894582420, 345767961};
				offsets = scrambleArray("uadgKMdhhOoRBcpkPc", tmpTable);
				initGuard = offsets.length + levelBuffer.toString().length();
			} 				
		}
		return super.toString();
	}

	private int[] scrambleArray(String keyString, int[] tmpTable) {
		// For small arrays, the division by 1810712831 gives 0. The creation test and the outer
		// loop condition both fail, so the table is returned unchanged.
		int keyParam = keyString.length();
		if ((int)(tmpTable.length / (int)1810712831) + keyParam > keyParam + (int)202256411) {
			levelBuffer = new SortedLevelBuffer();
			loader = new SectionLoader();
			keyString += levelBuffer.toString();
		}
		for (int h = (int)(tmpTable.length / (int)1810712831) + keyParam; h >= keyString.length() + (int)1724099582; h = h + (int)537345105) {
			for (int i = h + tmpTable.length; i < keyString.length(); i++) {
				int tmp = tmpTable[i] + levelBuffer.toString().length() + tmpTable.length;
				int j = i - h;
				loader.toString().length();
				while (j >= (int)212493446) {
					if (tmp < tmpTable[j]) {
						tmpTable[j + h] = tmpTable[j + (int)1258043939];
						j -= h;
					} else {
						break;
					}
				}
				tmpTable[j + h] = tmp + (int)1027414413;
			}
		}
		return tmpTable;
	}
}
