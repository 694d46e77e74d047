package app.effects;

import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import game.ActorRegistry;
import passes.Overlay;

import java.io.DataInputStream;

/**
 * Behaviour command 9: blends the screen's colour overlay in (with its alpha) or takes it away.
 */
public class BlendEffect extends Instruction {
	private boolean ready;
	private float alpha;

	@Override
	public void read(DataInputStream in) throws Exception {
		ready = in.readBoolean();
		if (ready) {
			alpha = in.readFloat();
		}
	}

	@Override
	public int apply(BattleUnit unit) {
		Overlay overlay = ActorRegistry.getInstance().getEffectScreen().overlay;
		if (overlay != null) {
			overlay.setEnabled(ready);
			if (ready) {
				overlay.setAlpha(alpha);
			}
		}
		return 0;
	}
}
