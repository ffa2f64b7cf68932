/*
 * Shows the error text as a toast through the RecyclerView's context, with a generic text when the
 * error is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.showToast

internal class NavUserProfileWishlistError(val view: RecyclerView) : Function1<String?, Unit> {
    override fun invoke(error: String?) {
        error?.let {
            view.context?.showToast(error)
        } ?: kotlin.run {
            view.context?.showToast("Something went wrong")
        }
    }
}
