/*
 * Contract for a sink that takes a single value of any type.
 */
package app.contract;

public interface ValueConsumer {
	void accept(Object value);
}
