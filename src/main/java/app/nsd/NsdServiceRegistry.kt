package app.nsd

import a1.m_2
import android.content.Context
import android.net.nsd.NsdManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.SmartLoginOption
import k0.p_2

object NsdServiceRegistry {
    @JvmStatic
    val isSmartLoginEnabled: Boolean
        get() {
            val settings: m_2? = FetchedAppSettingsManager.b(p_2.b())
            // Missing settings count as disabled.
            return settings != null && settings.c.contains(SmartLoginOption.Enabled)
        }

    @JvmField
    val listeners = HashMap<String, NsdManager.RegistrationListener>()

    @JvmStatic
    fun unregister(serviceName: String) {
        val listener = listeners[serviceName]
        if (listener != null) {
            val nsdManager =
                p_2.a().getSystemService(Context.NSD_SERVICE) as NsdManager
            try {
                // unregisterService throws IllegalArgumentException for a listener that is not
                // registered. The entry is removed either way, so repeated calls do nothing.
                nsdManager.unregisterService(listener)
            } catch (e: IllegalArgumentException) {
                // The listener was not registered.
            }
            listeners.remove(serviceName)
        }
    }
}
