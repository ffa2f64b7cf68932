package countdown

import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment

/**
 * Countdown of the OTP sheet: the login screens' countdown on the sheet's tagOTPTimer and
 * tagOTPResend.
 */
class OtpCountDownTimer(millisInFuture: Long, countDownInterval: Long, fragment: OTPDialogFragment) :
    timer.OtpCountDownTimer(millisInFuture, countDownInterval, fragment, R.id.tagOTPTimer, R.id.tagOTPResend)
