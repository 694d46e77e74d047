/*
 * Contract for a two-argument boolean test over Consumable items; what true means is left to each
 * implementation.
 */
package app.engine;

import app.data.Consumable;

public interface ItemComparator {
	abstract boolean compare(Consumable a, Consumable b);
}
