/*
 * Each call fetches the ApplicationController registered in the Koin container that the given
 * component can reach.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

internal class ApplicationControllerProvider(
    private val component: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any)?
) : Function0<ApplicationController> {

    /**
     * Koin performs a fresh lookup on every call; whether the same instance comes back depends on
     * how the Koin module declares ApplicationController.
     */
    override fun invoke() = component.getKoin().get<ApplicationController>()
}
