package analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends a screen-view hit for the screen name the tracker holds ("&cd").
 */
public final class ScreenViewSender {
    private ScreenViewSender() {
    }

    public static void send(Tracker tracker) {
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
