/*
 * Compares two HeroStats values by a rule that each implementation defines.
 */
package app.engine;

import app.data.HeroStats;

public interface EqualityChecker {
    boolean isEqual(HeroStats cs0, HeroStats cs1);

}
