/*
 * Performs the same Koin lookup for ApplicationPreference as ApplicationPreferenceProvider,
 * fetching it through the given component on each call.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

internal class ApplicationPreferenceProvider2(
    private val component: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> Any)?
) : Function0<ApplicationPreference> {

    /**
     * Each call is a new container lookup, and the result rests on how the Koin module declares
     * ApplicationPreference.
     */
    override fun invoke() = component.getKoin().get<ApplicationPreference>()
}
