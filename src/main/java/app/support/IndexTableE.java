package app.support;

public final class IndexTableE {
    public static int index;
}
