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
    public static void applyDefaults(com.google.android.gms.analytics.Tracker tracker) {
        // A new builder is made on each call, so no request state carries over between calls.
        com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder newRequestBuilder = new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder();
        tracker.send(newRequestBuilder.build());
    }
}
