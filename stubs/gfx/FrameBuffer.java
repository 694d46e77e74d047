// Stand-in for libGDX's FrameBuffer as app.label.FluentWriter names it (gfx.FrameBuffer): its colour texture.
package gfx;

public class FrameBuffer extends RenderTarget {
	private final images.Texture texture = new images.Texture();

	public images.Texture getTexture() {
		return texture;
	}
}
