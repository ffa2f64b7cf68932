package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class CarSearchListingDashboardViewModelProvider(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>?,
    parameters: Function0<*>?
) : Function0<DashboardViewModel> {

    /**
     * The owner supplier is used when given, else the host activity; an ActivityOwner supplier needs
     * the fragment attached.
     */
    override fun invoke() = fragment.getSharedViewModel(
        null, null, { ViewModelOwner.from(owner?.invoke() ?: fragment.requireActivity()) }, DashboardViewModel::class, null
    )
}
