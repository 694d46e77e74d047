package passes;

/** Blur pass on a reduced buffer; reset() gives it back the size it was made with. */
public class BlurPass extends Pass {
	private final int baseWidth, baseHeight;
	private float originX = 0.5f, originY = 0.5f;

	public BlurPass(int width, int height) {
		super(width, height, true);
		this.baseWidth = width;
		this.baseHeight = height;
	}

	/** Centre of a radial blur, in screen fractions. */
	public void setOriginX(float originX) {
		this.originX = originX;
	}

	public void setOriginY(float originY) {
		this.originY = originY;
	}

	public void reset() {
		setSize(baseWidth, baseHeight);
	}
}
