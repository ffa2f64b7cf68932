/*
 * Looks up ApplicationPreference in the Koin container reached through the given
 * ComponentCallbacks on every invoke. The qualifier and parameters arguments are ignored, and null
 * is passed for both.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class FilterInjectApplicationPreference(val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<DefinitionParameters>? ) : Function0<ApplicationPreference>{
    override fun invoke(): ApplicationPreference {
        return callbacks.getKoin().get<ApplicationPreference>(null, null)
    }
}
