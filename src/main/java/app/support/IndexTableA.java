/*
 * Holds Android string resource IDs from the generated R class in mutable public static ints, set
 * once when the class initializes.
 */
package app.support;

import com.galderen.SuperManuWorld.R;

public final class IndexTableA {
    /**
     * flags and height have no initializer, so they read 0 until assigned.
     */
    public static int flags;

    public static int depth = R.string.dialog_dispose_message;
    public static int mode = R.string.dialog_title;
    public static int stride = R.string.dialog_exit_message;

    public static int capacity = R.string.dialog_cancel;
    public static int index = R.string.app_name;

    public static int mask = R.string.dialog_download;
    public static int height;
    public static int width = R.string.dialog_more;
    public static int offset = R.string.dialog_ok;
    public static int limit = R.string.dialog_exit;
}
