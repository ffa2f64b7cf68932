/*
 * Fetches ApplicationPreference from Koin via the component, with null qualifier and parameters;
 * each invoke does a new lookup, so a lazy delegate calls it once.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

class CarSearchListingPreferenceInject(private val componentCallbacks: ComponentCallbacks,
                                       qualifier: Qualifier?,
                                       parameters: Function0<*>?) : Function0<ApplicationPreference> {

    override fun invoke() = componentCallbacks.getKoin().get<ApplicationPreference>(null, null)
}
