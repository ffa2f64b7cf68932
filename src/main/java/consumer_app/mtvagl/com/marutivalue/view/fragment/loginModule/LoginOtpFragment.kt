/*
 * Runs the OTP step of login against the activity-scoped LoginViewModel, which supplies the mobile
 * number and performs resend, validation and verification. A countdown starts as soon as the view
 * is created. While it runs, the timer text shows and the resend link is hidden. Submitting reads
 * the trimmed code, validates it, checks connectivity and then calls verifyOtp with the button
 * disabled until a callback re-enables it. On success it records login analytics and invokes the
 * view model's onIntCallback with 2. The countdown lives in a field so each restart and
 * onDestroyView can cancel it.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpInputRRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpRequest
import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timer.OtpCountDownTimer
import app.ui.EditTextUtils

class LoginOtpFragment : Fragment() {

    /**
     * Overwritten on every submit with the trimmed field text; the submit path acts only when it
     * is non-null.
     */
    private var enteredOtp: String? = null
    val tracking: TreasureTracking by inject()
    /**
     * sharedViewModel scopes this to the host activity, so the mobileNum set by the previous login
     * screen is readable here.
     */
    val viewModel: LoginViewModel by sharedViewModel()
    private val applicationController: ApplicationController by inject()

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Null until the first startOtpTimer call; holds only the most recent countdown.
     */
    private var timer: CountDownTimer? = null

    /**
     * Cancels any running countdown before starting another, so a resend never leaves two timers
     * ticking. The arguments are 31000 ms total with a 1000 ms interval, roughly 31 one-second
     * ticks.
     */
    private fun startOtpTimer() {
        requireView().findViewById<TextView>(R.id.tvOtpTimer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvOTPResend).visibility = View.INVISIBLE

        timer?.cancel()
        timer = OtpCountDownTimer(31000L, 1000L, this@LoginOtpFragment).start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_otp_form, container, false)



    /**
     * Suppressed because the label is built by concatenating a string resource with the raw number
     * instead of a formatted resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvOtpNumber).text =
            "${getString(R.string.enter_otp)} ${viewModel.mobileNum}"
        startOtpTimer()
        requireView().findViewById<TextView>(R.id.tvOTPResend).setDebouncedClickListener {
            tracking.trackEvent(
                "Resend OTP",
                "TRV-Login-Validate OTP",
                "Event_Name_Not_Defined"
            )
            // The countdown restarts and the field is cleared before the request is sent, whatever
            // its outcome; the second request field is sent empty.
            startOtpTimer()
            requireView().findViewById<AppCompatEditText>(R.id.etOtpNumber).setText("")
            viewModel.resendOtp(
                request = ResendOtpRequest(
                    viewModel.mobileNum,
                    ""
                ),
                onSuccess = {
                    activity?.showCustomAlert(it.message)
                },
                onFailure = {
                    context?.let { ctx -> ctx.showToast(it ?: "Something went wrong") }
                },
                onForceUpdate = {
                    activity?.showAlertDialog("True value", it)
                }
            )
        }
        // Goes back through the dispatcher so the previous screen, where the number was entered,
        // is shown again.
        requireView().findViewById<TextView>(R.id.tagChangeMobileNo).setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        requireView().findViewById<MaterialButton>(R.id.btnSubmit).setDebouncedClickListener {
            enteredOtp = EditTextUtils.getTrimmedText(
                requireView().findViewById(R.id.etOtpNumber)
            )
            enteredOtp?.let {
                // A code rejected by the view model only shows an alert and returns, so no request
                // is made and the button stays enabled.
                if (viewModel.isValidOtp(it).not()) {
                    activity?.showCustomAlert(
                        context?.getString(R.string.please_enter_a_valid_otp) ?: ""
                    )
                    return@setDebouncedClickListener
                }
                // No activity counts as no connection
                if (activity?.isNetworkAvailable() != true) {

                    // Without a connection, the timer text is hidden and the resend link shown at
                    // once, though the countdown itself is not cancelled.
                    activity?.showCustomAlert(getString(R.string.no_internet))
                    requireView().findViewById<TextView>(R.id.tvOtpTimer)?.visibility = View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.tvOTPResend)?.visibility = View.VISIBLE
                    return@setDebouncedClickListener
                } else {
                    // Disabled so repeated taps cannot send parallel verifications. Every callback
                    // below re-enables it through the nullable view, because the view may be gone
                    // by the time the response arrives.
                    requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled = false
                    // On failure, an error equal to "Invalid OTP" ignoring case, for example
                    // "invalid otp", is shown as "Invalid OTP". Any other non-null error is shown
                    // as is, and a null error becomes "Something went wrong".
                    viewModel.verifyOtp(
                        request = OtpInputRRequest(
                            viewModel.mobileNum,
                            it
                        ),
                        onSuccess = { response ->
                            view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled =
                                true
                            tracking.trackLogin(
                                viewModel.mobileNum,
                                response.data.getName(),
                                response.data.emailId,
                                "via_number",
                                "yes"
                            )
                            tracking.trackEvent(
                                "Login",
                                "TRV-Login-Validate OTP",
                                "Event_Name_Not_Defined"
                            )
                            activity?.let { act ->
                                applicationController.trackEvent(act,
                                    "OTP_Login", "OTPLoginButtonClick",
                                    "True Value | Login",
                                    103L)
                            }
                            viewModel.onIntCallback?.invoke(2)
                        },
                        onFailure = { error ->
                            view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled =
                                true
                            context?.let { ctx ->
                                ctx.showToast(
                                    if (error.equals(
                                            "Invalid OTP",
                                            ignoreCase = true
                                        )
                                    ) "Invalid OTP" else error
                                        ?: "Something went wrong"
                                )
                            }

                        },
                        onForceUpdate = {
                            view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled =
                                true
                            activity?.showAlertDialog("True value", it)
                        }
                    )
                }
            }

        }
    }

    /**
     * Cancelled before the view is torn down so no further countdown callback runs after the views
     * are gone.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }
}
