/*
 * Contract for lifecycle hooks, varargs logging and tag-keyed dispatch, plus a shared empty
 * argument array.
 */
package app.support;

public interface ActivityCallbacks {
    void onDestroy();

    void onResume();

    void onPause();

    void logEvent(String message, Object ... args);

    Object dispatchEvent(Object tag, Object payload);

    /**
     * Interface fields are implicitly public static final, and this array is empty, so every
     * implementer sees the same zero-length instance.
     */
    Object[] noArgs = new Object[]{};
}
