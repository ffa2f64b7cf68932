/*
 * Shows a resend-OTP alert message in a titled alert, skipped when the popup has no activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class ResendOtpAlertCallback(private val popup : SocialLoginMobilePopup) : (String) -> Unit {
    override fun invoke(info : String) {
        popup.activity?.let {
            showAlertDialog(it, "Auto Market", info)
        }
    }
}
