/*
 * Supplies a BottomHomeScreenViewModel on demand by asking Koin for a view model shared through
 * the ViewModelStoreOwner that the owner function returns.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

internal class NavUserProfileBottomViewModelProvider(
    val fragment: Fragment,
    qualifier: Qualifier?,
    val owner: () -> ViewModelStoreOwner,
    parameters: (() -> Any?)?
) : Function0<BottomHomeScreenViewModel?> {
    /**
     * owner() runs inside this lambda, so the store owner is looked up when this is invoked, not
     * when the provider is built.
     */
    override fun invoke(): BottomHomeScreenViewModel? = fragment.getSharedViewModel(null, null, { ViewModelOwner.from(owner()) }, BottomHomeScreenViewModel::class, null)
}
