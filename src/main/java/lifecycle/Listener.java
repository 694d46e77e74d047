package lifecycle;

/** Told of each frame of the post-processing pipeline, with the frame's time in seconds. */
public interface Listener {
	void onUpdate(float delta);
}
