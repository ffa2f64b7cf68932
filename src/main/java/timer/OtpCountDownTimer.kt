package timer

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import consumer_app.mtvagl.com.marutivalue.R

/**
 * Countdown of the OTP screens: each tick shows the seconds left in the timer text; at the end the
 * timer hides and the resend link shows. The login screens (LoginOtpFragment,
 * SocialLoginMobilePopup) use tvOtpTimer and tvOTPResend. Nothing happens once the screen's view
 * is gone.
 */
open class OtpCountDownTimer(
    millisInFuture: Long, countDownInterval: Long, private val fragment: Fragment,
    private val timerId: Int = R.id.tvOtpTimer, private val resendId: Int = R.id.tvOTPResend
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.view?.findViewById<TextView>(timerId)?.text =
            String.format("00:%02d", millisUntilFinished / 1000)
    }

    override fun onFinish() {
        val view = fragment.view ?: return
        view.findViewById<View>(timerId)?.visibility = View.INVISIBLE
        view.findViewById<View>(resendId)?.visibility = View.VISIBLE
    }
}
