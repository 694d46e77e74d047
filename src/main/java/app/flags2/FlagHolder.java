/*
 * Holds one global on/off switch in a static field.
 */
package app.flags2;

public class FlagHolder {
    public static boolean enabled;
}
