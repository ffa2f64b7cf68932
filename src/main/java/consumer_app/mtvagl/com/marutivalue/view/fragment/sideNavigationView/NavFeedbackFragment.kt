/*
 * Runs a feedback screen where the user rates with stars, writes feedback, enters contact details
 * and submits them to the server. On view creation the fragment wires the rating bar, the
 * debounced Confirm button and the loading-dialog callback on the shared FeedBackViewModel, and
 * pre-fills fields from login data. Confirm copies the trimmed field values into the view model,
 * validates them in a fixed order, logs tracking events and then posts a FeedbackFormRequest
 * through the view model's apiService. A response code of 2 opens an OTP dialog whose onResult
 * callback, like any other response, ends in an alert that navigates to the home screen.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.cardetail.RequestHelper
import com.google.android.gms.analytics.Tracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.fragment.listeners.RatingListener
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.isValidEmail
import consumer_app.mtvagl.com.marutivalue.isValidMobileDefault
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showAlertDialogWithAction
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.NetworkUtils
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.HashMap
import java.util.Locale
import o7.l_2

/**
 * Implements OTPDialogFragment.OTPDialogListener so that the OTP dialog opened as a child fragment
 * can report its final message back through onResult.
 */
class NavFeedbackFragment : Fragment(), OTPDialogFragment.OTPDialogListener {
    companion object {
        const val defaultCode = 0
    }
    /**
     * Star value from the rating bar; it stays null until the user picks one, and
     * handleConfirmClick refuses to submit while it is null.
     */
    var rating: kotlin.Float? = null
    private var tracker: Tracker? = null
    val sp by inject<ApplicationPreference>()
    private val applicationController by inject<ApplicationController>()
    private val tracking by inject<TreasureTracking>()
    /**
     * The view model is shared with the activity, so the form values, disposables and
     * onSubmitResult callback stored on it are not owned by this fragment alone.
     */
    private val feedBackViewModel: FeedBackViewModel by sharedViewModel()
    /**
     * Created on first use, and null if the fragment has no context at that moment, which is why
     * every use goes through a safe call.
     */
    private val progressDialog by lazy { context?.createLoadingDialog() }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nav_feedbck, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The same page name is sent to three tracking channels each time the screen becomes
        // visible; tracker is assigned in onViewCreated, which runs before onResume.
        applicationController.trackScreen(requireActivity(), "True Value | Feedback")
        tracker?.set("&cd", "True Value | Feedback")
        tracker?.let { RequestHelper.applyDefaults(it) }
        tracking.trackPageView("True Value | Feedback")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker = applicationController.getTracker()
        // Called with true when the request is subscribed and with false on error or completion,
        // so the loading dialog brackets the network call.
        feedBackViewModel.onSubmitResult = {
            if (it) progressDialog?.show()
            else progressDialog?.dismiss()
        }
        requireView().findViewById<AppCompatRatingBar>(R.id.rbRatingFeedback)
            .onRatingBarChangeListener = RatingListener(this@NavFeedbackFragment)

        requireView().findViewById<MaterialButton>(R.id.btnConfirm)
            .setDebouncedClickListener { handleConfirmClick() }

