/*
 * Shows the alert message in a "True value" dialog, with empty text when it is null; needs an
 * attached activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class BookingHistoryAlertCallback(
    private val fragment: NavUserProfileFragment
) : (String?) -> Unit {

    override fun invoke(alertMsg: String?) {
        fragment.activity?.let { showAlertDialog(it, "True value", alertMsg ?: "") }
    }
}
