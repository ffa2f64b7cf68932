package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import v9.h_2

class CarSearchListingCarSearchListViewModelProvider(
    private val fragment: Fragment,
    qualifier: ya.a_2?,
    private val owner: Function0<ViewModelStoreOwner>?,
    parameters: Function0<*>?
) : Function0<CarSearchListViewModel> {

    /**
     * Each invoke repeats the h_2.f call; owner may be null and is passed through unchanged.
     */
    override fun invoke() = h_2.f(
        fragment, CarSearchListViewModel::class, null, owner, null
    )
}
