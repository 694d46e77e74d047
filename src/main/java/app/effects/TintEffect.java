package app.effects;

import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import game.ActorRegistry;
import passes.Overlay;

import java.io.DataInputStream;

/**
 * Behaviour command 12: tints the screen with a colour through its colour overlay.
 */
public class TintEffect extends Instruction {
	private byte red;
	private byte green;
	private byte blue;

	@Override
	public void read(DataInputStream in) throws Exception {
		red = in.readByte();
		green = in.readByte();
		blue = in.readByte();
	}

	@Override
	public int apply(BattleUnit unit) {
		Overlay overlay = ActorRegistry.getInstance().getEffectScreen().overlay;
		if (overlay != null) {
			overlay.setColor(red & 0xff, green & 0xff, blue & 0xff);
			overlay.setEnabled(true);
		}
		return 0;
	}
}
