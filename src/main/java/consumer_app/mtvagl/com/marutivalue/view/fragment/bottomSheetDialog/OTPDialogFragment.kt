/*
 * Shows a bottom-sheet OTP prompt that checks a four-character code for one of five flows: test
 * drive booking, dealer contact, feedback, car sell form or contact us. The flow is picked by
 * string flags read from the fragment arguments. On submit, each flag that equals its own name
 * builds a request from the matching activity-shared view model. That request goes through
 * BottomSheetOtpViewModel with success, failure and force-update callbacks. Accepted codes are
 * reported to the parent through OTPDialogListener and close the sheet, while an "Invalid OTP"
 * reply keeps it open. A countdown, restarted on open and on each resend, swaps the timer label
 * for the resend link.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isNull
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showAlertDialogDefault
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showMessage
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveOTPRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerOTPRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsOtpRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarSellFormRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CityDealerList
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomSheetOtpViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.ContactUsViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import countdown.OtpCountDownTimer
import java.util.Locale
import kotlinx.android.synthetic.main.otp_dialog_bottom_sheet.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.ui.EditTextUtils

class OTPDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved by Koin on first access to value; used to store the verified test-drive mobile and
     * to supply a fallback registration number.
     */
    private val applicationPreference: Lazy<ApplicationPreference> = inject()
    /**
     * The sharedViewModel delegates are scoped to the host activity, so the form screens and this
     * sheet read the same name, mobile, email and flow data.
     */
    private val bottomSheetOtpViewModel: Lazy<BottomSheetOtpViewModel> = sharedViewModel()
    private val carSearchListViewModel: Lazy<CarSearchListViewModel> = sharedViewModel()
    private val feedBackViewModel: Lazy<FeedBackViewModel> = sharedViewModel()
    private val sellJourneyViewModel: Lazy<SellJourneyViewModel> = sharedViewModel()
    private val contactUsViewModel: Lazy<ContactUsViewModel> = sharedViewModel()

    /**
     * Created on first use from the current context; if the fragment has no context at that moment
     * the lazy value stays null and the show/dismiss calls do nothing.
     */
    private val loadingDialog: Lazy<ProgressDialog?> = lazy {
        context?.createLoadingDialog()
    }

    /**
     * Implemented by the parent fragment to receive the outcome string; onAttach wires it only
     * when the parent implements it.
     */
    interface OTPDialogListener {
        fun onResult(result: String)
    }

    private val loginViewModel: Lazy<LoginViewModel> = sharedViewModel()
    /**
     * Stays null when the parent fragment does not implement OTPDialogListener, and then every
     * result is dropped through the safe calls.
     */
    private var listener: OTPDialogListener? = null

    /**
     * These strings act as mode markers: a flow runs only when its value equals its own name, such
     * as feedback == "feedback".
     */
    private var sellJourneyForm: String? = null;
    private var registrationNum: String? = null;
    private var contactUs: String? = null;
    private var feedback: String? = null;
    /**
     * The three lateinit fields are always assigned in onViewCreated, because toString on a
     * missing argument yields the text "null" rather than throwing.
     */
    private lateinit var bookTestDrive: String
    private lateinit var contactDealer: String
    private lateinit var bookTDCarId: String
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds the running countdown so restartTimer and dismissWithResult can cancel it before
     * starting a new one or closing.
     */
    private var timer: CountDownTimer? = null;


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading state from the shared OTP view model: true shows the lazy loading dialog, false
        // dismisses it and null leaves it unchanged.
        bottomSheetOtpViewModel.value.onResult = {
            when (it) {
                true -> loadingDialog.value?.show()
                false -> loadingDialog.value?.dismiss()
                null -> Unit
            }
        }
        // A second progress dialog, separate from loadingDialog, that only the feedback,
        // sell-journey and contact-us flows show and hide around their requests.
        progressDialog = ProgressDialog(activity).apply {
            setMessage("Please Wait")
        }
        // Starting the countdown clears the OTP field and shows the timer label before any
        // argument is read.
        restartTimer()
        registrationNum = arguments?.getString("registrationNum");
        val listingType = arguments?.getString("listingType");
        contactUs = arguments?.getString("contactUs");
        sellJourneyForm = arguments?.getString("sellJourneyForm");
        // If "bookTestDrive" is absent, arguments?.getString returns null and toString gives
        // "null", so the comparison at submit is false and that flow is skipped.
        bookTestDrive = arguments?.getString("bookTestDrive").toString()
        contactDealer = arguments?.getString("contactDealer").toString()
        bookTDCarId = arguments?.getString("carId").toString()
        val buyingNumber = arguments?.getString("buyingNumber");
        feedback = arguments?.getString("feedback");
        // The flow checks below are separate if statements, not else-if, so every flag that
        // matches sends its own request for the same entered code.
        btnSubmit.setDebouncedClickListener {
            val enteredOtp = EditTextUtils.getTrimmedText(etOTP)
            // The code must pass hasValue and be exactly four characters; for example "12345" or
            // "12" goes straight to the "please enter a valid OTP" alert.
            if (enteredOtp.hasValue() && enteredOtp.length == 4) {
                if (bookTestDrive == "bookTestDrive") {
                    bottomSheetOtpViewModel.value.bookTestDriveOtp(
                        BookTestDriveOTPRequest(
                            getCarSearchListViewModel().name,
                            getCarSearchListViewModel().mobileNo,
                            bookTDCarId,
                            getCarSearchListViewModel().email,
                            enteredOtp,
                            "android"
                        ),
                        {
                            // Only a reply with code 0 and the message "Invalid OTP", compared
                            // ignoring case, keeps the sheet open; any other reply, including code
                            // 0 with a different message, takes the success branch.
                            if (it.code == 0 && it.message.equals("Invalid OTP", true)) {
                                context?.showAlertDialogDefault(
                                    getString(R.string.truevalueDialog),
                                    "Invalid OTP"
                                )
                            } else {
                                // The verified test-drive mobile is saved only on the success path,
                                // not when the OTP is rejected.
                                applicationPreference.value.setBookTestDriveUser(getCarSearchListViewModel().mobileNo)
                                // Passes the server message to the listener, then cancels the
                                // timer and closes the sheet.
                                dismissWithResult(it.message)
                            }
                        },
                        { message ->
                            message?.let { activity?.showCustomAlert(it) }
                                ?: activity?.showCustomAlert("Something went wrong")
                        },
                        {
                            // Third callback of each request: a force-update message, shown as an
                            // alert titled "Demo Autos".
                            activity?.showAlertDialog("Demo Autos", it)
                        })
                }
                if (contactDealer == "contactDealer") {
                    getCarSearchListViewModel().contactDealerData!!
                    activity?.let { hostActivity ->
                        when {
                            hostActivity.isNetworkAvailable() -> {
                                bottomSheetOtpViewModel.value.contactDealerOtp(
                                    ContactDealerOTPRequest(
                                        getCarSearchListViewModel().name,
                                        getCarSearchListViewModel().mobileNo,
                                        getCarSearchListViewModel().email,
                                        bookTDCarId,
                                        enteredOtp,
                                        "android"
                                    ),
                                    {
                                        if (it.code == 0 && it.message.equals("Invalid OTP", true)) {
                                            context?.showAlertDialogDefault(
                                                getString(R.string.truevalueDialog),
                                                "Invalid OTP"
                                            )
                                        } else {
                                            dismissWithResult(it.message)
                                        }
                                    },
                                    { message ->
                                        message?.let { context?.showMessage(it) }
                                            ?: context?.showMessage("Something went wrong")
                                    },
                                    {
                                        activity?.showAlertDialog("Demo Autos", it)
                                    })
                                // Returning true makes the let block non-null, so the elvis run
                                // block below is skipped; the else branch yields null and falls
                                // through to it.
                                true
                            }

                            else -> null
                        }
                    } ?: run {
                        // No activity or no network connection
                        activity?.showCustomAlert(getString(R.string.no_internet))
                        // With no connection the countdown label is hidden and the resend link
                        // shown, so the user can ask for a new code.
                        tagOTPTimer?.isInvisible = true
                        tagOTPResend?.isVisible = true
                    }
                }
                if (feedback == "feedback") {
                    activity?.let { hostActivity ->
                        when {
                            hostActivity.isNetworkAvailable() -> {
                                // Shown before the request and dismissed in both the success and
                                // failure callbacks, so it does not stay on screen after a reply.
                                progressDialog?.show()
                                bottomSheetOtpViewModel.value.feedbackFormOTP(
                                    FeedbackFormOTPRequest(
                                        getFeedBackViewModel().name,
                                        getFeedBackViewModel().mobileNum,
                                        getFeedBackViewModel().city ?: "New Delhi",
                                        getFeedBackViewModel().feedbackComment.lowercase(Locale.getDefault()),
                                        getFeedBackViewModel().rating,
                                        enteredOtp,
                                        getFeedBackViewModel().email
                                    ),
                                    {
                                        progressDialog?.dismiss()
                                        if (it.code == 0 && it.message.equals("Invalid OTP", true)) {
                                            activity?.showCustomAlert("Invalid OTP")
                                        } else {
                                            dismissWithResult(it.message)
                                        }
                                    },
                                    { message ->
                                        progressDialog?.dismiss()
                                        message?.let { context?.showMessage(it) }
                                            ?: context?.showMessage("Something went wrong")
                                    },
                                    {
                                        activity?.showAlertDialog("Demo Autos", it)
                                    })
                                true
                            }

                            else -> null
                        }

                    } ?: run {
                        activity?.showCustomAlert(getString(R.string.no_internet))
                        tagOTPTimer?.isInvisible = true
                        tagOTPResend?.isVisible = true
                    }
                }
                if (sellJourneyForm == "sellJourneyForm") {
                    // When the arguments carry no registration number, the one saved in
                    // preferences is used instead.
                    if (registrationNum.isNull()) registrationNum =
                        applicationPreference.value.getRegistrationNumber()
                    val data: LiveData<CityDealerList>? =
                        getSellJourneyViewModel().cityDealerResult
                    // The dealer code holds the location code and the dealer code joined by "-"
                    val splitArray = data?.value?.DEALERCD?.split("-")
                    // For a dealer code "A-B", locationCode becomes "A" and dealerCode becomes
                    // "B"; with no city-dealer result both keep their earlier values.
                    splitArray?.let {
                        getSellJourneyViewModel().locationCode =
                            it[0]
                        getSellJourneyViewModel().dealerCode =
                            it[1]
                    }
                    val callBack = getSellJourneyViewModel().callback
                    // The sell-journey callback gets the registration number before the network
                    // check, so it runs even when the request below is not sent.
                    callBack?.invoke(registrationNum!!)
                    activity?.let { hostActivity ->
                        when {
                            hostActivity.isNetworkAvailable() -> {
                                progressDialog?.show()
                                // Vehicle fields come from the first entry of colorList, and
                                // dealer fields come from the current city-dealer result, with ""
                                // for each missing value.
                                bottomSheetOtpViewModel.value.backCalculation(
                                    CarSellFormRequest(
                                        getSellJourneyViewModel().colorList()[0].COLOR,
                                        getSellJourneyViewModel().ownerName ?: "",
                                        getSellJourneyViewModel().location ?: "",
                                        data?.value?.LOC_CD ?: "",
                                        data?.value?.DEALER_MAP_CD ?: "",
                                        data?.value?.DEALER_NAME ?: "",
                                        data?.value?.PARENT_GROUP ?: "",
                                        getSellJourneyViewModel().dealerCode ?: "",
                                        getSellJourneyViewModel().email ?: "",
                                        getSellJourneyViewModel().location ?: "",
                                        getSellJourneyViewModel().mobileNumber ?: "",
                                        getSellJourneyViewModel().colorList()[0].MODEL_DESC,
                                        getSellJourneyViewModel().colorList()[0].MODEL_CD,
                                        data?.value?.REGION_CD ?: "",
                                        registrationNum ?: "",
                                        getSellJourneyViewModel().colorList()[0].VARIANT_CD,
                                        getSellJourneyViewModel().colorList()[0].YOM,
                                        getSellJourneyViewModel().inspectionDate,
                                        getSellJourneyViewModel().inspectionDate,
                                        "17:30",
                                        getSellJourneyViewModel().location ?: "",
                                        getSellJourneyViewModel().dealerCode ?: "",
                                        getSellJourneyViewModel().location ?: "",
                                        false,
                                        enteredOtp,
                                        "android"
                                    ),
                                    {
                                        progressDialog?.dismiss()
                                        // Here code 0 alone means rejection: the server message is
                                        // shown and the sheet stays open. Any other code reports
                                        // the fixed string "success" and dismisses without going
                                        // through dismissWithResult.
                                        if (it.code == 0) {
                                            activity?.showCustomAlert(it.message)
                                        } else {
                                            listener?.onResult("success")
                                            dismiss()
                                        }
                                    },
                                    { message ->
                                        progressDialog?.dismiss()
                                        message?.let { activity?.showCustomAlert(it) }
                                            ?: activity?.showCustomAlert("Something went wrong")
                                    },
                                    {
                                        activity?.showAlertDialog("Demo Autos", it)
                                    })
                                true
                            }

                            else -> null
                        }

                    } ?: run {
                        activity?.showCustomAlert(getString(R.string.no_internet))
                        tagOTPTimer?.isInvisible = true
                        tagOTPResend?.isVisible = true
                    }
                }
                if (contactUs == "contactUs") {
                    activity?.let { hostActivity ->
                        when {
                            hostActivity.isNetworkAvailable() -> {
                                progressDialog?.show()
                                bottomSheetOtpViewModel.value.contactUsOTP(
                                    ContactUsOtpRequest(
                                        getContactUsViewModel().name,
                                        getContactUsViewModel().mobileNum,
                                        getContactUsViewModel().message.lowercase(Locale.getDefault()),
                                        enteredOtp,
                                        getContactUsViewModel().email
                                    ),
                                    {
                                        // hide() only removes the dialog window, so the same
                                        // progressDialog instance can be shown again on the next
                                        // submit.
                                        progressDialog?.hide()
                                        if (it.code == 0 && it.message.equals("Invalid OTP", true)) {
                                            activity?.showCustomAlert("Invalid OTP")
                                        } else {
                                            dismissWithResult(it.message)
                                        }
                                    },
                                    { message ->
                                        progressDialog?.hide()
                                        message?.let { context?.showMessage(it) }
                                            ?: context?.showMessage("Something went wrong")
                                    },
                                    {
                                        activity?.showAlertDialog("Demo Autos", it)
                                    })
                                true
                            }

                            else -> null
                        }

                    } ?: run {
                        activity?.showCustomAlert(getString(R.string.no_internet))
                        tagOTPTimer?.isInvisible = true
                        tagOTPResend?.isVisible = true
                    }
                }
            } else activity?.showCustomAlert(
                context?.getString(R.string.please_enter_a_valid_otp) ?: ""
            )

        }
        // Resend first restarts the countdown and clears the field. It then sends for only the
        // first flag that matches, in the order test drive, dealer, feedback, sell form, contact
        // us. If no flag matches, no request is sent.
        tagOTPResend.setDebouncedClickListener {
            restartTimer()
            when {
                bookTestDrive == "bookTestDrive" -> resendOtp(
                    getCarSearchListViewModel().mobileNo, getCarSearchListViewModel().email,
                )
                contactDealer == "contactDealer" -> resendOtp(
                    getCarSearchListViewModel().mobileNo, getCarSearchListViewModel().email,
                )
                feedback == "feedback" -> resendOtp(
                    getFeedBackViewModel().mobileNum,
                    getFeedBackViewModel().email
                )
                sellJourneyForm == "sellJourneyForm"->
                    resendOtp(getSellJourneyViewModel().mobileNumber ?: "", getSellJourneyViewModel().email ?: "")
                contactUs == "contactUs" ->
                    resendOtp(
                        getContactUsViewModel().mobileNum,
                        getContactUsViewModel().email,
                    )

            }

        }

    }

    companion object {
        /**
         * javaClass is taken on the companion object here, so the name is that of the companion's
         * class.
         */
        val TAG: String = OTPDialogFragment.javaClass.name
    }

    /**
     * Null mobile or email is sent as "". A reply with code 0 closes the sheet and then shows its
     * message, while codes 1 and above show the message and keep the sheet open. A failure shows
     * its message when one is given and always closes the sheet.
     */
    fun resendOtp(mobileNo: String?, email: String?) {

        loginViewModel.value.resendOtp(
            ResendOtpRequest(mobileNo ?: "", email ?: ""),
            onSuccess = {
                when (it.code) {
                    0 -> {
                        dismiss()
                        context?.showAlertDialogDefault(
                            getString(R.string.truevalueDialog),
                            it.message
                        )
                    }

                    1 ->
                    {
                        context?.showAlertDialogDefault(
                            getString(R.string.truevalueDialog),
                            it.message
                        )
                    }
                    else -> {
                        context?.showAlertDialogDefault(
                            getString(R.string.truevalueDialog),
                            it.message
                        )
                    }
                }
            },
            onFailure = {
                it?.let {
                    context?.showAlertDialogDefault(
                        getString(R.string.truevalueDialog),
                        it
                    )
                }
                dismiss()
            },
            onForceUpdate = {
                activity?.showAlertDialog(
                    "Demo Autos",
                    it
                )
            }
        )


    }

    /** [OtpCountDownTimer] utilize to restart timer */
    fun restartTimer() {
        // Clearing the field forces the user to type the new code after each restart.
        etOTP.setText("")
        tagOTPTimer.isVisible = true
        // isInvisible keeps the resend link's layout space, so the sheet does not jump when it
        // swaps with the timer label.
        tagOTPResend.isInvisible = true
        // Runs 31000 ms with a tick every 1000 ms; a running countdown is stopped first.
        timer?.cancel()
        // The timer is handed this fragment, so its ticks and finish act on this sheet's views.
        timer = OtpCountDownTimer(31000, 1000, this).start()
    }

    /**
     * These getters resolve the lazy shared view models; each call returns the same
     * activity-scoped instance.
     */
    private fun getCarSearchListViewModel() = carSearchListViewModel.value

    private fun getContactUsViewModel() = contactUsViewModel.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment is checked, so a sheet shown directly by an activity never gets a
        // listener.
        if (parentFragment is OTPDialogListener) {
            listener = parentFragment as OTPDialogListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout supplies etOTP, btnSubmit, tagOTPTimer and tagOTPResend, reached here through
        // the synthetic view imports.
        return inflater.inflate(R.layout.otp_dialog_bottom_sheet, container, false)
    }

    private fun dismissWithResult(result: String) {
        // Cancelling first stops further countdown ticks from reaching a sheet that is being
        // dismissed.
        timer?.cancel()
        listener?.onResult(result)
        dismiss()
    }

    private fun getFeedBackViewModel() = feedBackViewModel.value

    private fun getSellJourneyViewModel() = sellJourneyViewModel.value
}
