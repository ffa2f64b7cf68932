package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking

class ConsentFormFragmentTrackingInject(private val componentCallbacks: ComponentCallbacks,
                                        qualifier: ya.a_2?,
                                        parameters: Function0<*>?) : Function0<TreasureTracking> {

    /**
     * Runs only when the lazy tracking property is first read, not at construction.
     */
    override fun invoke() = y0.a_2.c(componentCallbacks).b.b<TreasureTracking>(
        TreasureTracking::class, null, null
    )
}
