/*
 * Fetches ApplicationController from the Koin container reached through the given component; each
 * invoke repeats the lookup, so a lazy delegate calls it once.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.ApplicationController

class CarSearchListingControllerInject(private val componentCallbacks: ComponentCallbacks,
                                       qualifier: Qualifier?,
                                       parameters: Function0<*>?) : Function0<ApplicationController> {

    override fun invoke() = componentCallbacks.getKoin().get<ApplicationController>(null, null)
}
