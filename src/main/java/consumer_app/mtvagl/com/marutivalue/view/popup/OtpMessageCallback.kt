/*
 * Shows a login info message in a titled alert, only while the popup has an activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class OtpMessageCallback(private val popup : SocialLoginMobilePopup) : (String) -> Unit {
    override fun invoke(info : String) {
        popup.activity?.let { showAlertDialog(it, "Auto Market", info) }
    }
}
