package app.cardetail;

/**
 * Helper that hands a freshly built request to a tracker.
 */

public final class RequestHelper {
    /**
     * Builds a new request and passes it to the given tracker.
     *
     * @param tracker The tracker that receives the request
     */
    public static void applyDefaults(l2.j_2 tracker) {
        // A new builder is made on each call, so no request state carries over between calls.
        l2.g_2 newRequestBuilder = new l2.g_2();
        tracker.d(newRequestBuilder.b());
    }
}
