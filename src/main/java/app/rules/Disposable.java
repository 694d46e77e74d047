/*
 * Declares a single release operation that holders of scripts, rules or listeners implement to
 * drop what they hold.
 */
package app.rules;

public interface Disposable {
	void dispose();
}
