// Stand-in for the Singular SDK's instance handed to response handlers (Singular analytics SDK, not served), as
// app/tracking names it.
package app.tracking;

public final class HashUtil {
}
