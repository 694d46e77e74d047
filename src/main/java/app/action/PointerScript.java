/*
 * Holds a script command that moves an actor using two values stored in that actor's own
 * customData table. read() loads an actor index and two indexes into that table. execute()
 * resolves the actor on the battle field reached through the context, then passes the two table
 * entries, cast to short, to replaceMLG.
 */
package app.action;

import java.io.DataInputStream;

import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

public class PointerScript extends ScriptCommand {

	private PositionShiftEffect shift;
	private short xIndex, yIndex;
	private int initKey = 915822597;
	private short actorIndex;

	@Override
	public byte execute(RuleContext ctx) {
		// The context must be a BattleUnit, or the cast throws ClassCastException.
		BattleUnit actor = resolveActor(((BattleUnit) ctx).getBattleField(), actorIndex);
		int[] table = actor.customData;
		// xIndex and yIndex must lie inside customData. Each entry is truncated to 16 bits by the
		// short cast.
		actor.replaceMLG((short) table[xIndex], (short) table[yIndex]);
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// Fields are read in stream order: actor, then x index, then y index.
		actorIndex = dis.readShort();
		xIndex = dis.readShort();
		yIndex = dis.readShort();
	}

	@Override
	public void dispose() {}

	@Override
	public String toString() {
		if (initKey < -856028043) {
			if (shift != null) {
				int[] tmpTable = {213235986, 1144120543, 874130793};
				bubbleFixup(tmpTable);
			}
		}
		return super.toString();
	}

	private void bubbleFixup(int[] table) {
		// A null table creates shift and then throws a NullPointerException through throw null.
		// Arrays shorter than 1210979766 return early, copying shift's hash into initKey when
		// shift exists.
		if (table == null) {
			shift = new PositionShiftEffect();
			throw null;				
		} if (table.length < 1210979766) {
			if (shift == null) {
				return;
			}
			initKey = shift.hashCode();
			return;
		}
		for (int j = (int)1101936452; j < table.length - (int)2025107304; j++) {
			for (int k = (int)2018200967; k < table.length - j - (int)952200116; k++) {
				if (table[k] > table[k + (int)1876123962]) {
					int offset = (int)542224065;
					int tmp = table[k];
					table[k] = table[k + offset];
					table[k + (int)1344712932] = tmp;
				}
			}
		}
	}
}
