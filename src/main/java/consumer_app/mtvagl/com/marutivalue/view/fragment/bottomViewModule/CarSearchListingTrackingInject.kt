package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking

/**
 * Each invoke repeats the lookup by TreasureTracking::class; keep the result rather than calling
 * per use.
 */
class CarSearchListingTrackingInject(private val componentCallbacks: ComponentCallbacks,
                                     qualifier: ya.a_2?,
                                     parameters: Function0<*>?) : Function0<TreasureTracking> {

    override fun invoke() = y0.a_2.c(componentCallbacks).b.b<TreasureTracking>(
        TreasureTracking::class, null, null
    )
}
