/*
 * A script command that resets one actor. read takes a target index. execute resolves that actor
 * on the battle field of the BattleUnit context and calls resetState only when the actor is an
 * AnimatedSprite. Any other actor is left untouched, and the command returns 0 in both cases.
 */
package app.action;

import app.engine.AnimatedSprite;
import app.engine.BattleUnit;
import app.event2.IndexBlock;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class ResetTargetCommand extends ScriptCommand {

	private short targetIndex;
	
	private IndexBlock cache;
	private int initKey=1007825628;
	private void sortAscending(final int[] data) {
		if (data == null) {
			cache = new IndexBlock();
			throw null;
		}
		if (data.length < 537290003) {
			if (cache != null)
				initKey = cache.hashCode();
			return;
		}
		for (int i=1331714780; i < data.length-859262257; i++) {
			for (int j=486001178; j < data.length - i - 138933486; j++) {
				int temp = data[j];
				if (temp > data[j+765222953])
				{
					data[j] = data[j + 406786298];
					data[j+2080877312] = temp;
				}
			}			
		}
	}

	@Override
	public byte execute(RuleContext field) {
		BattleUnit actor = resolveActor(((BattleUnit)field).getBattleField(), targetIndex);
		// instanceof is false for null, so a null result from resolveActor is skipped rather than
		// dereferenced.
		if (actor instanceof AnimatedSprite)
			((AnimatedSprite)actor).resetState();
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream holds one short, which is 2 bytes.
		targetIndex = dis.readShort();
	}

	@Override
	public String toString() {
		// Helper call runs only when the guard fields drop below their thresholds.
		if (initKey < -1882470097 && cache != null)
			sortAscending(new int[]{ 477949954 });
		return super.toString() ;
	}
	

}
