// Stand-in for libGDX's Vector2 as the pinch gesture hands it (geom.Point): a point of the screen.
package geom;

public class Point {
	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
