/*
 * Contract for objects that can be told to load themselves.
 */
package app.contract;

public interface Loadable {
	void load();
}
