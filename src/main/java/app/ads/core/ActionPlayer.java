package app.ads.core;

import app.audio.DrawContext;
import app.frames.FrameSequence;
import app.frames.FrameSet;
import app.frames.Sprite;
import app.frames.SpriteCallback;

/**
 * Plays one action (a frame sequence of a frame set, or a sprite) on a control: how often it repeats, at what
 * speed, whether it goes when done, and the handler told at the end of each run.
 */
public class ActionPlayer extends InputMapper {
	/** Runs still to play; counts down at the end of each run. */
	public int remaining;
	private int repeatMode;
	private boolean autoRemove;
	private float speed = 1f;
	private Sprite sprite;

	public ActionPlayer(FrameSet source) {
		super(source);
	}

	/** repeat > 0: that many runs; repeat < 0: endless; 0: play once and hold. */
	public void setRepeat(int repeat, boolean autoRemove, BaseHandler handler) {
		this.remaining = repeat;
		this.repeatMode = repeat > 0 ? 1 : repeat < 0 ? -1 : 0;
		this.autoRemove = autoRemove;
		setState(getPriority(), true, handler);
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	public boolean isAutoRemove() {
		return autoRemove;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public short[] getFrameIndexes() {
		return getFrameState();
	}

	public boolean isDone() {
		return isFinished();
	}

	public boolean isCycleDone(boolean reset) {
		boolean done = hasWrappedFlag();
		if (done && reset) {
			reset();
		}
		return done;
	}

	/** Advances the action by one frame. */
	public void prepare(FrameSequence action, SpriteCallback callback) {
		step(action, callback, false);
	}

	/** Holds the action on its last frame. */
	public void bind(FrameSequence action) {
		if (action != null && action.getFrames() != null && action.getFrames().length > 0) {
			getLastFrame(action);
		}
	}

	public void draw(DrawContext g, FrameSequence action, int x, int y, boolean flip, float scaleX, float scaleY) {
		drawCurrentAt(g, action, x, y, flip, scaleX, scaleY);
	}

	/** Maps the layer group 'from' of the action's frames to 'to'. */
	public void replace(FrameSequence action, int from, int to) {
		addMapping(action, from, to);
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public void setAction(int index, boolean keep) {
		setLayer(index, keep);
	}

	public void setActionIndex(int index) {
		setFrameIndex(index);
	}

	public void setFrame(int frame) {
		short[] state = getFrameState();
		if (state != null) {
			state[0] = (short) frame;
		}
	}

	public void prepareSprite(Sprite sprite, boolean reset) {
		if (reset || this.sprite != sprite) {
			this.sprite = sprite;
			reset();
		}
	}

	public void drawSprite(DrawContext g, Sprite sprite, int x, int y, boolean flip, float scaleX, float scaleY,
			float speed, byte mode) {
		drawFrame(g, sprite, x, y, flip, scaleX, scaleY);
	}
}
