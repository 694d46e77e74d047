package passes;

/** Glow (bloom) pass: bright parts above a threshold, blurred over a radius and added back. */
public class Layer extends Pass {
	private float offset, radius = 1f, scale = 1f, strength = 1f, level, threshold, intensity = 1f, minLevel;
	private int keyCode;

	public Layer(int width, int height) {
		this(width, height, true);
	}

	public Layer(int width, int height, boolean enabled) {
		super(width, height, enabled);
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public void setMinLevel(float minLevel) {
		this.minLevel = minLevel;
	}
}
