package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import v9.h_2

class CarSearchListingDashboardViewModelProvider(
    private val fragment: Fragment,
    qualifier: ya.a_2?,
    private val owner: Function0<ViewModelStoreOwner>?,
    parameters: Function0<*>?
) : Function0<DashboardViewModel> {

    /**
     * The owner supplier, possibly null, is handed on as given; an ActivityOwner supplier needs
     * the fragment attached.
     */
    override fun invoke() = h_2.f(
        fragment, DashboardViewModel::class, null, owner, null
    )
}
