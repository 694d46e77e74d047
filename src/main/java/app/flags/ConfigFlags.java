/*
 * Holds global static settings: a debug switch, off by default, and a retry count.
 */
package app.flags;

public class ConfigFlags {
    public static boolean debugEnabled = false;
    public static int maxRetries;
}
