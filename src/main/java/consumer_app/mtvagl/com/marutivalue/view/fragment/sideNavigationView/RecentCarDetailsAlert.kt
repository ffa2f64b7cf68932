/*
 * Shows a car-details alert message in a dialog titled "Auto bazaar".
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

internal class RecentCarDetailsAlert(private val fragment: NavUserProfileFragment) :
    Function1<String?, Unit> {

    override fun invoke(message: String?) {
        // A null message is shown as an empty dialog body rather than being skipped.
        fragment.activity?.showAlertDialog("Auto bazaar", message ?: "")
    }
}
