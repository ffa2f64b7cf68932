/*
 * Looks up TreasureTracking in Koin through the given component on each invoke, passing null
 * qualifier and parameters, for use as a lazy initializer.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking

class CarSearchListingTrackingInject(private val componentCallbacks: ComponentCallbacks,
                                     qualifier: Qualifier?,
                                     parameters: Function0<*>?) : Function0<TreasureTracking> {

    override fun invoke() = componentCallbacks.getKoin().get<TreasureTracking>(null, null)
}
