/*
 * Toasts a resend-OTP failure, or a generic message if it is null; nothing shows once the popup
 * has lost its context.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import consumer_app.mtvagl.com.marutivalue.showToast

class ResendOtpFailureCallback(private val popup : SocialLoginMobilePopup) : (String?) -> Unit {
    override fun invoke(info : String?) {
        info?.let {
            popup.context?.showToast(it)
        } ?: popup.context?.showToast("Something went wrong")
    }
}
