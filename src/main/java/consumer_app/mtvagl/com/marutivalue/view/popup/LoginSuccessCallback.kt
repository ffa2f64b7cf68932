/*
 * Handles a successful login reported by the view model: it tracks the event with the number,
 * profile and platform (for example Google becomes via_google), then runs the popup's success
 * hook.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpResponse
import java.util.Locale

class LoginSuccessCallback(private val popup : SocialLoginMobilePopup) : (OtpResponse) -> Unit {
    override fun invoke(res : OtpResponse) {
        popup.treasureTracking.trackLogin(
        popup.loginViewModel.mobileNum,
            popup.personName ?: "",
            popup.personEmail ?: "",
            "via_" + popup.arguments?.getString("socialPlatform")?.lowercase(
                Locale.ROOT),
            "yes")
        popup.onSuccess?.invoke()
    }
}
