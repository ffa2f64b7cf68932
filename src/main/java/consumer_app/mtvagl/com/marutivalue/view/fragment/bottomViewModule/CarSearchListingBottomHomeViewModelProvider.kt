/*
 * Lazily resolves BottomHomeScreenViewModel through Koin, stored in the ViewModelStore of whatever
 * owner the supplier returns, so fragments given the same owner get one shared instance.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class CarSearchListingBottomHomeViewModelProvider(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>?,
    parameters: Function0<*>?
) : Function0<BottomHomeScreenViewModel> {

    /**
     * The owner supplier runs inside the lambda, only when invoke runs, and must be non-null or
     * the !! throws.
     */
    override fun invoke() = fragment.getSharedViewModel(
        null, null, { ViewModelOwner.from(owner!!()) }, BottomHomeScreenViewModel::class, null
    )
}
