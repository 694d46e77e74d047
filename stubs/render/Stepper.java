// Stand-in for the post-processing library's full-screen quad as app.label.FluentWriter names it
// (render.Stepper): applying a shader to the screen draws nothing.
package render;

public class Stepper {
	public void applyTo(gfx.Shader shader) {
	}
}
