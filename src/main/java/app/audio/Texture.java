/*
 * An image with a pixel width and height, whose Updatable dispose simply calls release.
 */
package app.audio;

import app.events.Updatable;

public interface Texture extends Updatable {
	int getWidth();

	int getHeight();

	void release();

	@Override
	default void dispose() {
		release();
	}
}
