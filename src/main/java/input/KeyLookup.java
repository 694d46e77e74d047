/*
 * A single-method mapping from an int code to an int, which Path uses to turn key codes into
 * bitmasks.
 */
package input;

public interface KeyLookup {
    int lookup(int code);
}
