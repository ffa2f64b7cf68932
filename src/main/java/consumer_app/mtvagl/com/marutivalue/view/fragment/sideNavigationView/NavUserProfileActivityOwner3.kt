/*
 * Returns the fragment's host activity as a ViewModelStoreOwner, so view models are scoped to that
 * activity; the cast throws if the fragment is detached and activity is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class NavUserProfileActivityOwner3(val fragment: Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragment.activity as ViewModelStoreOwner
}
