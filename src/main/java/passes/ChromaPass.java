package passes;

import app.label.Bounds;

import label.ShaderSettings;

/** Screen pass with the ShaderSettings tweaks (contrast, vibrance, scanlines, tint) and colour fringes. */
public class ChromaPass extends Pass {
	private final boolean distortion, blur;
	private final ShaderSettings.Chroma mode;
	private final int tweaks;
	private final Bounds bounds = new Bounds();
	private float time;

	public ChromaPass(int width, int height, boolean distortion, boolean blur, ShaderSettings.Chroma mode, int tweaks) {
		super(width, height, true);
		this.distortion = distortion;
		this.blur = blur;
		this.mode = mode;
		this.tweaks = tweaks;
	}

	public Bounds getBounds() {
		return bounds;
	}

	/** Advances the pass's clock (scanlines move with it). */
	public void update(float delta) {
		time += delta;
	}
}
