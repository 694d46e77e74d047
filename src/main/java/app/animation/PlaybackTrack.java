package app.animation;

import app.engine.BattleUnit;
import app.events.Updatable;

/** Script callbacks of a scene load: progress (seek), unit binding, log, reset and release. */
public abstract class PlaybackTrack implements Updatable {
	public abstract void reset();

	public abstract void release();

	public abstract void seek(int what);

	public abstract void bind(int attack, BattleUnit unit);

	public abstract void log(String what);
}
