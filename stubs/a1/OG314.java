// Stand-in for libGDX's ShapeRenderer under its scrambled name a1.OG314 (QDagnnNnha300 = ShapeType): the members
// the game calls, on shape.ShapeRenderer's state; nothing is drawn.
package a1;

public class OG314 extends shape.ShapeRenderer {
	private QDagnnNnha300 shapeType;

	/** setColor(r, g, b, a) */
	public void hT375(float r, float g, float b, float a) {
		color.r = r;
		color.g = g;
		color.b = b;
		color.a = a;
	}

	/** begin(shapeType) */
	public void EMY356(QDagnnNnha300 type) {
		if (shapeType != null) {
			throw new IllegalStateException("Call end() before beginning a new shape batch.");
		}
		shapeType = type;
	}

	/** triangle(x1, y1, x2, y2, x3, y3) */
	public void fY377(float x1, float y1, float x2, float y2, float x3, float y3) {
		if (shapeType == null) {
			throw new IllegalStateException("begin must be called first.");
		}
	}

	/** end() */
	public void k5Io368() {
		shapeType = null;
	}

	/** dispose() */
	public void tOY352() {
		disposed = true;
	}

	/** ShapeType */
	public enum QDagnnNnha300 {
		Point, Line, Filled
	}
}
