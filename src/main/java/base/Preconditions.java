package base;

/** Argument and state checks of the futures helpers. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression, String messageTemplate, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(messageTemplate, args));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
