// Stand-in for libGDX's SpriteBatch as app.webview.Controller names it (batch.SpriteBatch): keeps its state
// (begin/end, projection, colour, blending, shader) and draws nothing.
package batch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	protected final Matrix4 projection = new Matrix4();
	protected final Color color = new Color(1, 1, 1, 1);
	protected int blendSrc = 0x0302, blendDst = 0x0303;
	protected a1.onOIwH9IVU313 shader;
	protected boolean drawing, disposed;

	public void setProjectionMatrix(Matrix4 matrix) {
		projection.set(matrix);
	}

	public void begin() {
		if (drawing) {
			throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		}
		drawing = true;
	}

	public void end() {
		if (!drawing) {
			throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		}
		drawing = false;
	}

	public void draw(graphics.Texture texture, float x, float y, float width, float height) {
		if (!drawing) {
			throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
		}
	}
}
