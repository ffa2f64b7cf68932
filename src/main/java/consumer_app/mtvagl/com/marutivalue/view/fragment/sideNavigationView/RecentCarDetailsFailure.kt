/*
 * Toasts a car-details failure using the list view's context, and falls back to "Something went
 * wrong" when the message is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.showToast

internal class RecentCarDetailsFailure(private val view: RecyclerView) : Function1<String?, Unit> {

    override fun invoke(message: String?) {
        message?.let {
            view.context?.showToast(it)
        } ?: view.context?.showToast("Something went wrong")
    }
}
