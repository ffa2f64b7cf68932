// Stand-in for the Treasure Data SDK client under its shrunk name (td-android-sdk, not served):
// n() = sharedInstance(), a(db, table, record) = addEvent, r() = uploadEvents; hands on to tracking.AnalyticsClient.
package o7;

import java.util.Map;

import tracking.AnalyticsClient;

public class l_2 {
    private static final l_2 INSTANCE = new l_2();

    public static l_2 n() {
        return INSTANCE;
    }

    public void a(String database, String table, Map<String, ?> record) {
        AnalyticsClient.sharedInstance().addEvent(database, table, record);
    }

    public void r() {
        AnalyticsClient.sharedInstance().uploadEvents();
    }
}
