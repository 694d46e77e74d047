package app.ads.core;

import app.events.Updatable;

/** An alpha tween of a control: mode 0 alpha, 1 fore-colour alpha; value runs to 'from' over totalFrames. */
public class PivotHelper implements Updatable {
	public final byte mode;
	/** The alpha the tween ends at. */
	public final int from;
	/** Whether the alpha applies to the children too. */
	public final boolean target;
	public final int totalFrames;
	public int pendingFrames;
	public float value;
	public final float step;
	public BaseHandler handler;

	public PivotHelper(byte mode, int start, int end, int frames, boolean recursive, BaseHandler handler) {
		this.mode = mode;
		this.from = end;
		this.target = recursive;
		this.totalFrames = frames;
		this.value = start;
		this.step = frames > 0 ? (end - start) / (float) frames : end - start;
		this.handler = handler;
	}

	@Override
	public void dispose() {
		handler = null;
	}
}
