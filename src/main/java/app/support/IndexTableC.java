package app.support;

public final class IndexTableC {
    public static int mask;

    public static int capacity;
    public static int index;
}
