// Stand-in for libGDX's PolygonSpriteBatch as app.webview.Controller names it (batch.MeshBatch): keeps its
// state (begin/end, projection, colour, shader) and draws nothing.
package batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class MeshBatch {
	protected final Matrix4 projection = new Matrix4();
	protected final Color color = new Color(1, 1, 1, 1);
	protected a1.onOIwH9IVU313 shader;
	protected boolean drawing, disposed;

	public void setProjectionMatrix(Matrix4 matrix) {
		projection.set(matrix);
	}
}
