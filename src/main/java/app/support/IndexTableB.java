/*
 * Mutable public static ints with no initializers, so each reads 0 until assigned.
 */
package app.support;

public final class IndexTableB {
    public static int stride;
    public static int height;

    public static int mask;

    public static int capacity;
    public static int index;
}
