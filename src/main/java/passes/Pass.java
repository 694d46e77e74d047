package passes;

/** One pass of the screen post-processing pipeline: its buffer size and whether it applies. */
public abstract class Pass {
	protected int width, height;
	private boolean enabled;

	protected Pass(int width, int height, boolean enabled) {
		this.width = width;
		this.height = height;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
