package app.platform;

import android.os.Build;

/** The platform's API level. */
public final class AndroidVersion {
	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
}
