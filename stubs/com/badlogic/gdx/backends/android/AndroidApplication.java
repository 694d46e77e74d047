// Stand-in for libGDX's Android backend activity (com.badlogic.gdx.backends.android.AndroidApplication).
// The real backend needs native libraries and an OpenGL surface; this one runs the application listener
// on the main Looper instead: create(), resize() and a render() frame every 16 ms (so Robolectric's looper
// advances them), pause()/resume() with the activity, dispose() on destroy. It draws nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

public class AndroidApplication extends Activity implements s0.Application {
	private static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	private AndroidGraphics graphics;
	private AndroidInput input;
	private core.Slot listener;
	private boolean created, paused, running, destroyed;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running || destroyed) {
				return;
			}
			if (!created) {
				created = true;
				listener.create();
				graphics.sizeChanged();
				listener.resize(graphics.getWidth(), graphics.getHeight());
			} else if (graphics.sizeChanged()) {
				listener.resize(graphics.getWidth(), graphics.getHeight());
			}
			graphics.frameStart();
			Runnable[] due;
			synchronized (runnables) {
				due = runnables.toArray(new Runnable[0]);
				runnables.clear();
			}
			for (Runnable r : due) {
				r.run();
			}
			if (running && !destroyed) {
				listener.render();
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		graphics = new AndroidGraphics(this);
		input = new AndroidInput();
		AndroidGL gl = new AndroidGL();
		s0.DHu306 files = new s0.DHu306(getAssets(), getFilesDir());
		s0.Gdx.app = this;
		s0.Gdx.tOY352 = this;
		s0.Gdx.o9e353 = graphics;
		s0.Gdx.n6L7358 = gl;
		s0.Gdx.EMY356 = files;
		s0.Gdx.ba0355 = new s0.OCiGcWGEDD309();
		core.Gdx.gl = gl;
		core.Gdx.files = files;
		core.Gdx.input = input;
		app.core.Gdx.files = files;
		app.core.Platform.files = files;
		app.core.Platform.audio = new app.core.Audio();
	}

	/** Builds the game view and sets the listener going on the main looper. */
	public View initializeForView(core.Slot listener) {
		this.listener = listener;
		View view = new View(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnTouchListener(input);
		view.setOnKeyListener(input);
		view.requestFocus();
		graphics.view = view;
		running = true;
		handler.post(frame);
		return view;
	}

	@Override
	protected void onPause() {
		if (created && running) {
			paused = true;
			listener.pause();
		}
		running = false;
		handler.removeCallbacks(frame);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && !running && !destroyed) {
			running = true;
			if (paused) {
				paused = false;
				listener.resume();
			}
			graphics.frameStart();
			handler.post(frame);
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		handler.removeCallbacks(frame);
		if (created && !destroyed) {
			destroyed = true;
			listener.dispose();
		}
		destroyed = true;
		super.onDestroy();
	}

	/** Runs the runnable on the main thread before the next frame's render(). */
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	@Override
	public void C7aQ380(Runnable runnable) {
		postRunnable(runnable);
	}

	@Override
	public void n6L7358() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	public s0.Application.ApplicationType getType() {
		return s0.Application.ApplicationType.Android;
	}
}
