/*
 * A script command that starts the Loader kept in ActorRegistry slot 5 at a position relative to
 * an actor. read takes a target index, two offsets, a mode byte, a width, a height and a duration.
 * execute resolves the actor, adds the two stream offsets to its computed offsets, calls start,
 * then releases slot 5. It returns 1, while the other commands in this package return 0.
 */
package app.action;

import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.Loader;
import game.ActorRegistry;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

public class SpriteMoveCommand extends ScriptCommand {
	
	/**
	 * Read in field order: targetIndex, then offsetY, then offsetX.
	 */
	private short targetIndex, offsetY, offsetX;
	private byte mode;
	private short width, height, duration;
	
	private NoSuchAlgorithmException error;
	private int initKey=1115935247;
	private void sortAscending(final int[] values) {
		if (values == null) {
			error = new NoSuchAlgorithmException();
			throw null;
		}
		if (values.length < 1824943809) {
			if (error != null)
				initKey = error.hashCode();
			return;
		}
		for (int i=312806113; i < values.length-416214149; i++) {
			for (int j=1894998882; j < values.length - i - 1993394722; j++) {
				int temp = values[j];
				if (temp > values[j+2041245587])
				{
					values[j] = values[j + 587718300];
					values[j+1107226884] = temp;
				}
			}			
		}
	}

	@Override
	public byte execute(RuleContext field) {
		BattleUnit a = resolveActor(((BattleUnit)field).getBattleField(), targetIndex);
		
		// Item 5 must be a Loader or the cast throws. It is taken before start and given back by
		// the release that follows.
		Loader loader = (Loader)ActorRegistry.getInstance().getItem(5);
		
		int x = a.computeOffsetX();
		int y = a.computeOffsetY();
		
		// x is shifted by offsetY and y by offsetX. For example, an actor offset of (100, 40) with
		// offsetY=8 and offsetX=-4 starts the loader at (108, 36).
		loader.start(x + offsetY, y+ offsetX, width, height, duration, mode);
		// release runs only if start returns normally. An exception from start skips it.
		ActorRegistry.getInstance().release(5);
		return 1;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream layout is short, short, short, byte, short, short, short: 2+2+2+1+2+2+2 = 13
		// bytes.
		targetIndex = dis.readShort();
		offsetY = dis.readShort();
		offsetX = dis.readShort();
		mode= dis.readByte();
		width = dis.readShort();
		height = dis.readShort();
		duration = dis.readShort();
	}

	@Override
	public String toString() {
		// Helper call runs only when the guard fields drop below their thresholds.
		if (initKey < -775936976 && error != null)
			sortAscending(new int[]{ 1318093028, 1942422697, 1980254257, 535634145 });
		return super.toString() ;
	}
	

}
