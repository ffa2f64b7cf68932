/*
 * Resolves ApplicationController from Koin by its class, with null qualifier and parameters, for
 * the consent dialog's lazily initialised controller field.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.ApplicationController

class ConsentFormFragmentControllerInject(
    private val componentCallbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: Function0<*>?) : Function0<ApplicationController> {

    override fun invoke() = componentCallbacks.getKoin().get<ApplicationController>(ApplicationController::class, null, null)
}
