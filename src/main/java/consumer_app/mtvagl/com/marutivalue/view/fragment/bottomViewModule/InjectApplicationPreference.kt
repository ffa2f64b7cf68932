/*
 * Fetches ApplicationPreference from the Koin container reachable through the given
 * ComponentCallbacks, doing a fresh lookup on every invoke.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

class InjectApplicationPreference(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> Any?)?) : Function0<ApplicationPreference?> {
    override fun invoke(): ApplicationPreference? {
        // Koin's get throws when no ApplicationPreference definition is registered instead of
        // returning null.
        return callbacks.getKoin().get<ApplicationPreference>(null, null)
    }
}
