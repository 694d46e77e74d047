/*
 * Declares an updatable action that runs on variable arguments and reports a boolean result.
 */
package app.pagecache;

import app.events.Updatable;

public interface Action extends Updatable {
	public boolean invoke(Object... args);
}
