// Stand-in for libGDX's TextureRegion under its scrambled name z0.OCiGcWGEDD309.
package z0;

public class OCiGcWGEDD309 {
	private final y0.onOIwH9IVU313 texture;

	public OCiGcWGEDD309(y0.onOIwH9IVU313 texture) {
		this.texture = texture;
	}

	/** getTexture() */
	public y0.onOIwH9IVU313 ba0355() {
		return texture;
	}
}
