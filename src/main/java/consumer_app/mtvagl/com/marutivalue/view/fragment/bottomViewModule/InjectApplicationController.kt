/*
 * Fetches ApplicationController from the Koin container reachable through the given
 * ComponentCallbacks, doing a fresh lookup on every invoke.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.ApplicationController

class InjectApplicationController(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> Any?)?) : Function0<ApplicationController?> {
    override fun invoke(): ApplicationController? {
        // Koin's get throws when no ApplicationController definition is registered instead of
        // returning null.
        return callbacks.getKoin().get<ApplicationController>(null, null)
    }
}
