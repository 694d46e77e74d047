// Stand-in for the Singular SDK's API response (Singular analytics SDK, not served), as app/tracking names it.
package app.tracking;

public final class Response {
    public interface Handler {
        boolean handle(HashUtil instance, int statusCode, String data);
    }
}
