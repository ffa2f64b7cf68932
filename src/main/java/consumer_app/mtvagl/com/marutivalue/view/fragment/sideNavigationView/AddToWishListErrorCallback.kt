/*
 * Toasts the error message, or a generic fallback when it is null; nothing shows if the fragment
 * lacks a context.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showToast

class AddToWishListErrorCallback(private val fragment: NavUserProfileFragment) :
    (String?) -> Unit {
    override fun invoke(errorMsg: String?) {
        errorMsg?.let { fragment.context?.showToast(it) } ?: fragment.context?.showToast("Something went wrong")
    }
}
