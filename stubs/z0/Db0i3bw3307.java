// Stand-in for libGDX's SpriteBatch under its scrambled name z0.Db0i3bw3307: the members the game calls, on
// batch.SpriteBatch's state; nothing is drawn.
package z0;

import com.badlogic.gdx.graphics.Color;

public class Db0i3bw3307 extends batch.SpriteBatch {
	/** begin() */
	public void EMY356() {
		begin();
	}

	/** end() */
	public void X376() {
		end();
	}

	/** flush(): nothing is buffered. */
	public void fY377() {
	}

	/** draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
	public void hT375(y0.onOIwH9IVU313 texture, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		draw(texture, x, y, width, height);
	}

	/** draw(texture, x, y, width, height) */
	public void k5Io368(y0.onOIwH9IVU313 texture, float x, float y, float width, float height) {
		draw(texture, x, y, width, height);
	}

	/** setBlendFunction(src, dst) */
	public void n6L7358(int src, int dst) {
		blendSrc = src;
		blendDst = dst;
	}

	/** setColor(r, g, b, a) */
	public void bz5x381(float r, float g, float b, float a) {
		color.r = r;
		color.g = g;
		color.b = b;
		color.a = a;
	}

	/** setColor(color) */
	public void N382(Color tint) {
		bz5x381(tint.r, tint.g, tint.b, tint.a);
	}

	/** getColor() */
	public Color TejR378() {
		return color;
	}

	/** setShader(shader), null for the default one */
	public void ltg384(a1.onOIwH9IVU313 shader) {
		this.shader = shader;
	}

	/** dispose() */
	public void tOY352() {
		disposed = true;
	}
}
