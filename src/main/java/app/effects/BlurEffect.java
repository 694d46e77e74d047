package app.effects;

import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import game.ActorRegistry;
import passes.BlurPass;

import java.io.DataInputStream;

/**
 * Behaviour command 53: turns the screen's blur pass on around an origin (screen fractions), or off.
 */
public class BlurEffect extends Instruction {
	private boolean ready;
	private float originX;
	private float originY;

	@Override
	public void read(DataInputStream in) throws Exception {
		ready = in.readBoolean();
		if (ready) {
			originX = in.readFloat();
			originY = in.readFloat();
		}
	}

	@Override
	public int apply(BattleUnit unit) {
		BlurPass blur = ActorRegistry.getInstance().getEffectScreen().blurPass;
		if (blur != null) {
			blur.setEnabled(ready);
			if (ready) {
				blur.setOriginX(originX);
				blur.setOriginY(originY);
			}
		}
		return 0;
	}
}
