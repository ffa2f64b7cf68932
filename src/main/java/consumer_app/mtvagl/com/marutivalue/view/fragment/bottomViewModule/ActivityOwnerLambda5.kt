/*
 * Supplies the fragment's host activity as a ViewModelStoreOwner, looked up afresh on each call.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ActivityOwnerLambda5(private val fragment: Fragment) : Function0<Any> {
    /**
     * Throws TypeCastException when the fragment has no activity (not attached) or the activity
     * isn't a ViewModelStoreOwner.
     */
    override fun invoke(): Any = fragment.activity as? ViewModelStoreOwner
            ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.ViewModelStoreOwner")
}
