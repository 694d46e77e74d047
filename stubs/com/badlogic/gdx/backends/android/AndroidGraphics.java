// Stand-in for libGDX's AndroidGraphics (Gdx.graphics): the sizes come from the game view (the display
// while the view is not laid out yet), the delta time and frames per second from the clock. No GL surface.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

public class AndroidGraphics {
	private final Activity activity;
	View view;
	private int lastWidth = -1, lastHeight = -1;
	private long lastFrame = -1, fpsStart;
	private float deltaTime;
	private int frames, fps;

	AndroidGraphics(Activity activity) {
		this.activity = activity;
	}

	private DisplayMetrics metrics() {
		return activity.getResources().getDisplayMetrics();
	}

	public int getWidth() {
		return view != null && view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
	}

	public int getHeight() {
		return view != null && view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
	}

	/** getDeltaTime(): seconds since the last frame. */
	public float Br6X357() {
		return deltaTime;
	}

	/** getFramesPerSecond() */
	public int EMY356() {
		return fps;
	}

	boolean sizeChanged() {
		int w = getWidth(), h = getHeight();
		boolean changed = w != lastWidth || h != lastHeight;
		lastWidth = w;
		lastHeight = h;
		return changed;
	}

	void frameStart() {
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrame < 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
		frames++;
		if (now - fpsStart >= 1000) {
			fps = frames;
			frames = 0;
			fpsStart = now;
		}
	}
}
