package reporting;

import android.util.Log;

// Stand-in for the ad SDK's error reporter: there is no SDK backend here, so the error goes to the log.
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(ErrorCategory category, Throwable error) {
        Log.e("ErrorReporter", category.name(), error);
    }
}
