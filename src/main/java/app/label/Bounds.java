package app.label;

/** A rectangle in normalised screen coordinates, where a screen pass applies. */
public class Bounds {
	private float minX, maxX, minY, maxY;

	public void setMinX(float minX) {
		this.minX = minX;
	}

	public void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	public void setMinY(float minY) {
		this.minY = minY;
	}

	public void setMaxY(float maxY) {
		this.maxY = maxY;
	}
}
