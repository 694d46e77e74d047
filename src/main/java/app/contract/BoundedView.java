package app.contract;

import app.events.Updatable;

public interface BoundedView extends Updatable {
	/**
	 * Sets position and size in one call; the setters below each change a single value.
	 */
	void setBounds(int x, int y, int width, int height);
	void show();
	void close();

	/**
	 * Set the visual top coordinate.
	 */
	void setTop(int top);

	/**
	 * Set the visual left coordinate.
	 */
	void setLeft(int left);

	/**
	 * Set the visual width.
	 */
	void setWidth(int width);

	/**
	 * Set the visual height.
	 */
	void setHeight(int height);
}
