package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/** Checks on the apps of the device. */
public final class AppChecks {
	private static final String MARKET_PACKAGE = "com.android.vending";

	private AppChecks() {
	}

	/** Whether the Play Store app is installed, so that a store page can open in it. */
	public static boolean hasMarketApp(Context context) {
		return isSkipped(context, MARKET_PACKAGE);
	}

	/** Whether the app of that package is installed already (a promotion for it is skipped). */
	public static boolean isSkipped(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
