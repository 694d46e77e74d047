// Stand-in for libGDX's PolygonSpriteBatch under its scrambled name z0.daQY305: the members the game calls, on
// batch.MeshBatch's state; nothing is drawn.
package z0;

public class daQY305 extends batch.MeshBatch {
	/** begin() */
	public void EMY356() {
		if (drawing) {
			throw new IllegalStateException("PolygonSpriteBatch.end must be called before begin.");
		}
		drawing = true;
	}

	/** end() */
	public void k5Io368() {
		if (!drawing) {
			throw new IllegalStateException("PolygonSpriteBatch.begin must be called before end.");
		}
		drawing = false;
	}

	/** flush(): nothing is buffered. */
	public void hT375() {
	}

	/** setColor(r, g, b, a) */
	public void TejR378(float r, float g, float b, float a) {
		color.r = r;
		color.g = g;
		color.b = b;
		color.a = a;
	}

	/** setShader(shader), null for the default one */
	public void C7aQ380(a1.onOIwH9IVU313 shader) {
		this.shader = shader;
	}

	/** dispose() */
	public void tOY352() {
		disposed = true;
	}
}
