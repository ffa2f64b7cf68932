package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import app.di.Qualifier
import app.util.KoinContext
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking

/**
 * Fetches TreasureTracking from the Koin scope tied to callbacks; every invoke repeats the lookup
 * and nothing is cached.
 */
class InjectTreasureTracking(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> Any?)?) : Function0<TreasureTracking?> {
    override fun invoke(): TreasureTracking? {
        val koinInstance = KoinContext.koinOf(callbacks)
        val scope = koinInstance.scope
        val kClass = TreasureTracking::class
        return scope.get<TreasureTracking>(kClass, null, null)
    }
}
