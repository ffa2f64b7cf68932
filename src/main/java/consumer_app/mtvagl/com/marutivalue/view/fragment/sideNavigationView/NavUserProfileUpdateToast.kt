/*
 * Shows the message in an alert dialog titled "True value" on the host activity; if the fragment
 * has no activity, the message is dropped.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

internal class NavUserProfileUpdateToast(val fragment: NavUserProfileFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.also { activity ->
            activity.showAlertDialog("True value", message)
        }
    }
}
