package app.support;

public final class IndexTableA {
    public static int flags;

    public static int depth;
    public static int mode;
    public static int stride;

    public static int capacity;
    public static int index;

    public static int mask;
    public static int height;
    public static int width;
    public static int offset;
    public static int limit;
}
