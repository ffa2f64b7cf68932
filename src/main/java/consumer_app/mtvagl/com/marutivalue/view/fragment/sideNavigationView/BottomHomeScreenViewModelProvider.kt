/*
 * Resolves a BottomHomeScreenViewModel through Koin's getSharedViewModel, scoped to the
 * ViewModelStoreOwner that storeOwner returns, so fragments that share that owner get the same
 * instance. The qualifier and parameters constructor arguments are accepted but never forwarded,
 * and null is passed in their place.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class BottomHomeScreenViewModelProvider(val fragment: Fragment, qualifier: Qualifier?, val storeOwner: Function0<ViewModelStoreOwner>, parameters: Function0<DefinitionParameters>? ): Function0<BottomHomeScreenViewModel> {
    override fun invoke(): BottomHomeScreenViewModel {
        return fragment.getSharedViewModel(
            null,
            null,
            { ViewModelOwner.from(storeOwner()) },
            BottomHomeScreenViewModel::class,
            null
        ) }
}
