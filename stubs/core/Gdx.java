// Stand-in for libGDX's Gdx as app.webview.Controller and graphics.Slot name it (core.Gdx): gl, files and
// input, set by the backend stand-in (com.badlogic.gdx.backends.android.AndroidApplication).
package core;

import com.badlogic.gdx.backends.android.AndroidGL;
import com.badlogic.gdx.backends.android.AndroidInput;

public class Gdx {
	public static AndroidGL gl;
	public static s0.DHu306 files;
	public static AndroidInput input;
}
