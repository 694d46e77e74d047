package app.crypto;

/** Key of the XOR-coded strings (UiHandler.decode): the bytes of the package name that the activity sets at start. */
public final class KeyProvider {
    private static byte[] key;

    public static void setPackageName(String packageName) {
        key = packageName.getBytes();
    }

    public static byte[] getKey() {
        return key;
    }
}
