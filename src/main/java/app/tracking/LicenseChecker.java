/*
 * Runs a license check by building a LoadContext from the Android context and callback and calling
 * its check. Any Exception or other Throwable raised there is logged and swallowed, so a failure
 * never reaches the caller.
 */
package app.tracking;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public class LicenseChecker {
    private static final Logger log = Logger.of(LicenseChecker.class.getSimpleName());


    public static void check(Context context, LicenseCallback callback) {
        try {
            LoadContext loadContext = new LoadContext(context, callback);
            loadContext.check();
        } catch (Exception e) {
            log.errorWithThrowable("Error occurred while trying to run license check", e);
        } catch (Throwable e) {
            log.errorWithThrowable("Error occurred while trying to run license check", e);
        }
    }

    abstract static class LicenseCallback {
        public abstract void onResult(
                int status, final String message, final String timestamp);

    }

}
