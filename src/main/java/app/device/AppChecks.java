package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/** Device checks of the cross-promotion: installed apps, the Play Store, external storage. */
public final class AppChecks {
    private static final String MARKET_PACKAGE = "com.android.vending";

    private AppChecks() {
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A promoted app is skipped when it is installed already. */
    public static boolean isSkipped(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean hasMarketApp(Context context) {
        return isInstalled(context, MARKET_PACKAGE);
    }

    /** Whether a store page can open in the Play Store app. */
    public static boolean isStoreAvailable(Context context) {
        return hasMarketApp(context);
    }

    public static boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
