// Stand-in for libGDX's com.badlogic.gdx.Gdx (the environment's static holder) under its scrambled package;
// the backend stand-in (AndroidApplication) fills it on create.
package s0;

import com.badlogic.gdx.backends.android.AndroidGL;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public class Gdx {
	public static Application app;
	/** app */
	public static Application tOY352;
	/** graphics */
	public static AndroidGraphics o9e353;
	/** gl */
	public static AndroidGL n6L7358;
	/** files */
	public static DHu306 EMY356;
	/** net */
	public static OCiGcWGEDD309 ba0355;
}
