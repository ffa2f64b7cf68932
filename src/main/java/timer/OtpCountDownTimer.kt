package timer

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import consumer_app.mtvagl.com.marutivalue.R

/**
 * Countdown of the login OTP screens (LoginOtpFragment, SocialLoginMobilePopup): each tick shows
 * the seconds left in tvOtpTimer; at the end the timer hides and the resend link tvOTPResend shows.
 * Nothing happens once the screen's view is gone.
 */
class OtpCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val fragment: Fragment) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.view?.findViewById<TextView>(R.id.tvOtpTimer)?.text =
            String.format("00:%02d", millisUntilFinished / 1000)
    }

    override fun onFinish() {
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.tvOtpTimer)?.visibility = View.INVISIBLE
        view.findViewById<View>(R.id.tvOTPResend)?.visibility = View.VISIBLE
    }
}
