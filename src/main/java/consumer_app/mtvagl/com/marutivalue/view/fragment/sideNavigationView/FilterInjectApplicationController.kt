/*
 * Looks up ApplicationController in the Koin container reached through the given
 * ComponentCallbacks on every invoke. The qualifier and parameters arguments are ignored, and null
 * is passed for both.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class FilterInjectApplicationController(val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<DefinitionParameters>? ) : Function0<ApplicationController>{
    override fun invoke(): ApplicationController {
        return callbacks.getKoin().get<ApplicationController>(null, null)
    }
}
