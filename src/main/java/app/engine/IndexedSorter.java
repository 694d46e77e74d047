/*
 * Updatable contract that maps an int key to an index and answers length and readiness questions
 * about each index.
 */
package app.engine;

import app.events.Updatable;

public interface IndexedSorter extends Updatable{
	abstract int findIndex(int key);
	abstract int lengthOf(int i);
	abstract boolean isReady(int i);
}
