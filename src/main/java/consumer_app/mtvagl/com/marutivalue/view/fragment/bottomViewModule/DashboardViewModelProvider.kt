package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import app.di.Qualifier
import app.viewmodel.KoinViewModelResolver
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel

class DashboardViewModelProvider(private val fragment: Fragment, qualifier: Qualifier?, private val ownerProducer: () -> Any?, parameters: (() -> Any?)?) : Function0<DashboardViewModel> {

    /**
     * Resolves DashboardViewModel through KoinViewModelResolver for the owner that ownerProducer
     * supplies, with no qualifier or parameters.
     */
    override fun invoke() =
            KoinViewModelResolver.resolve(fragment = fragment, kClass = DashboardViewModel::class,
                    qualifier = null, owner = ownerProducer, parameters = null)
}
