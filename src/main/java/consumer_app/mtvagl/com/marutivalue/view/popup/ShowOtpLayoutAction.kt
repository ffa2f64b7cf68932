/*
 * Swaps the popup from number entry to OTP entry, hiding the number layout and starting the resend
 * countdown.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import androidx.constraintlayout.widget.ConstraintLayout
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.showViews

class ShowOtpLayoutAction(private val popup : SocialLoginMobilePopup) : () -> Unit {
    override fun invoke() {
        // The response can arrive after the view is destroyed, when requireView would throw.
        if (popup.view == null) return
        popup.context?.showViews(
            popup.requireView().findViewById<ConstraintLayout>(
                R.id.otpLayout
            )
        )

        popup.context?.hideViews(
            popup.requireView().findViewById<ConstraintLayout>(
                R.id.mobileNumberLayout
            )
        )

        popup.startOtpTimer()
    }
}
