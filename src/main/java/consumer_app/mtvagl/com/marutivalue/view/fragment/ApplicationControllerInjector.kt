/*
 * Each call resolves ApplicationController from the Koin container reached through the given
 * ComponentCallbacks, with no qualifier and no parameters.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import consumer_app.mtvagl.com.marutivalue.ApplicationController

class ApplicationControllerInjector(private val callbacks: ComponentCallbacks) :
    () -> ApplicationController {
    override fun invoke(): ApplicationController {
        return callbacks.getKoin().get(ApplicationController::class, null, null)
    }
}
