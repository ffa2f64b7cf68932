package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import v9.h_2

class CarSearchListingBottomHomeViewModelProvider(
    private val fragment: Fragment,
    qualifier: ya.a_2?,
    private val owner: Function0<ViewModelStoreOwner>?,
    parameters: Function0<*>?
) : Function0<BottomHomeScreenViewModel> {

    /**
     * Each invoke calls h_2.f again with the same arguments; owner may be null and passes through
     * untouched.
     */
    override fun invoke() = h_2.f(
        fragment, BottomHomeScreenViewModel::class, null, owner, null
    )
}
