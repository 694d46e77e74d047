// Stand-in for Spine's Bone under its scrambled name y1.SQu304 (the skeleton's root bone): position and scale.
package y1;

public class SQu304 {
	private float x, y, scaleX, scaleY;

	SQu304(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** getScaleX() */
	public float Br6X357() {
		return scaleX;
	}

	/** setScale(scale) */
	public void Ye361(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	/** setPosition(x, y) */
	public void iG362(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
