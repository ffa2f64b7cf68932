/*
 * Shows a car detail failure as a toast, taking its context from the list view rather than a
 * fragment; a null message falls back to a generic text.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.showToast

class RecentCarDetailErrorHandler(
    private val view: RecyclerView
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        message?.let { text ->
            view.context?.let {
                showToast(context = it, message = text)
                // Returns from invoke so only one toast appears.
                return
            }
        }

        // No message or no context for it: show a generic one
        view.context?.let {
            showToast(context = it, message = "Something went wrong")
        }
    }
}
