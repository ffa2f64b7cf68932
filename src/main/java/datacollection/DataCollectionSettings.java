/*
 * Works out once, during construction, whether data collection is on, and stores the result in a
 * mutable field beside the preferences, context and publisher it was built from; nothing in this
 * class rereads the flag or notifies the publisher.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public class DataCollectionSettings {
	
  public final SharedPreferences preferences;
  public final Context context;
  public final Publisher listener;
  public boolean enabled;

  public DataCollectionSettings(Context context, String name, Publisher listener) {
    // Device-protected storage arrived in API 24 and can be read before the user unlocks the
    // device.
    if (Build.VERSION.SDK_INT >= 24) {
      // Read the settings from device-protected storage.
      context = ContextCompat.createDeviceProtectedStorageContext(context);
    }
    this.context = context;
    // The name suffix gives each instance its own preference file, so settings with different
    // names keep separate flags.
    this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + name,
        Context.MODE_PRIVATE);
    this.listener = listener;
    // A stored value wins over the manifest meta-data; enabled by default.
    boolean is_data_enabled;
    if (preferences.contains("firebase_data_collection_default_enabled")) {
      is_data_enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      try {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo appInfo =
              packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (appInfo != null
              && appInfo.metaData != null
              && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
            // Bundle.getBoolean returns false when the meta-data value is not a boolean.
            is_data_enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          } else {
            is_data_enabled = true;
          }
        } else {
          is_data_enabled = true;
        }
      } catch (PackageManager.NameNotFoundException e) {
        // A failed package lookup falls back to true, the same as absent meta-data.
        is_data_enabled = true;
      }
    }
    enabled = is_data_enabled;
  }
}
