/*
 * Final class with no members; it holds no state and defines no behaviour.
 */
package app.marker;

public final class NoOpHolder {
}
