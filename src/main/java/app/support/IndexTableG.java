/*
 * Mutable public static ints with no initializers, so each reads 0 until assigned.
 */
package app.support;

public final class IndexTableG {
    public static int capacity;
    public static int height;
    public static int index;

    public static int mask;
}
