package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.ApplicationController

/**
 * Each invoke repeats the lookup keyed by ApplicationController::class, so hold the result instead
 * of calling again.
 */
class CarSearchListingControllerInject(private val componentCallbacks: ComponentCallbacks,
                                       qualifier: ya.a_2?,
                                       parameters: Function0<*>?) : Function0<ApplicationController> {

    override fun invoke() = y0.a_2.c(
        componentCallbacks
    ).b.b<ApplicationController>(
        ApplicationController::class, null, null
    )
}
