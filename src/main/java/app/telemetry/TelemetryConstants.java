/*
 * Declares the CLIENT_TELEMETRY Play services Feature at version 1, also wrapped alone in an
 * array.
 */
package app.telemetry;

import com.google.android.gms.common.Feature;

public final class TelemetryConstants {
    public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] clientTelemetryValues = new Feature[]{clientTelemetry};
}
