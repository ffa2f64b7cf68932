/*
 * A dialog that collects a mobile number and then an OTP to finish a social sign-in, with profile
 * fields taken from its arguments. Each button first installs callback objects that hold this
 * popup and act on its views, fields and timer, then hands the input to a LoginViewModel shared
 * with the activity. Send OTP stores the number and, on success, swaps to OTP entry. Resend and
 * Continue then reuse that number, and a successful login runs onSuccess.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.databinding.FormLayoutBinding
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.showViews
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timer.OtpCountDownTimer

class SocialLoginMobilePopup() : DialogFragment() {

    val treasureTracking by inject<TreasureTracking>()

    /**
     * Set only by the Send OTP click. The resend and Continue handlers read it, so that click must
     * come first or the lateinit read throws.
     */
    lateinit var mobileNumber: String

    /**
     * Created on first use from the context at that moment. If that context is null, the lazy
     * keeps null and the spinner never shows.
     */
    private val progressDialog by lazy { context?.createLoadingDialog() }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so its state and callback slots
     * outlive this dialog.
     */
    val loginViewModel by sharedViewModel<LoginViewModel>()

    /**
     * Filled from the arguments in onViewCreated, sent with the login and read by the success
     * callback for tracking.
     */
    var personId: String? = null
    var personName: String? = null
    var personEmail: String? = null
    var profilePic: String? = null

    /**
     * Set by whoever shows the popup and called after tracking when login succeeds.
     */
    var onSuccess: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A transparent window and no cancel on outside taps, so the cross icon is the way to
        // close it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        val binding = FormLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        binding.query = arguments?.getString("socialPlatform")

        return binding.getRoot()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        personId = arguments?.getString("personId")
        personName = arguments?.getString("personName")
        personEmail = arguments?.getString("personEmail")
        profilePic = arguments?.getString("profilePic")

        // The view model toggles the loading spinner through this while requests run.
        loginViewModel.onBoolCallback = { isShow ->
            when (isShow) {
                true -> progressDialog?.show()
                false -> progressDialog?.dismiss()
            }
        }

        // Starts on number entry, and ShowOtpLayoutAction flips these two layouts later.
        context?.showViews(requireView().findViewById<ConstraintLayout>(R.id.mobileNumberLayout))

        context?.hideViews(requireView().findViewById<ConstraintLayout>(R.id.otpLayout))

        requireView().findViewById<AppCompatImageView>(R.id.ivCross)
            .setOnClickListener { dismiss() }

        requireView().findViewById<MaterialButton>(R.id.btnSendOtp)
            .setOnClickListener {
                mobileNumber = requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber).text.toString()
                // Callbacks are set before the request so its responses reach this popup, and each
                // click replaces the previous ones.
                loginViewModel.onMobileNumberError = MobileNumberErrorCallback(this)
                loginViewModel.onShowOtpLayout = ShowOtpLayoutAction(this)
                loginViewModel.onOtpFailureResponse = OtpFailureCallback(this)
                loginViewModel.onOtpSuccessResponse = OtpSuccessCallback(this)
                loginViewModel.getGoogleLoginResponseStatus(mobileNumber)
            }

        requireView().findViewById<TextView>(R.id.tvOTPResend).setOnClickListener {
            loginViewModel.onResendOtpSuccessResponse = ResendOtpSuccessCallback(this)
            loginViewModel.onResendOtpFailureResponse = ResendOtpFailureCallback(this)
            loginViewModel.onResendOtpAlert = ResendOtpAlertCallback(this)
            loginViewModel.getResendOtpStatus(mobileNumber)
        }

        requireView().findViewById<MaterialButton>(R.id.btnContinue)
            .setOnClickListener {
                loginViewModel.onLoginSuccess = LoginSuccessCallback(this)
                loginViewModel.onErrorMessage = OtpErrorCallback(this)
                loginViewModel.onInfoMessage = OtpMessageCallback(this)
                // The entered OTP and the social account go with the login.
                loginViewModel.getLoginResponse(
                    mobileNumber,
                    requireView().findViewById<AppCompatEditText>(R.id.etOtpNumber).text.toString().trim(),
                    personId, personName, personEmail, profilePic
                )
            }
    }

    /**
     * Holds the running countdown so a restart can cancel it.
     */
    private var timer: android.os.CountDownTimer? = null

    /**
     * Shows the countdown and hides the resend link. 31000 ms in 1000 ms steps gives about 31
     * one-second ticks, and any earlier timer is cancelled first so this field never leaves two
     * running.
     */
    fun startOtpTimer() {

        requireView().findViewById<TextView>(R.id.tvOtpTimer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvOTPResend).visibility = View.INVISIBLE
        timer?.cancel()
        timer = OtpCountDownTimer(
            millisInFuture = 31000,
            countDownInterval = 1000,
            this
        ).start()
    }

    companion object
    {
        val attemptCount = 0
    }
}
