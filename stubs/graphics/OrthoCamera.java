// Stand-in for libGDX's OrthographicCamera as app.webview.Controller names it (graphics.OrthoCamera): update()
// makes the orthographic matrix of the viewport centred on the position.
package graphics;

public class OrthoCamera extends Camera {
	@Override
	public void update() {
		combined.setToOrtho2D(position.x - viewportWidth / 2, position.y - viewportHeight / 2, viewportWidth, viewportHeight);
	}
}
