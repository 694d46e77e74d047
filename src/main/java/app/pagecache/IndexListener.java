/*
 * Declares an updatable callback that receives an integer index when notified.
 */
package app.pagecache;

import app.events.Updatable;

public interface IndexListener extends Updatable{
	public void onIndex(int index);
}
