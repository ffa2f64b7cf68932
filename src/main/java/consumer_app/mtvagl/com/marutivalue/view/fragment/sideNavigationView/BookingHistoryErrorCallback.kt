/*
 * Toasts the car detail fetch error, or a generic fallback when it is null, using the booking
 * list's context rather than the fragment's.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.showToast

class BookingHistoryErrorCallback(
    private val view: RecyclerView
) : (String?) -> Unit {

    override fun invoke(errorMsg: String?) {

        errorMsg?.let { view.context?.showToast(it) }
            ?: view.context?.showToast("Something went wrong")
    }
}
