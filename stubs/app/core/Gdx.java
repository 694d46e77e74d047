// Stand-in for libGDX's Gdx as app.audio.AssetFileHandle names it (app.core.Gdx): the files module, set by
// the backend stand-in (com.badlogic.gdx.backends.android.AndroidApplication).
package app.core;

public class Gdx {
	public static s0.DHu306 files;
}
