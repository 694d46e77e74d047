package geom;

/** An integer point. */
public class Hasher2 {
	private final int x, y;

	public Hasher2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
