package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.ApplicationController

class ConsentFormFragmentControllerInject(
    private val componentCallbacks: ComponentCallbacks,
    qualifier: ya.a_2?,
    parameters: Function0<*>?) : Function0<ApplicationController> {

    /**
     * Invoked once by the lazy delegate on the first read of controller.
     */
    override fun invoke() = y0.a_2.c(componentCallbacks).b.b<ApplicationController>(
        ApplicationController::class, null, null
    )
}
