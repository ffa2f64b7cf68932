/*
 * Resolves ApplicationPreference from Koin by its class through the fragment's component, feeding
 * the consent dialog's lazy sp field, so the lookup happens on first read of sp.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

class ConsentFormFragmentPreferenceInject(private val componentCallbacks: ComponentCallbacks,
                                          qualifier: Qualifier?,
                                          parameters: Function0<*>?) : Function0<ApplicationPreference> {

    override fun invoke() = componentCallbacks.getKoin().get<ApplicationPreference>(ApplicationPreference::class, null, null)
}
