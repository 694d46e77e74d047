package app.animation;

/** One step of a scene switch, run by ColorTween with the switch's arguments. */
public abstract class FrameAnimator {
	public abstract void applyFrame(PlaybackTrack track, float dur1, float dur2, int data);
}
