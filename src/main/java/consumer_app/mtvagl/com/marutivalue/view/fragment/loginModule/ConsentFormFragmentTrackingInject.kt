/*
 * Looks up TreasureTracking in Koin by its class via the fragment's component, supplying the
 * consent dialog's lazy tracking field on its first read.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking

class ConsentFormFragmentTrackingInject(private val componentCallbacks: ComponentCallbacks,
                                        qualifier: Qualifier?,
                                        parameters: Function0<*>?) : Function0<TreasureTracking> {

    override fun invoke() = componentCallbacks.getKoin().get<TreasureTracking>(TreasureTracking::class, null, null)
}
