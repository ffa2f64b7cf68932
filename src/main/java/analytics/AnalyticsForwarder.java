/*
 * Hands each event name and its optional parameter bundle straight to the connector given at
 * construction, with no filtering, buffering or threading of its own.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.a_2;
import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Forwards logged events to the connector, tagged with the "clx" origin.
 */
public class AnalyticsForwarder implements a_2 {
  @NonNull
  public final AnalyticsConnector appMeasurement;

  public AnalyticsForwarder(@NonNull AnalyticsConnector appMeasurement) {
    this.appMeasurement = appMeasurement;
  }

  @Override
  public void a(@NonNull String name, @Nullable Bundle params) {
    // A null params bundle is passed on as it is.
    appMeasurement.logEvent("clx", name, params);
  }
}
