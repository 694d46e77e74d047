package app.effects;

import app.countdown.base.Operation;
import app.engine.BattleUnit;

import java.io.DataInputStream;

/**
 * Behaviour command 43: shakes the target sideways, by the amplitude one frame and back the next.
 */
public class ShakeEffect extends Operation {
	private short offset;

	@Override
	public void read(DataInputStream in) throws Exception {
		depth = in.readShort();
		offset = in.readShort();
	}

	@Override
	protected void emit(BattleUnit owner, BattleUnit target) {
		target.moveTo((short) (target.getX() + offset), (short) target.getY());
		offset = (short) -offset;
	}
}
