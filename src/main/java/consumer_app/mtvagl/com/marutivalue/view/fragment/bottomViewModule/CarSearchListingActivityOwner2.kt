/*
 * Returns the host activity of the fragment as a ViewModelStoreOwner; before attachment or after
 * detachment the cast fails.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class CarSearchListingActivityOwner2(private val fragment: Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke() = fragment.activity as androidx.lifecycle.ViewModelStoreOwner
}