        // For a logged-in user the name, mobile and email are pre-filled, and the mobile field is
        // locked so that number is sent unchanged.
        feedBackViewModel.userLoginData()?.let { data ->
            requireView().findViewById<AppCompatEditText>(R.id.etMobile).setText(data.MobileNumber)
            requireView().findViewById<AppCompatEditText>(R.id.etName).setText(data.getName())
            requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).setText(data.EmailId)
            requireView().findViewById<AppCompatEditText>(R.id.etMobile).isEnabled = false
        }
    }

    /**
     * Copies the form into the view model first, then the when block shows only the first failing
     * rule; if the fragment is detached, activity ?: return leaves silently.
     */
    private fun handleConfirmClick() {
        feedBackViewModel.apply {
            feedbackComment = requireView().findViewById<EditText>(R.id.etFeedbackDetail).text.toString().trim()
            name = requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString().trim()
            email = requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).text.toString().trim()
            mobileNum = requireView().findViewById<AppCompatEditText>(R.id.etMobile).text.toString().trim()
            city = if (sp.cityName.hasValue) sp.cityName else "New Delhi"
            // the stars picked on the rating bar are what the server gets as Emoji
            this@NavFeedbackFragment.rating?.let { rating = it.toInt().toString() }
        }
        when {
            !rating.isNotNull() -> showCustomAlert(activity ?: return, "Please select rating")
            // Feedback and name must be at least 3 characters after trimming; for example "ok" (2
            // characters) is rejected.
            feedBackViewModel.feedbackComment.length <= 2 -> showCustomAlert(activity ?: return, "Please enter your feedback")
            !feedBackViewModel.name.hasValue -> showCustomAlert(activity ?: return, "Please enter name")
            feedBackViewModel.name.length <= 2 -> showCustomAlert(activity ?: return, "Please enter valid name")
            !feedBackViewModel.mobileNum.hasValue -> showCustomAlert(activity ?: return, "Please enter Mobile Number")
            !isValidMobileDefault(feedBackViewModel.mobileNum) -> showCustomAlert(activity ?: return, "Please enter valid 10-digit mobile number")
            // Email is optional: an empty field submits directly, while a non-empty one must pass
            // isValidEmail on the field itself.
            TextUtils.isEmpty(feedBackViewModel.email) -> {
                sendFeedback()
            }
            requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).isValidEmail() -> sendFeedback()
            else -> showCustomAlert(activity ?: return, "Please enter valid email")
        }
    }

    /**
     * Logs the submit events, sends an analytics payload, then submits the form; registration
     * status comes only from whether sp.loginDetails is set.
     */
    private fun sendFeedback() {
        applicationController.logScreenEvent(requireActivity(), "11", "SubmitFeedback", "True Value | Feedback")
        applicationController.trackEvent(requireActivity(), "Submit_Feedback", "ClickSubmitFeedback", "True Value | Navigation Menu", 126L)

        tracking.trackEvent("Feedback Submit", "TRV-Feedback-Submit", "SubmitFeedback")
        feedBackViewModel.apply {
            // Inside apply these names resolve to the view model's fields, so rating here is the
            // string set in handleConfirmClick, not the fragment's Float.
            val name = name
            val emailId = email
            val mobileNumber = mobileNum
            val rating = rating
            val feedbackDetail = feedbackComment
            // Starts from a copy of the common tracking params; mobile and email are added both
            // through sHA256 and AES256, name only through AES256, and each is omitted when empty,
            // while rating and feedback text are always added as plain values.
            val myMap = HashMap<String, Any>(tracking.buildCommonParams(tracking.application))
            if (mobileNumber.isNotEmpty()) {
                myMap["mobile"] = NetworkUtils.sHA256(mobileNumber)
                myMap["mobile_enc"] = NetworkUtils.AES256(mobileNumber)
            }
            if (emailId.isNotEmpty()) {
                myMap["email"] = NetworkUtils.sHA256(emailId)
                myMap["email_enc"] = NetworkUtils.AES256(emailId)
            }
            if (name.isNotEmpty()) {
                myMap["name"] = NetworkUtils.AES256(name)
            }
            myMap["rating"] = rating
            myMap["feed_back"] = feedbackDetail
            l_2.n().a("msil_src_prd", "feedback_mobile_trv", myMap)
            l_2.n().r()
        }
        // Evaluates to true exactly when sp.loginDetails is non-null.
        submitFeedback((if (sp.loginDetails != null) "registeredUser" else "nonRegisteredUser") == "registeredUser")
    }

    private fun submitFeedback(isRegisteredCustomer: Boolean) {
        val activity = activity
        // A detached fragment and a missing network connection both end in the same no-internet
        // alert.
        if (activity != null) {
            if (activity.isNetworkAvailable()) {
                // The button is disabled before the request to block repeat submissions. The OTP
                // branch and the error path below re-enable it, since the other success path leaves the screen.
                requireView().findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = false
                // Email is lowercased with the default locale, and city falls back to "New Delhi"
                // if the view model holds null.
                val param = FeedbackFormRequest(feedBackViewModel.name,
                    feedBackViewModel.mobileNum,
                    feedBackViewModel.city ?: "New Delhi",
                    feedBackViewModel.feedbackComment,
                    feedBackViewModel.rating,
                    isRegisteredCustomer,
                    feedBackViewModel.email.lowercase(Locale.getDefault()))
                // The subscription is stored in the view model's disposables, and the response is
                // handled on the main thread so it can touch views and dialogs.
                feedBackViewModel.disposables.add(feedBackViewModel.apiService.value.submitFeedbackForm(param)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { feedBackViewModel.onSubmitResult?.invoke(true) }
                    .doOnError { feedBackViewModel.onSubmitResult?.invoke(false) }
                    .doOnComplete { feedBackViewModel.onSubmitResult?.invoke(false) }
                    .subscribe({ response ->
                        try {
                            // code 2 means the feedback still needs OTP verification
                            if (response.code == 2) {
                                openOTPDialogFragment()
                                requireView().findViewById<MaterialButton>(R.id.btnConfirm).isEnabled = true
                            } else {
                                showDialogAndGoHome(response.message)
                            }
                        } catch (e: Exception) {
                            e.message?.let { message ->
                                this@NavFeedbackFragment.activity?.showAlertDialog("True value", message)
                            } ?: showNetworkExceptionError(null)
                        }
                    }, {
                        // Uses view? rather than requireView so a late error after the view is
                        // destroyed does not throw.
                        view?.findViewById<MaterialButton>(R.id.btnConfirm)?.isEnabled = true
                        showNetworkExceptionError(it.message)
                    }))
            } else showNoInternet()
        } else showNoInternet()
    }

    /**
     * Shows the given message, or "Something went wrong" when it is null; nothing is shown if the
     * fragment is detached.
     */
    private fun showNetworkExceptionError(message: String?) {
        message?.let {
            activity?.let { that ->
                showCustomAlert(that, it)
            }
        } ?: kotlin.run {
            activity?.let { that ->
                showCustomAlert(that, "Something went wrong")
            }
        }
    }

    /**
     * Passes the "feedback" argument so the dialog knows its caller, and shows it on
     * childFragmentManager under OTPDialogFragment.TAG.
     */
    private fun openOTPDialogFragment() {
        val args = Bundle()
        args.putString("feedback", "feedback")
        val newFragment = OTPDialogFragment()
        newFragment.arguments = args
        newFragment.show(childFragmentManager, OTPDialogFragment.TAG)
    }

    /**
     * Final result from the OTP dialog; it ends the same way as a submission that needed no OTP.
     */
    override fun onResult(message: String) {
        showDialogAndGoHome(message)
    }

    /**
     * Navigation to the home screen happens only when the user acts on the alert; if there is no
     * context, no alert or navigation occurs.
     */
    private fun showDialogAndGoHome(message: String) {
        context?.let {
            it.showAlertDialogWithAction(it.getString(R.string.truevalueDialog), message) {
                activity?.let { that ->
                    that.findNavController(R.id.nav_host_fragment_dashboard)
                        ?.navigate(R.id.bottomHomeScreenFragment2)
                }
            }
        }
    }

    /**
     * Shows the no_internet string resource, and does nothing when the fragment has no activity.
     */
    private fun showNoInternet() {
        activity?.let { that ->
            that.run { showCustomAlert(this, this.getString(R.string.no_internet)) }
        }
    }

}
