// Stand-in for the Treasure Data Android SDK client (td-android-sdk, not served): keeps its settings,
// queues events in memory and writes them to the log on upload. Nothing is sent anywhere.
package tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class AnalyticsClient {
    public static AnalyticsClient instance;

    public final Context context;
    public final String writeKey;
    public String defaultDatabase;
    public String defaultTable;
    public String eventTable;
    public boolean autoAppendUniqueId;
    public boolean autoAppendModelInfo;
    public boolean autoAppendAppInfo;
    public boolean autoAppendLocaleInfo;
    public boolean appLifecycleEventEnabled;
    public String advertisingIdColumn;
    public String advertisingId;
    public Future<?> advertisingIdTask;
    private final List<Map<String, Object>> queue = new ArrayList<>();

    public AnalyticsClient(Context context, String writeKey) {
        this.context = context.getApplicationContext();
        this.writeKey = writeKey;
    }

    public static AnalyticsClient sharedInstance() {
        if (instance == null) throw new IllegalStateException("AnalyticsClient is not initialized");
        return instance;
    }

    public void setDefaultDatabase(String database) { defaultDatabase = database; }

    public void setEventTable(String table) { eventTable = table; }

    public void enableAutoAppendUniqueId() { autoAppendUniqueId = true; }

    public void enableAutoAppendModelInfo() { autoAppendModelInfo = true; }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("td_sdk_info", Context.MODE_PRIVATE);
    }

    public void enableAdvertisingId() { advertisingIdColumn = "td_maid"; }

    public void setAdvertisingId(String id) { advertisingId = id; }

    /**
     * Each event is only queued as a copy of the record with "#db" and "#table" added; the
     * autoAppend flags set above are never read here, while the Treasure Data SDK adds the unique
     * id and device model columns to every event once they are enabled.
     */
    public synchronized void addEvent(String database, String table, Map<String, ?> record) {
        Map<String, Object> event = new HashMap<>(record);
        event.put("#db", database);
        event.put("#table", table);
        queue.add(event);
    }

    public synchronized void uploadEvents() {
        for (Map<String, Object> event : queue) Log.d("TreasureData", "event " + event);
        queue.clear();
    }

    public synchronized List<Map<String, Object>> pendingEvents() { return new ArrayList<>(queue); }
}
