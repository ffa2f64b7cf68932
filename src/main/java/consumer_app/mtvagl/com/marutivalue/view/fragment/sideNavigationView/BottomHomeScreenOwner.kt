/*
 * Returns the fragment's host activity as a ViewModelStoreOwner; the cast throws while the
 * fragment is detached and activity is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class BottomHomeScreenOwner(val fragment: Fragment) : Function0<ViewModelStoreOwner>{
    override fun invoke(): ViewModelStoreOwner {
        return fragment.activity as ViewModelStoreOwner
    }
}
