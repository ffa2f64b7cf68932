/*
 * Shows an OTP login error as a toast, or a generic message when the error is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import consumer_app.mtvagl.com.marutivalue.showToast

class OtpErrorCallback(private val popup : SocialLoginMobilePopup) : (String?) -> Unit {
    override fun invoke(info : String?) {
        info?.let {
            // Any casing of the invalid-OTP text is shown in one fixed casing.
            if (it.equals("Invalid OTP", ignoreCase = true))
                popup.context?.showToast("Invalid OTP")
            else
                popup.context?.showToast(it)
        } ?: popup.context?.showToast("Something went wrong")
    }
}
