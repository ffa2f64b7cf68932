/*
 * Shows the given message in a "True value" alert dialog, skipped when the fragment has no
 * activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class AddToWishListAlertCallback(private val fragment: NavUserProfileFragment) :
    (String) -> Unit {
    override fun invoke(alertMsg: String) {
        fragment.activity?.let { showAlertDialog(it, "True value", alertMsg) }
    }
}
