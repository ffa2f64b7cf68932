/*
 * Shows one form that either books a test drive or contacts a dealer for a selected car, with the
 * mode chosen by string flags in the fragment arguments. onViewCreated sets the texts and page
 * tracking for that mode, pre-fills the contact fields from stored login details, and wires the
 * privacy-policy link and the submit button. A valid submission passes through verifyAndSubmit,
 * which decides the isOtpVerified value, and then goes to submitBookTestDrive or
 * submitContactDealer. Those send tracking data and a request through the shared
 * CarSearchListViewModel. A response code of 2 opens OTPDialogFragment; any other success shows a
 * message and returns to the previous screen, as does the dialog's later onResult callback.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.hideKeyboard
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isValidEmail
import consumer_app.mtvagl.com.marutivalue.isValidMobile
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showAlertDialogDefault
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.NetworkUtils
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import timber.log.Timber
import o7.l_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.callbacks.WebPagesViewModel
import java.util.HashMap
import java.util.Locale

/**
 * Implements OTPDialogListener so that the OTP dialog, shown through childFragmentManager, can
 * hand its final message back through onResult.
 */
class BookTestDriveFormFragment : Fragment(), OTPDialogFragment.OTPDialogListener {

    private val applicationController: ApplicationController by inject()
    private val treasureTracking: TreasureTracking by inject()
    /**
     * Shared with the host activity, so the name, mobileNo, email and carInfo values held here are
     * the ones the submit methods read later.
     */
    private val carSearchViewModel: CarSearchListViewModel by sharedViewModel()
    private val loginViewModel: WebPagesViewModel by sharedViewModel()

    /**
     * Stored login details pre-fill the form, and together with bookTestDriveUser they decide
     * whether a submission is sent as OTP-verified.
     */
    val sp: ApplicationPreference by inject()

    /**
     * These four are assigned in onViewCreated, so calling a submit method before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookTestDriveFlag: String
    private lateinit var contactDealerFlag: String
    private lateinit var buyingNumber: String
    private lateinit var listingType: String

    /**
     * Created on first use; it stays null if the fragment has no context at that moment, and the
     * safe calls then skip the show and dismiss.
     */
    private val progressDialog: ProgressDialog? by lazy { context?.createLoadingDialog() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applicationController.getTracker()
            // Shows or hides the loading dialog whenever the shared view model reports progress
            // through this callback.
            carSearchViewModel.onFilterResult = { isProgress, error ->
                if (isProgress) {
                    progressDialog?.show()
                } else {
                    progressDialog?.dismiss()
                }
            }
        // toString on a null value gives the text "null". A missing "buyingNumber" argument
        // therefore becomes "null" and is sent in the request as that string.
        bookTestDriveFlag = arguments?.getString("bookTestDrive").toString()
        contactDealerFlag = arguments?.getString("contactDealer").toString()
        buyingNumber = arguments?.getString("buyingNumber").toString()
        listingType = arguments?.getString("listingType").toString()
        arguments?.getString("listingPage")

        // The two flag checks are independent. Each flag that matches applies its own texts, and
        // the later block overwrites the shared views if both match.
        if (bookTestDriveFlag == "bookTestDrive") {
            view.findViewById<TextView>(R.id.tvDetail).text =
                getString(R.string.book_test_drive_text)
            view.findViewById<TextView>(R.id.tvDisclamir).text =
                getString(R.string.booktestdrivedisclamir)
            view.findViewById<MaterialButton>(R.id.btnSubmit).text =
                getString(R.string.confirm_test_drive)

            // The page view is tracked only when the form was opened from the car list screen.
            if(listingType== "CarListScreen"){
                treasureTracking.trackPageView("True Value | Buy Car | Book Test Drive")
            }
        }
        if (contactDealerFlag == "contactDealer") {
            view.findViewById<TextView>(R.id.tvDetail).text =
                getString(R.string.contactDealerText)
            view.findViewById<MaterialButton>(R.id.btnSubmit).text =
                getString(R.string.contact_dealer)
            view.findViewById<TextView>(R.id.tvDisclamir).text =
                getString(R.string.contactUsdisclamir)
            if(listingType== "CarListScreen"){
                treasureTracking.trackPageView("True Value | Buy Car | Contact Dealer")
            }
        }

            // The user can still edit the pre-filled values, because only the trimmed text read at
            // submit time is used.
            sp.loginDetails?.let { loginData ->
                view.findViewById<AppCompatEditText>(R.id.etName).setText(loginData.getName())
                view.findViewById<AppCompatEditText>(R.id.etMobile).setText(loginData.mobileNumber)
                view.findViewById<AppCompatEditText>(R.id.etEmailAddress).setText(loginData.emailId)
            }
        var spannableString= SpannableString(getString(R.string.privacy_policy))

        context?.let {
            // The colour and underline cover character indices 16 to 29 of the privacy_policy
            // string, so that string must be at least 30 characters long or setSpan throws
            // IndexOutOfBoundsException.
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(it,R.color.colorPrimary)),16,30,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        }
        spannableString.setSpan(UnderlineSpan(),16,30,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        view.findViewById<TextView>(R.id.tvPrivacyPolicy).text=spannableString
        // Navigates through the activity's dashboard nav host, passing the policy address held in
        // the shared WebPagesViewModel.
        view.findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            // Opens the privacy-policy web page, as the side menu's Privacy Policy entry does.
            requireActivity().findNavController(R.id.nav_host_fragment_dashboard).navigate(
                R.id.webViewFragment,
                bundleOf("privacyPolicy" to loginViewModel.webPages.privacyPolicy, "privacyPolicyKey" to "privacyPolicyValue")
            )
        }
        // If no carId argument was passed, the submit click below does nothing at all.
        val selectedCarId = arguments?.getString("carId")

