package app.ads.core;

import anim.SpriteAnimation;

import app.frames.FrameSequence;

/** A one-off play of an action or sprite action on a control, repeated a number of times, then removed. */
class UIActionTask {
	private final FrameSequence action;
	private final SpriteAnimation animation;
	private final int actionIndex, x, y, scaleXPercent, scaleYPercent, repeat, delay;
	private final boolean flip, clipped;
	private final BaseHandler handler;

	UIActionTask(FrameSequence action, int x, int y, int scaleXPercent, int scaleYPercent, int repeat, boolean flip,
			boolean clipped, BaseHandler handler) {
		this(action, null, 0, x, y, scaleXPercent, scaleYPercent, repeat, 0, flip, clipped, handler);
	}

	UIActionTask(SpriteAnimation animation, int actionIndex, int x, int y, int scaleXPercent, int scaleYPercent,
			int repeat, int delay, boolean flip, boolean clipped, BaseHandler handler) {
		this(null, animation, actionIndex, x, y, scaleXPercent, scaleYPercent, repeat, delay, flip, clipped, handler);
	}

	private UIActionTask(FrameSequence action, SpriteAnimation animation, int actionIndex, int x, int y,
			int scaleXPercent, int scaleYPercent, int repeat, int delay, boolean flip, boolean clipped,
			BaseHandler handler) {
		this.action = action;
		this.animation = animation;
		this.actionIndex = actionIndex;
		this.x = x;
		this.y = y;
		this.scaleXPercent = scaleXPercent;
		this.scaleYPercent = scaleYPercent;
		this.repeat = repeat;
		this.delay = delay;
		this.flip = flip;
		this.clipped = clipped;
		this.handler = handler;
	}

	void attach(Widget widget) {
		int runs = repeat > 0 ? repeat : 1;
		if (action != null) {
			widget.addUIAction(action, x, y, scaleXPercent, scaleYPercent, clipped, flip);
			widget.setUIActionRepeat(action, runs, true, handler);
		} else if (animation != null) {
			widget.addSpriteAction(animation, actionIndex, x, y, scaleXPercent, scaleYPercent, clipped, flip);
			widget.setSpriteActionRepeat(animation, actionIndex, runs, true, handler);
		}
	}
}
