/*
 * Each invoke reads fragment.activity afresh and casts it to ViewModelStoreOwner, so call it only
 * while attached.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class CarSearchListingActivityOwner3(private val fragment: Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke() = fragment.activity as androidx.lifecycle.ViewModelStoreOwner
}
