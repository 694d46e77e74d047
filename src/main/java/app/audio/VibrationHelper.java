/*
 * Static wrapper around the Android vibrator service. The enabled flag and the platform-level
 * check control both initialization and every vibrate call. initialize has to run while vibration
 * is available, and before vibrate is called, because vibrate uses the service it stores.
 */
package app.audio;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

public final class VibrationHelper {

    private static Vibrator vibrator;
    private static boolean enabled = true;

    /**
     * The int duration is passed to Vibrator.vibrate, which treats it as milliseconds; when
     * vibration is unavailable the call does nothing.
     */
    public static void vibrate(int duration) {
        if (isAvailable())
            vibrator.vibrate(duration);
    }

    public static void initialize(GameActivity activity) {
        if (isAvailable())
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static boolean isAvailable() {
        // On API level 27, vibration is reported as unavailable whatever the enabled flag says.
        if (Build.VERSION.SDK_INT == 27) {
            return false;
        }
        else {
            return enabled;
        }
    }

    /**
     * Helper method to disable/enable vibration function
     * @param vibration whether vibration is enabled
     */
    public static void setEnabled(boolean vibration) {
        VibrationHelper.enabled = vibration;
    }
}