        view.findViewById<MaterialButton>(R.id.btnSubmit).setDebouncedClickListener { clickedView ->
            selectedCarId?.let { carId ->
                hideKeyboard(clickedView)

                // The trimmed values are written into the view model before validation, so
                // verifyAndSubmit compares the trimmed mobile number against the stored numbers.
                carSearchViewModel.apply {
                    name = view.findViewById<AppCompatEditText>(R.id.etName).text.toString().trim()
                    mobileNo =
                        view.findViewById<AppCompatEditText>(R.id.etMobile).text.toString().trim()
                    email =
                        view.findViewById<AppCompatEditText>(R.id.etEmailAddress).text.toString()
                            .trim()
                }

                // The let block returns true when the network is available and null otherwise, and
                // only null makes the elvis branch show the no-internet alert. If activity itself
                // is null, nothing is shown.
                activity?.let { ctx ->
                    if (isNetworkAvailable(ctx)) {
                        carSearchViewModel.apply {
                            // The first failing check shows its alert and stops. For example, the
                            // name "Al" passes the empty check, fails the length check because 2
                            // <= 2, and mobile and email are not examined.
                            when {
                                name.isEmpty() -> activity?.showCustomAlert( "Please enter your name")
                                name.length <= 2 -> activity?.showCustomAlert( "Please enter valid name")
                                mobileNo.isEmpty() -> activity?.showCustomAlert( "Please enter mobile number")
                                !isValidMobile(mobileNo) { } -> activity?.showCustomAlert( "Please enter valid 10-digit mobile number")
                                // Email is optional: its format is checked only when some text was
                                // entered.
                                !TextUtils.isEmpty(email) && !view.findViewById<AppCompatEditText>(R.id.etEmailAddress).isValidEmail() -> activity?.showCustomAlert( "Please enter valid email address")
                                !view.findViewById<AppCompatCheckBox>(R.id.cbCondition).isChecked -> activity?.showCustomAlert( "Please accept privacy policy")
                                else -> {
                                    // Disabling the button prevents repeat submissions while the
                                    // request runs. The error, failure and OTP-dialog paths turn
                                    // it back on.
                                    view.findViewById<MaterialButton>(R.id.btnSubmit).isEnabled = false
                                    verifyAndSubmit(name,mobileNo,carId,email)
                                }
                            }
                        }
                        true
                    } else {
                        null
                    }
                } ?: activity?.showCustomAlert(getString(R.string.no_internet))
            }
        }
    }

    /**
     * Sends the test-drive request. It requires carSearchViewModel.carInfo to be loaded, because
     * the !! below throws NullPointerException when it is null.
     */
    fun submitBookTestDrive(name: String, mobile: String, carId: String, email: String, isOtpVerified: Boolean) {

        var detailData = carSearchViewModel.carInfo !!
        if(listingType== "CarListScreen"){
            // Listing-specific events are sent only for the car list entry point. The view-details
            // events further down are sent for every entry point.
            treasureTracking.trackEvent(detailData.model+"-Book Test Drive-Confirm Test Drive","TRV-Listing-BTD ", "Listing_BookTestDrive")
            applicationController.trackEvent(requireActivity(),"Buy_BookTestDriveFormSubmit","BuyTestDriveForm", "Buy|Search Result Page | Listing page",
                151L
            )
        }
        treasureTracking.apply {
            // The map starts from the common tracking params. Mobile, email and name are added
            // only when non-empty, each passed through the NetworkUtils functions, and car fields
            // come from carInfo. The second model_year put writes the same value again.
            HashMap<String, Any?>(buildCommonParams(context)).apply {
                if (mobile.isNotEmpty()) {
                    this.put("mobile", NetworkUtils.sHA256(mobile))
                    this.put("mobile_enc", NetworkUtils.AES256(mobile))
                }
                if (email.isNotEmpty()) {
                    this.put("email", NetworkUtils.sHA256(email))
                    this.put("email_enc", NetworkUtils.AES256(email))
                }
                if (name.isNotEmpty())
                    this.put("name", NetworkUtils.AES256(name))
                this.put("model", detailData.model)
                this.put("carvariant",detailData.variant)
                this.put("fuel_type",detailData.fuelType)
                this.put("model_year",detailData.mfYear)
                this.put("color",detailData.colorCode)
                this.put("dealer",detailData.dealerName)
                this.put("car_price",detailData.price)
                this.put("registration_city","")
                this.put("odometer_reading",detailData.odometer_reading)
                this.put("tansmission_rating",detailData.overallRating)
                this.put("external_fitment","")
                this.put("model_year",detailData.mfYear)
            }.also {
                // The finished map goes to l_2 under this method's own event name, which differs
                // from the one used in submitContactDealer.
                l_2.n().a("msil_src_prd", "book_test_drive_mobile_trv", it)
                l_2.n().r()
            }
        }
        // Only the selected model is sent with the ConfirmTestDrive event.
        var trackParams: HashMap<String, String> = HashMap<String, String>()
        trackParams.put("CAR_SELECTED",detailData.model);
        applicationController.logEventWithParams(requireActivity(),"7","GuestUser_ConfirmTestDrive","True Value | Home | View Details | Book Test Drive",trackParams)

        applicationController.trackEvent(requireActivity(),"ViewDetails_TestDrive_FormSubmit","ViewDetailsTestDriveForm", "True Value | View Details ",
        173L
        )



        // Email is lowercased with the device's default locale before sending, and the platform is
        // sent as "android".
        carSearchViewModel.sendBookTestDriveRequest(
            BookTestDriveRequest(name, mobile, carId,email.lowercase(Locale.getDefault())
                ,isOtpVerified,buyingNumber,"android"
            ),
            onSuccess = {
                if(it.code==2){
                    // On a response code of 2, the OTP dialog receives the mode flag plus carId,
                    // buyingNumber and listingType from this form.
                    val bundle =
                        bundleOf("bookTestDrive" to "bookTestDrive")
                    bundle.putString("carId",carId)
                    bundle.putString("buyingNumber",buyingNumber)
                    bundle.putString("listingType",listingType)
                    showOtpDialog( bundle)
                }
                else {
                    // Any other success code shows the server's message, and confirming it leaves
                    // the form.
                    showDialogAndGoBack(it.message)
                }

            },
            onError = { message ->
                view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled = true
                message?.let {
                    // A null error message falls back to a generic toast. In both cases the button
                    // has already been re-enabled.
                    context?.showToast( it)
                } ?: kotlin.run {
                    context?.showToast( "Something went wrong")
                }
            },
            onFailure = { message ->
                view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled = true
                activity?.showAlertDialog("True value", message)
            }
        )
    }
    /**
     * Mirrors submitBookTestDrive for the dealer-contact request. It sends its l_2 event before
     * the listing-specific events and passes only onSuccess and onFailure handlers.
     */
    fun submitContactDealer(name: String, mobile: String, carId: String, email: String, isOtpVerified: Boolean) {
        var detailData = carSearchViewModel.carInfo !!
        treasureTracking.apply {
            HashMap<String, Any?>(buildCommonParams(context)).apply {
                if (mobile.isNotEmpty()) {
                    this.put("mobile", NetworkUtils.sHA256(mobile))
                    this.put("mobile_enc", NetworkUtils.AES256(mobile))
                }
                if (email.isNotEmpty()) {
                    this.put("email", NetworkUtils.sHA256(email))
                    this.put("email_enc", NetworkUtils.AES256(email))
                }
                if (name.isNotEmpty())
                    this.put("name", NetworkUtils.AES256(name))
                this.put("model", detailData.model)
                this.put("carvariant",detailData.variant)
                this.put("fuel_type",detailData.fuelType)
                this.put("model_year",detailData.mfYear)
                this.put("color",detailData.colorCode)
                this.put("dealer",detailData.dealerName)
                this.put("car_price",detailData.price)
                this.put("registration_city","")
                this.put("odometer_reading",detailData.odometer_reading)
                this.put("tansmission_rating",detailData.overallRating)
                this.put("external_fitment","")
                this.put("model_year",detailData.mfYear)
            }.also {
                l_2.n().a("msil_src_prd", "contact_dealer_mobile_trv", it)
                l_2.n().r()
            }
        }
        if(listingType== "CarListScreen"){
            treasureTracking.trackEvent(detailData.model+"-Contact Dealer-Submit","TRV-Listing-Contact Dealer", "Listing_ContactDealer")
            applicationController.trackEvent(requireActivity(),"Buy_ContactDealerFormSubmit","BuyContactDealerForm", "Buy|Search Result Page | Listing page",
                152L
            )
        }
        carSearchViewModel.sendContactDealerRequest(
            ContactDealerRequest(name, mobile, carId,email.lowercase(Locale.getDefault())
                ,isOtpVerified,buyingNumber,"android"
            ),
            onSuccess = {
                if(it.code==2){
                    val bundle =
                        bundleOf("contactDealer" to "contactDealer")
                    bundle.putString("carId",carId)
                    bundle.putString("buyingNumber",buyingNumber)
                    bundle.putString("listingType",listingType)

                    showOtpDialog(bundle)
                }
                else{
                    showDialogAndGoBack(it.message)
                }
            },
            onFailure = { message ->
                view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled = true
                activity?.showAlertDialog("True value", message)
            }
        )
    }

    /**
     * Sends with isOtpVerified true when the entered mobile equals the logged-in user's number, or
     * equals a non-empty stored bookTestDriveUser. For example, a logged-in user with number
     * 9876543210 who submits that same number skips OTP. A guest has null login details, so the
     * first comparison fails and the stored number decides.
     */
    private fun verifyAndSubmit(name: String, mobile: String, carId: String, email: String) {
        // check in user ongoing session already
        if(sp.loginDetails?.mobileNumber==carSearchViewModel?.mobileNo){
            submitWithOtp(name, mobile, carId,email)
        }
        else{
            if(sp.loginDetails?.mobileNumber==carSearchViewModel?.mobileNo){
                return
            }
            if(sp.bookTestDriveUser.hasValue() && sp.bookTestDriveUser == carSearchViewModel?.mobileNo){
                submitWithOtp(name, mobile, carId,email)
            }
            else{
                // Writes the stored number to the debug log under the "VTAG" tag.
                Timber.tag("VTAG").d("registeredNum " + sp.bookTestDriveUser)
                // Unverified submissions go straight to the submit methods with false; the
                // server's code-2 reply then leads to the OTP dialog.
                if(bookTestDriveFlag=="bookTestDrive") {
                    submitBookTestDrive(name, mobile, carId, email, false)
                }
                if(contactDealerFlag=="contactDealer") {
                    submitContactDealer(name, mobile, carId, email, false)
                }
            }
        }
    }

    /**
     * Dispatches to whichever submit method matches the mode flags, marking the request as already
     * verified.
     */
    private fun submitWithOtp(
        name: String,
        mobile: String,
        carId: String,
        email: String
    ) {
        if(bookTestDriveFlag=="bookTestDrive") {
            submitBookTestDrive(name, mobile, carId, email, true)
        }
        if(contactDealerFlag=="contactDealer") {
            submitContactDealer(name, mobile, carId, email, true)
        }
    }

    /**
     * Called by OTPDialogFragment with the final message, which is shown before leaving the form.
     */
    override fun onResult(msg: String) {
        showDialogAndGoBack(msg)
    }

    /**
     * The dialog gets the caller's bundle as its arguments and is attached to this fragment's
     * child manager, so the listener callback reaches this fragment.
     */
    private fun showOtpDialog( bundle: Bundle?) {
        OTPDialogFragment().apply {
            this.arguments=bundle
        }.show(childFragmentManager, OTPDialogFragment.TAG)
        // The button is re-enabled while the dialog is open, so the form can be resubmitted after
        // the dialog closes.
        view?.findViewById<MaterialButton>(R.id.btnSubmit)?.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Shows the message in the default alert, and its positive button triggers the activity's back
     * navigation to leave the form.
     */
    fun showDialogAndGoBack(msg:String){
        try {
            context?.let {
                it.showAlertDialogDefault(getString(R.string.truevalueDialog),msg,  onPositiveButtonClick = { dialog ->

                        requireActivity().onBackPressed()

                })
            }

        }
        catch (ex:Exception){
            // If showing the dialog throws, the button is re-enabled so the user can try again,
            // and the stack trace is printed.
            requireView().findViewById<MaterialButton>(R.id.btnSubmit).isEnabled = true
            ex.printStackTrace()
        }


    }

    /**
     * Inflates the form layout without attaching it; all wiring happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_book_test_drive, container, false)
    }
}
