package render;

import lifecycle.Listener;

import passes.Pass;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen post-processing pipeline (app.effects2.EffectScreen): the passes in the order they apply, and
 * whether it runs. The pixel work belongs to the renderer, which is the libGDX stand-in here and draws nothing.
 */
public class Pipeline {
	/** Global switch: while true no pipeline runs. */
	public static boolean paused;

	private final boolean useDepth, capture, desktop;
	private final List<Pass> passes = new ArrayList<Pass>();
	private Listener listener;
	private boolean running = true;
	private boolean suspended;

	public Pipeline(boolean useDepth, boolean capture, boolean desktop) {
		this.useDepth = useDepth;
		this.capture = capture;
		this.desktop = desktop;
	}

	/** Frame buffers are there wherever the game runs: libGDX's Android backend needs OpenGL ES 2.0. */
	public static boolean isSupported() {
		return true;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void addLayer(Pass pass) {
		if (pass != null && !passes.contains(pass)) {
			passes.add(pass);
		}
	}

	public boolean isRunning() {
		return running && !suspended && !paused;
	}

	public void pause() {
		running = false;
	}

	/** The application went to the background: the buffers are lost until resume. */
	public void suspend() {
		suspended = true;
	}

	/** Back from the background; rebuild gives the passes back their first sizes. */
	public void resume(boolean rebuild) {
		suspended = false;
		running = true;
		if (rebuild) {
			for (Pass pass : passes) {
				if (pass instanceof passes.BlurPass) {
					((passes.BlurPass) pass).reset();
				}
			}
		}
	}

	/** Stops every pass. */
	public void end() {
		running = false;
		for (Pass pass : passes) {
			pass.setEnabled(false);
		}
	}

	public void dispose() {
		passes.clear();
		listener = null;
		running = false;
	}
}
