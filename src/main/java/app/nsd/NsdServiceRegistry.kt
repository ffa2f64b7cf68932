/*
 * Keeps a process-wide map from service name to NsdManager registration listener, so a registered
 * network service can later be unregistered by name. It also reports whether smart login is
 * enabled in the Facebook app settings that have already been fetched.
 */
package app.nsd

import android.content.Context
import android.net.nsd.NsdManager
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.SmartLoginOption

object NsdServiceRegistry {
    @JvmStatic
    val isSmartLoginEnabled: Boolean
        get() {
            val settings: FetchedAppSettings? = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
            // This is false when no settings have been fetched yet for the current application id.
            return settings != null && settings.smartLoginOptions.contains(SmartLoginOption.Enabled)
        }

    @JvmField
    val listeners = HashMap<String, NsdManager.RegistrationListener>()

    @JvmStatic
    fun unregister(serviceName: String) {
        val listener = listeners[serviceName]
        if (listener != null) {
            val nsdManager =
                FacebookSdk.getApplicationContext().getSystemService(Context.NSD_SERVICE) as NsdManager
            try {
                nsdManager.unregisterService(listener)
            } catch (e: IllegalArgumentException) {
                // The listener was not registered.
            }
            // The entry is removed even when the manager rejects the listener, so a failed
            // unregister still clears the name.
            listeners.remove(serviceName)
        }
    }
}
