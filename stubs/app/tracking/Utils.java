// Stand-in for the Singular SDK's utilities (Singular analytics SDK, not served), as app/tracking names them.
package app.tracking;

final class Utils {
    static boolean isEmptyOrNull(String value) {
        return value == null || value.trim().isEmpty();
    }
}
