/*
 * Typed lookups of named values; each method takes a caller-supplied default alongside the name.
 */
package app.support;

public interface PreferenceReader {
    String getString(String name, String defaultValue);

    long getLong(String name, long defaultValue);

    boolean getBoolean(String name, boolean defaultValue);

    double getDouble(String name, double defaultValue);
}
