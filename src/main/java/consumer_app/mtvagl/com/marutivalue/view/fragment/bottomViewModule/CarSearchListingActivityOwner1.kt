/*
 * Supplies the fragment's host activity as a ViewModelStoreOwner, read on each call, so the
 * fragment must be attached.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class CarSearchListingActivityOwner1(private val fragment: Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke() = fragment.activity as androidx.lifecycle.ViewModelStoreOwner
}
