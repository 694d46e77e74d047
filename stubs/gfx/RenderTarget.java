// Stand-in for libGDX's GLFrameBuffer as app.label.FluentWriter names it (gfx.RenderTarget): keeps whether it
// is bound (between begin and end); nothing is rendered into it.
package gfx;

public class RenderTarget {
	protected boolean bound;

	public void begin() {
		bound = true;
	}

	public void end() {
		bound = false;
	}
}
