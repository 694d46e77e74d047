// Stand-in for libGDX's Gdx as app.audio.AudioPlayer names it (app.core.Platform): files and audio, set by
// the backend stand-in (com.badlogic.gdx.backends.android.AndroidApplication).
package app.core;

public class Platform {
	public static s0.DHu306 files;
	public static Audio audio;
}
