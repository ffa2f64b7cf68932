package countdown

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment

/**
 * Countdown of the OTP sheet: each tick shows the seconds left in tagOTPTimer; at the end the timer
 * text hides and the resend link shows. Nothing happens once the sheet's view is gone.
 */
class OtpCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val fragment: OTPDialogFragment) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.view?.findViewById<TextView>(R.id.tagOTPTimer)?.text =
            String.format("00:%02d", millisUntilFinished / 1000)
    }

    override fun onFinish() {
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.tagOTPTimer).isInvisible = true
        view.findViewById<View>(R.id.tagOTPResend).isVisible = true
    }
}
