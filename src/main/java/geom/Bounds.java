package geom;

/** A control's rectangle: position and size. */
public class Bounds {
	public static final Bounds EMPTY = new Bounds();

	public int x, y, width, height;

	public Bounds() {
	}

	public Bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getBottom() {
		return y + height;
	}

	public int getRight() {
		return x + width;
	}

	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public boolean intersects(Bounds other) {
		return overlaps(other);
	}

	public boolean overlaps(Bounds other) {
		return other != null && x < other.x + other.width && other.x < x + width && y < other.y + other.height
				&& other.y < y + height;
	}
}
