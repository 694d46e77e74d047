package geom;

import app.audio.DrawContext;

/** A shape a control paints: 0 line (x1, y1, x2, y2, thickness), 1 rectangle, 2 filled rectangle; ARGB colour. */
public class Shape implements Cloneable {
	/** Scratch shape for look-ups in a control's list. */
	public static final Shape shared = new Shape();

	private int type, x, y, w, h, thickness, color;

	public void setValues(int type, int x, int y, int w, int h, int thickness, int color) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.thickness = thickness;
		this.color = color;
	}

	public void draw(DrawContext g) {
		g.setArgbColor(color);
		switch (type) {
			case 0:
				g.drawLine(x, y, w, h, thickness);
				break;
			case 1:
				g.drawBorderedRect(x, y, w, h);
				break;
			default:
				g.drawFilledRect(x, y, w, h);
				break;
		}
	}

	@Override
	public Shape clone() {
		Shape copy = new Shape();
		copy.setValues(type, x, y, w, h, thickness, color);
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Shape)) {
			return false;
		}
		Shape s = (Shape) o;
		return type == s.type && x == s.x && y == s.y && w == s.w && h == s.h && thickness == s.thickness
				&& color == s.color;
	}

	@Override
	public int hashCode() {
		return ((((type * 31 + x) * 31 + y) * 31 + w) * 31 + h) * 31 + color;
	}
}
