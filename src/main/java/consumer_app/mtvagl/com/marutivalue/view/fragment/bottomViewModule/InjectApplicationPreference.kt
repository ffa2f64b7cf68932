package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import app.di.Qualifier
import app.util.KoinContext
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

/**
 * Fetches ApplicationPreference from the Koin scope tied to callbacks; every invoke repeats the
 * lookup and nothing is cached.
 */
class InjectApplicationPreference(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> Any?)?) : Function0<ApplicationPreference?> {
    override fun invoke(): ApplicationPreference? {
        val koinInstance = KoinContext.koinOf(callbacks)
        val scope = koinInstance.scope
        val kClass = ApplicationPreference::class
        return scope.get<ApplicationPreference>(kClass, null, null)
    }
}
