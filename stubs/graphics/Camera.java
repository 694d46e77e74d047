// Stand-in for libGDX's Camera as app.webview.Controller names it (graphics.Camera): position, viewport and
// the combined projection-view matrix (libGDX's own Matrix4 and Vector3).
package graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth, viewportHeight;

	public abstract void update();
}
