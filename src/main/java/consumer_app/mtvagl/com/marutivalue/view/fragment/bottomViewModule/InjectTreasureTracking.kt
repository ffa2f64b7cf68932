/*
 * Fetches TreasureTracking from the Koin container reachable through the given ComponentCallbacks,
 * doing a fresh lookup on every invoke.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking

class InjectTreasureTracking(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> Any?)?) : Function0<TreasureTracking?> {
    override fun invoke(): TreasureTracking? {
        // Koin's get throws when no TreasureTracking definition is registered instead of returning
        // null.
        return callbacks.getKoin().get<TreasureTracking>(null, null)
    }
}
