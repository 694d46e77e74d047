/*
 * Sends a request of type GDPR_UNDER_13 to the /opengdpr path, carrying the given open timestamp.
 */
package app.tracking;

public class Gdpr13Request extends BaseApi {


    private static final Logger log = Logger.of(Gdpr13Request.class.getSimpleName());


    Gdpr13Request(long openTimestamp) {
        super("GDPR_UNDER_13", openTimestamp);
    }


    @Override
    public Response.Handler getResponseHandler() {
        return new ResponseHandler();
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    public class ResponseHandler implements Response.Handler {

        @Override
        public boolean handle(HashUtil hash, int statusCode, String data) {
            // Only status 200 counts as success, so any other code returns false, and the hash and
            // body are never read.
            return statusCode == 200;
        }
    }
}
