/*
 * Resolves CarSearchListViewModel from Koin on invoke, kept in the store of the owner the supplier
 * returns, so fragments sharing that owner see the same instance.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier

class CarSearchListingCarSearchListViewModelProvider(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>?,
    parameters: Function0<*>?
) : Function0<CarSearchListViewModel> {

    /**
     * The supplier is called only when Koin asks for the owner, not when this provider is built; a
     * null supplier throws here.
     */
    override fun invoke() = fragment.getSharedViewModel(
        null, null, { ViewModelOwner.from(owner!!()) }, CarSearchListViewModel::class, null
    )
}
