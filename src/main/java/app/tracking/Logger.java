/*
 * Wraps android.util.Log so every message uses one fixed tag and is prefixed with the logger's
 * name and the current thread's name. Two static fields gate output for all instances: enabled
 * must be true, and the requested level must be at or above the static level. Logging starts off,
 * at ERROR. Each method returns Log's result, or 0 when the message is suppressed.
 */
package app.tracking;

import android.util.Log;

public class Logger {

    static int level = Log.ERROR;
    static boolean enabled = false;
    private final String name;

    private final String tag = "Singular";

    private Logger(String name) {
        this.name = name;
    }

    public static Logger of(String name) {
        return new Logger(name);
    }

    public static String getThreadName() {
        return String.format("%s", Thread.currentThread().getName());
    }

    public int errorFormat(String format, Object... args) {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(String.format(format, args))) : 0;
    }

    protected boolean isLoggable(final int level) {
        // For example, with level set to INFO, debug calls return 0 while info and error calls
        // print.
        return enabled && Logger.level <= level;
    }

    public int errorWithThrowable(String msg, Throwable tr) {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(msg), tr) : 0;
    }

    String formatMessage(String msg) {
        return String.format("%s [%s] - %s", name, getThreadName(), msg);
    }

    public int info(String msg) {
        return isLoggable(Log.INFO) ? Log.i(tag, formatMessage(msg)) : 0;
    }

    public int debugFormat(String format, Object... args) {
        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(String.format(format, args))) : 0;
    }

    public boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    public int debug(final String message) {
        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(message)) : 0;
    }

    public int error(String msg) {
        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(msg)) : 0;
    }
}
