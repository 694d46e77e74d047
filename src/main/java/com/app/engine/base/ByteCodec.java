package com.app.engine.base;

import android.os.Handler;

import com.app.engine.runtime.SoundPlayer;

/**
 * Link of the activity chain between the game activity ({@link SoundPlayer}, which hands the frames and the
 * input to the engine) and the plugin host (UiHandler): what the host adds for its plugins.
 */
public abstract class ByteCodec extends SoundPlayer {
	/** Shares the game. */
	public abstract void refreshSession();

	/** Whether the game may turn to landscape. */
	public abstract boolean supportsLandscape();

	/** Whether the game may run (the billing plugin decides). */
	public abstract boolean canRun();

	/** The handler of the UI thread that shows the host's dialogs. */
	public abstract Handler getHandler();
}
