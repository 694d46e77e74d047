// Stand-in for libGDX's Sprite under its scrambled name z0.DHu306: a texture to draw particles with.
package z0;

public class DHu306 {
	private final y0.onOIwH9IVU313 texture;

	public DHu306(y0.onOIwH9IVU313 texture) {
		this.texture = texture;
	}

	/** getTexture() */
	public y0.onOIwH9IVU313 ba0355() {
		return texture;
	}
}
