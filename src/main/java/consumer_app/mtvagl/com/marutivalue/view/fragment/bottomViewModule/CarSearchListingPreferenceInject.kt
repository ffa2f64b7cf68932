package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

/**
 * Each invoke repeats the lookup by ApplicationPreference::class, so the caller should hold the
 * returned instance.
 */
class CarSearchListingPreferenceInject(private val componentCallbacks: ComponentCallbacks,
                                       qualifier: ya.a_2?,
                                       parameters: Function0<*>?) : Function0<ApplicationPreference> {

    override fun invoke() = y0.a_2.c(
        componentCallbacks
    ).b.b<ApplicationPreference>(
        ApplicationPreference::class, null, null
    )
}
