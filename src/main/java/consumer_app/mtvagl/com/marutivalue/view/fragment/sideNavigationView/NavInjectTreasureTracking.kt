package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves TreasureTracking from the Koin instance of callbacks. Qualifier and parameters are
 * accepted but not passed, so the lookup is unqualified.
 */
class NavInjectTreasureTracking(val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<DefinitionParameters>? ) : Function0<TreasureTracking>{
    override fun invoke(): TreasureTracking {
        return callbacks.getKoin().get<TreasureTracking>(null, null)
    }
}
