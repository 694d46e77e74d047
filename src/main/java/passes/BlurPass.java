package passes;

/** Blur pass on a reduced buffer; reset() gives it back the size it was made with. */
public class BlurPass extends Pass {
	private final int baseWidth, baseHeight;

	public BlurPass(int width, int height) {
		super(width, height, true);
		this.baseWidth = width;
		this.baseHeight = height;
	}

	public void reset() {
		setSize(baseWidth, baseHeight);
	}
}
