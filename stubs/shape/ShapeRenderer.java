// Stand-in for libGDX's ShapeRenderer as app.webview.Controller names it (shape.ShapeRenderer): keeps its
// state (projection, shape type while begun, colour) and draws nothing.
package shape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
	protected final Matrix4 projection = new Matrix4();
	protected final Color color = new Color(1, 1, 1, 1);
	protected boolean disposed;

	public void setProjectionMatrix(Matrix4 matrix) {
		projection.set(matrix);
	}
}
