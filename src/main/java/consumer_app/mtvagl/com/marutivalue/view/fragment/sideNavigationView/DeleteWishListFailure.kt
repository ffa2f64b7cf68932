/*
 * Reports a failed wishlist deletion as a toast, or shows a generic text when no message arrives.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showToast

internal class DeleteWishListFailure(private val fragment: NavUserProfileFragment) :
    Function1<String?, Unit> {

    override fun invoke(message: String?) {
        // A null message skips let, so the elvis branch toasts "Something went wrong"; a detached
        // fragment has a null context, so no toast appears.
        message?.let {
            fragment.context?.showToast(it)
        } ?: fragment.context?.showToast("Something went wrong")
    }
}
