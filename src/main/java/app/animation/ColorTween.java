package app.animation;

import app.events.Updatable;

import java.util.ArrayList;
import java.util.List;

/** Runs the steps of a scene switch in the order they were added, with the same arguments. */
public class ColorTween implements Updatable {
	private List<FrameAnimator> listeners = new ArrayList<FrameAnimator>();

	public void addListener(FrameAnimator listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void animate(PlaybackTrack track, float dur1, float dur2, int data) {
		for (FrameAnimator listener : new ArrayList<FrameAnimator>(listeners)) {
			listener.applyFrame(track, dur1, dur2, data);
		}
	}

	@Override
	public void dispose() {
		listeners.clear();
	}
}
