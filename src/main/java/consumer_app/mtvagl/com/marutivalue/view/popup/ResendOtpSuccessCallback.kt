/*
 * Shows the message of a successful resend response in a custom alert, skipped when the popup has
 * no activity attached.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpResponse

class ResendOtpSuccessCallback(private val popup : SocialLoginMobilePopup) : (ResendOtpResponse) -> Unit {
    override fun invoke(info : ResendOtpResponse) {
        popup.activity?.let { showCustomAlert(it, info.message) }
    }
}
