package geometry;

/**
 * An integer box given by its edges (left, top, right, bottom), as frames and skill areas store it (relative
 * to an origin until setOrigin moves it there). Position-and-size callers use the constructor, setBounds and
 * getX/getY/getWidth/getHeight.
 */
public class Bounds {
	public static final Bounds EMPTY = new Bounds();

	public int left, top, right, bottom;

	public Bounds() {
	}

	public Bounds(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
	}

	public void setBounds(int x, int y, int width, int height) {
		this.left = x;
		this.top = y;
		this.right = x + width;
		this.bottom = y + height;
	}

	public int getX() {
		return left;
	}

	public int getY() {
		return top;
	}

	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}

	/** Width of the box (the extent that mirroring flips over). */
	public int getExtent() {
		return getWidth();
	}

	public boolean isEmpty() {
		return right <= left || bottom <= top;
	}

	/** A box with no extent: a point area, used as is. */
	public boolean isSimple() {
		return left == right && top == bottom;
	}

	/** Copies this box's edges into target (callers copy their own box into a shared one and hand that on). */
	public void copyTo(Bounds target) {
		target.left = left;
		target.top = top;
		target.right = right;
		target.bottom = bottom;
	}

	/** Moves the box by (x, y): relative edges become absolute ones. */
	public void setOrigin(int x, int y) {
		left += x;
		right += x;
		top += y;
		bottom += y;
	}

	public boolean contains(int x, int y) {
		return x >= left && x < right && y >= top && y < bottom;
	}

	public boolean containsPoint(int x, int y) {
		return contains(x, y);
	}

	/** Whether this box lies wholly inside the given rectangle (as a point lies in it: MathUtil.inRect). */
	public boolean containsRect(int x, int y, int width, int height) {
		return left >= x && top >= y && right <= x + width && bottom <= y + height;
	}

	/** Overlap with the box of the given edges. */
	public boolean intersects(int l, int t, int r, int b) {
		return left < r && l < right && top < b && t < bottom;
	}

	public boolean intersects(Bounds other) {
		return other != null && left < other.right && other.left < right && top < other.bottom
				&& other.top < bottom;
	}
}
