/*
 * Shows a contact form that is prefilled from the logged-in user's data and validates it on a
 * debounced submit. A valid form is posted as a ContactUsRequest through the shared view model's
 * apiService. The view model's onResult callback is wired to a loading dialog, and the RxJava
 * hooks drive it with true on subscribe and false on error, completion or disposal. A response
 * with code 2 opens the OTP bottom sheet, whose listener callback feeds back into showDialog. Any
 * other code goes straight to showDialog, which re-enables submit and navigates home.
 * Subscriptions are held in viewDisposables and cleared in onDestroyView.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isValidEmail
import consumer_app.mtvagl.com.marutivalue.isValidMobile
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showDialogWithCallback
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.ContactUsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

/**
 * Implementing OTPDialogFragment.OTPDialogListener lets a message from the OTP sheet be routed
 * through onResult into the same result dialog used for other response codes.
 */
class NavContactUsFragment : Fragment(), OTPDialogFragment.OTPDialogListener {

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so the form values and onResult
     * outlive this fragment's view; onResult is reassigned each time the view is created.
     */
    private val viewModel: ContactUsViewModel by sharedViewModel()
    private val preference: ApplicationPreference by inject()
    val controller: ApplicationController by inject()
    /**
     * Created on first use and then reused; it stays null if the fragment has no context at that
     * moment, and every call on it is null-safe.
     */
    private val progressDialog by lazy { context?.createLoadingDialog() }
    private val tracking: TreasureTracking by inject()
    /**
     * clear() in onDestroyView disposes current subscriptions but keeps the container usable, so a
     * recreated view can add new ones.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onResult = { result ->
            if (result) progressDialog?.show() else progressDialog?.dismiss()
        }
        // Only when login data exists: the mobile field is locked to the account's number, while
        // name and email stay editable.
        viewModel.userLoginData()?.let {
            requireView().findViewById<AppCompatEditText>(R.id.etMobile).isEnabled = false
            requireView().findViewById<AppCompatEditText>(R.id.etName).setText(it.getName())
            requireView().findViewById<AppCompatEditText>(R.id.etMobile)
                .setText(it.MobileNumber)
            requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).setText(it.EmailId)
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivCall).setOnClickListener {
            findNavController().navigate(R.id.navigationNavigation)
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivEmailId).setOnClickListener {
            findNavController().navigate(R.id.contactUsFragment)
        }
        requireView().findViewById<MaterialButton>(R.id.btnSubmit).setDebouncedClickListener {
            // Trimming before validation makes whitespace-only input count as empty.
            viewModel.message =
                requireView().findViewById<AppCompatEditText>(R.id.etFeedbackDetail).text.toString()
                    .trim()
            viewModel.name =
                requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString()
                    .trim()
            viewModel.email =
                requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).text.toString()
                    .trim()
            viewModel.mobileNum =
                requireView().findViewById<AppCompatEditText>(R.id.etMobile).text.toString()
                    .trim()

            // Checks run in a fixed order and only the first failure is alerted. For example, a
            // name of "Al" has length 2, fails the length > 2 check and shows "Please enter valid
            // name" before the mobile number is looked at.
            if (viewModel.name.hasValue()) {
                if (viewModel.name.length > 2) {
                    if (viewModel.mobileNum.hasValue()) {
                        if (isValidMobile(viewModel.mobileNum)) {
                            // the e-mail address is optional, but must be valid when given
                            if (TextUtils.isEmpty(viewModel.email) || requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).isValidEmail()) {
                                // The message needs at least three characters after trimming.
                                if (viewModel.message.isNotEmpty() && viewModel.message.length > 2) {
                                    onSubmitClicked()
                                } else {
                                    activity?.showCustomAlert("Please enter message")
                                }
                            } else {
                                activity?.showCustomAlert("Please enter valid email")
                            }
                        } else {
                            activity?.showCustomAlert("Please enter valid 10-digit mobile number")
                        }
                    } else {
                        activity?.showCustomAlert("Please enter Mobile Number")
                    }
                } else {
                    activity?.showCustomAlert("Please enter valid name")
                }
            }
            else {
                activity?.showCustomAlert("Please enter name")
            }
        }
    }

    private fun onSubmitClicked() {
        controller.trackEvent(
            requireActivity(),
            "ContactUs_FormSubmit", "FormSubmitClick", "True Value | Navigation Menu|Menu Contact Us",
            136L
        )
        // Registration is judged from preference.loginDetails rather than from
        // viewModel.userLoginData(); the string is only turned back into the boolean passed below.
        val sendOTPStatus = if (preference.loginDetails != null) "registeredUser" else "nonRegisteredUser"
        submitContactUs(sendOTPStatus == "registeredUser")
    }

    private fun submitContactUs(isRegisteredUser: Boolean) {
        activity?.let {
            if (it.isNetworkAvailable()) {
                // Disabling the button here, on top of the debounce, blocks a second request while
                // this one runs.
                requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled = false
                // The email is lowercased with the default locale; an empty optional email is sent
                // as empty.
                val request = ContactUsRequest(
                    viewModel.name,
                    viewModel.mobileNum,
                    viewModel.message,
                    isRegisteredUser,
                    viewModel.email.lowercase(Locale.getDefault())
                )
                // The subscription is stored in this fragment's viewDisposables, so it is tied to
                // this view's lifetime and cleared in onDestroyView.
                viewDisposables.add(
                    viewModel.apiService.submitContactUs(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { viewModel.onResult?.invoke(true) }
                        .doOnError { viewModel.onResult?.invoke(false) }
                        .doOnComplete { viewModel.onResult?.invoke(false) }
                        .doOnDispose { viewModel.onResult?.invoke(false) }
                        .subscribe({ result ->
                            if (result.code == 2) {
                                // The OTP sheet receives "contactUs" under the key "contactUs" in
                                // its arguments.
                                val bundle = Bundle().apply {
                                    putString("contactUs", "contactUs")
                                }
                                // Only response code 2 opens the OTP sheet, and the button is
                                // re-enabled right after the sheet is shown; every other code
                                // shows result.message instead.
                                OTPDialogFragment().apply {
                                    arguments = bundle
                                    show(this@NavContactUsFragment.childFragmentManager, OTPDialogFragment.TAG)
                                }.also {
                                    requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled =
                                        true
                                }
                            } else {
                                showDialog(result.message)
                            }
                        }, { error ->
                            requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled = true
                            // A throwable with no message produces an alert with empty text.
                            activity?.showCustomAlert(error.message ?: "")
                        })
                )

            } else {
                // Without a network no request is made, and the button was never disabled, so no
                // state needs restoring.
                activity?.showCustomAlert(getString(R.string.no_internet))
            }
        }
    }

    /**
     * Results reported by the OTP sheet reach the same dialog, with the same re-enable and home
     * navigation.
     */
    override fun onResult(message: String) {
        showDialog(message)
    }

    private fun showDialog(message: String) {
        context?.showDialogWithCallback(
            getString(R.string.truevalueDialog),
            message
        ) {
            // Runs only when the dialog's callback fires. It re-enables submit, then navigates the
            // activity's dashboard nav host to the home screen.
            requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled = true

            activity?.findNavController(R.id.nav_host_fragment_dashboard)
                ?.navigate(R.id.bottomHomeScreenFragment2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_nav_contact_us, container, false)
    }

    override fun onResume() {
        super.onResume()
        // A page view is tracked on every resume, not only the first display.
        tracking.trackPageView("True Value | Contact Us")
    }

    override fun onDestroyView() {
        // Clearing disposes any in-flight submit, and its doOnDispose hook dismisses the loading
        // dialog before the view goes away.
        viewDisposables.clear()
        super.onDestroyView()
    }

    // The view lookup app.ui.ClickHandler calls
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)
}
