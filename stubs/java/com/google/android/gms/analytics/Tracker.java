// Stand-in for Google Analytics' Tracker (not served): a hit is written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> params) {
        Log.d("GoogleAnalytics", "hit " + params);
    }
}
