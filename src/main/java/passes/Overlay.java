package passes;

/** Colour pass over the whole screen: tint colour and alpha, contrast, gamma, hue shift and offset. */
public class Overlay extends Pass {
	private float strength = 1f, alpha, contrast = 1f, gamma = 1f, hue, offsetX, offsetY;
	private int red, green, blue;

	public Overlay(int width, int height, boolean enabled) {
		super(width, height, enabled);
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	public void setGamma(float gamma) {
		this.gamma = gamma;
	}

	public void setHue(float hue) {
		this.hue = hue;
	}

	public void setOffset(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
	}
}
