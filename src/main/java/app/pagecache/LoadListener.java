/*
 * Declares a no-argument callback that signals a load has finished.
 */
package app.pagecache;

public interface LoadListener {
	public void onDone();
}
