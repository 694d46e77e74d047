// Stand-in for the Singular SDK's API request base (Singular analytics SDK, not served), as app/tracking names it:
// a request of a type, opened at a time, sent to a path, whose response a handler judges.
package app.tracking;

public abstract class BaseApi {
    private final String type;
    private final long timestamp;

    protected BaseApi(String type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public abstract Response.Handler getResponseHandler();

    public abstract String getPath();
}
