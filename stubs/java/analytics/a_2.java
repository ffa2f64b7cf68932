package analytics;

import android.os.Bundle;

/**
 * Stand-in for Firebase Crashlytics' analytics event logger interface (the Crashlytics SDK is not
 * served here): one call that logs a named event with its parameters.
 */
public interface a_2 {
  void a(String name, Bundle params);
}
