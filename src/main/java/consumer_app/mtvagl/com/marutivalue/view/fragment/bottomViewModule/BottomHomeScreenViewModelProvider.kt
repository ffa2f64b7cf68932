/*
 * Produces BottomHomeScreenViewModel from Koin, stored in the ViewModelStore of whatever owner
 * ownerProducer returns, so callers given the same owner share one instance.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.qualifier.Qualifier
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel

/**
 * ownerProducer runs when Koin resolves the view model, and its result is cast to
 * ViewModelStoreOwner, so a null or non-owner result makes that resolution throw.
 */
class BottomHomeScreenViewModelProvider(private val fragment: Fragment, qualifier: Qualifier?, private val ownerProducer: () -> Any?, parameters: (() -> Any?)?) : Function0<BottomHomeScreenViewModel> {

    /**
     * Resolves BottomHomeScreenViewModel through Koin for the owner that
     * ownerProducer supplies, with no qualifier or parameters.
     */
    override fun invoke() =
            fragment.getSharedViewModel(null, null, { ViewModelOwner.from(ownerProducer() as ViewModelStoreOwner) },
                    BottomHomeScreenViewModel::class, null)
}
