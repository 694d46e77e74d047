/*
 * Groups mutable public static ints with no initializers, so every field reads 0 until assigned.
 */
package app.support;

public final class IndexTableD {
    /**
     * No field is final or volatile, so a write on one thread is not guaranteed visible on another
     * without outside synchronization.
     */
    public static int length;
    public static int mask;
    public static int loopStart;
    public static int framesCount;
    public static int templates;
    public static int sendErrorCode;
    public static int threshold;
    public static int drawCode;
    public static int bias;
    public static int intentCode;
    public static int stride;

    public static int limit;
    public static int pivotX;
    public static int pivotY;
    public static int cacheCounter;
    public static int originX;
    public static int width;
    public static int metrics;
    public static int height;

    public static int mode;

    public static int scratchCode;
    public static int noArgs;
    public static int offset;
    public static int depth;
    public static int flags;
    public static int sortedIndex;
    public static int index;

    public static int capacity;
}
