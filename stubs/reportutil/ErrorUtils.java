package reportutil;

import reporting.ErrorMessage;

// Stand-in for the ad SDK's error helper: wraps a cause under one of its messages.
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static Throwable wrap(Throwable cause, ErrorMessage message) {
        return new RuntimeException(message.text, cause);
    }
}
