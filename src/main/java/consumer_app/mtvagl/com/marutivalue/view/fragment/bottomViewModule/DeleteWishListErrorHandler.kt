/*
 * Reports a failed wishlist delete as a toast: the given message when there is one, otherwise a
 * generic text, and nothing once the fragment has no context.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showToast

class DeleteWishListErrorHandler(
    private val fragment: BottomHomeScreenFragment
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        message?.let { text ->
            fragment.context?.let {
                showToast(context = it, message = text)
                // This returns from invoke, not just the lambda, so the fallback toast below is
                // not shown as well.
                return
            }
        }

        // No message or no context for it: show a generic one
        fragment.context?.let {
            showToast(context = it, message = "Something went wrong")
        }
    }
}
