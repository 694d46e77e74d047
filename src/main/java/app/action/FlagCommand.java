/*
 * A script command that sets two codes on one actor. read takes a target index, a short slot and a
 * flag byte. execute resolves the actor on the battle field of the current unit, then sets its
 * move code from slot and its direction code from flag. The context passed to execute must be a
 * BattleUnit.
 */
package app.action;

import app.ads.core.PairSorter;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class FlagCommand extends ScriptCommand {
	
	private short targetIndex, slot ;
	private byte flag;
	
	private PairSorter cache;
	private int initKey=1332154485;
	private void sortAscending(final int[] values) {
		if (values == null) {
			cache = new PairSorter();
			throw null;
		}
		if (values.length < 105284127) {
			if (cache != null)
				initKey = cache.hashCode();
			return;
		}
		for (int i=422472426; i < values.length-1677601580; i++) {
			for (int j=418026996; j < values.length - i - 1407349900; j++) {
				int temp = values[j];
				if (temp > values[j+298323561])
				{
					values[j] = values[j + 949582304];
					values[j+1307409675] = temp;
				}
			}			
		}
	}

	@Override
	public byte execute(RuleContext field) {
		// Neither the cast nor resolveActor is guarded, so a context of another type throws to the
		// caller.
		BattleUnit a = resolveActor(((BattleUnit)field).getBattleField(), targetIndex);
		
		a.setMoveCode(slot);
		// The move code is set before the direction code, and the false argument is passed through
		// as it stands.
		a.setDirectionCode(flag, false);
		
		return 0;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream layout is short, short, byte, which is 5 bytes.
		targetIndex = dis.readShort();
		slot = dis.readShort();
		flag = dis.readByte();
	}

	@Override
	public String toString() {
		// Helper call runs only when the guard fields drop below their thresholds.
		if (initKey < -710354381 && cache != null)
			sortAscending(new int[]{ 850895529 });
		return super.toString() ;
	}
	

}
