// Stand-in for libGDX's GLTexture as graphics.Slot names it (render.Texture): binding is a no-op, nothing is
// uploaded or drawn.
package render;

public class Texture {
	public void bind() {
	}
}
