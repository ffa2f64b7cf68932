package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import app.di.Qualifier
import app.util.KoinContext
import consumer_app.mtvagl.com.marutivalue.ApplicationController

/**
 * Fetches ApplicationController from the Koin scope tied to callbacks; every invoke repeats the
 * lookup and nothing is cached.
 */
class InjectApplicationController(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> Any?)?) : Function0<ApplicationController?> {
    override fun invoke(): ApplicationController? {
        val koinInstance = KoinContext.koinOf(callbacks)
        val scope = koinInstance.scope
        val kClass = ApplicationController::class
        return scope.get<ApplicationController>(kClass, null, null)
    }
}
