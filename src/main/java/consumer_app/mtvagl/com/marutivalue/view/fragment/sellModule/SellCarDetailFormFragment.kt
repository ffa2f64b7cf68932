/*
 * Journey state lives in the activity-scoped SellJourneyViewModel, so the form reads the car list,
 * city, location and dealer result that other steps and dialogs of the same activity leave there.
 * onViewCreated fills the car summary, prefills the contact fields from the stored login and wires
 * the city and dealer pickers. submit validates the form, writes the contact details and
 * inspection date into the view model, then requests an OTP. The nested classes are the callbacks
 * for the dealer request's outcomes.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.cardetail.FragmentObserver
import app.ui.ClickHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarRegistrationList
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CityDealerList
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.OtpVerificationOnSellRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.clicklisteners.sell.CityItemClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Last sell step: the car with its km and owner, the owner's contact details, the city and a
 * dealer of that city; submit sends an OTP, the OTP sheet sends the form, and the thank-you dialog
 * returns home.
 */
class SellCarDetailFormFragment : Fragment(), OTPDialogFragment.OTPDialogListener {

    val sellJourneyViewModel: SellJourneyViewModel by sharedViewModel()
    val treasureTracking: TreasureTracking by inject()
    private val sp: ApplicationPreference by inject()
    /**
     * Built on first use and null if the fragment has no context then, in which case show and
     * dismiss do nothing.
     */
    private val progressDialog by lazy { context?.createLoadingDialog() }
    /**
     * Taken from the "tabRegistrationNum" argument, or from the stored registration number when
     * that argument is absent; it is passed on to the OTP sheet.
     */
    private var registrationNum: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sell_car_detail_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registrationNum = arguments?.getString("tabRegistrationNum") ?: sp.getRegistrationNumber()
        // Only when opened from the sell tab does the argument list replace the view model's car
        // list; otherwise the list left by an earlier step is used.
        if (arguments?.getString("fromSellTab") == "fromSellTab") {
            sellJourneyViewModel.carDetailList = when {
                // From API 33 the typed getter is used; older versions fall back to the untyped,
                // deprecated one.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    arguments?.getParcelableArrayList("carDetailList", CarRegistrationList::class.java)
                else -> @Suppress("DEPRECATION") arguments?.getParcelableArrayList("carDetailList")
            }
        }
        // Only the first car is shown. An empty or missing list leaves the name and detail texts
        // as the layout sets them.
        sellJourneyViewModel.carDetailList?.firstOrNull()?.let {
            view.findViewById<TextView>(R.id.tvCarName).text = it.VARIANT_DESC
            view.findViewById<TextView>(R.id.tvCarDetail).text = "${it.FUEL_TYPE}  |  ${it.YOM}  |  ${it.COLOR_DESC}"
        }
        view.findViewById<TextView>(R.id.tvKmOwner).text =
            getString(R.string.sell_km_owner, arguments?.getString("numberOfKm"), arguments?.getString("owner"))
        // Replaced on each view creation, so the loading dialog always belongs to the current
        // fragment.
        sellJourneyViewModel.onLoading = { if (it) progressDialog?.show() else progressDialog?.dismiss() }
        // Prefilled only when a login is stored; the fields stay editable.
        sp.getLoginDetails()?.let {
            view.findViewById<TextInputEditText>(R.id.etName).setText(it.getName())
            view.findViewById<TextInputEditText>(R.id.etMobile).setText(it.mobileNumber)
            view.findViewById<TextInputEditText>(R.id.etEmail).setText(it.emailId)
        }
        view.findViewById<TextView>(R.id.tvEditCarDetails).setOnClickListener(ClickHandler(this))
        view.findViewById<TextInputEditText>(R.id.etLocation).setOnClickListener {
            CityListDialogFragment().show(childFragmentManager, "cityList")
        }
        view.findViewById<AutoCompleteTextView>(R.id.actvDealer).apply {
            onItemClickListener = CityItemClickListener(this@SellCarDetailFormFragment)
            setOnClickListener { showDropDown() }
        }
        // The chosen city fills the location and loads its dealers
        sellJourneyViewModel.cityName.observe(viewLifecycleOwner, FragmentObserver(this))
        view.findViewById<MaterialButton>(R.id.btnSubmit).setDebouncedClickListener { submit() }
    }

    /**
     * Returns the trimmed text of the view, or an empty string when it has none; requireView
     * throws if the fragment's view is gone.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id).text?.toString()?.trim().orEmpty()

    private fun submit() {
        val name = text(R.id.etName)
        val mobile = text(R.id.etMobile)
        val email = text(R.id.etEmail)
        val activity = activity ?: return
        // Checks run in a fixed order and only the first failure is shown: name, mobile, email,
        // city, then dealer.
        val message = when {
            name.isEmpty() -> "Please enter your name"
            // Ten digits starting with 6 to 9: 9876543210 passes, while 5876543210 and any 9- or
            // 11-digit number fail.
            !Regex("^[6-9][0-9]{9}$").matches(mobile) -> "Please enter a valid mobile number"
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> "Please enter a valid email id"
            sellJourneyViewModel.location.isNullOrEmpty() -> "Please select city"
            sellJourneyViewModel.cityDealerResult.value == null -> "Please select dealer"
            else -> null
        }
        if (message != null) return activity.showCustomAlert(message)
        // The network is checked only after the form passes, so field errors show even when
        // offline.
        if (!activity.isNetworkAvailable()) return activity.showCustomAlert(getString(R.string.no_internet))
        sellJourneyViewModel.ownerName = name
        sellJourneyViewModel.mobileNumber = mobile
        sellJourneyViewModel.email = email
        // Today's date as year-month-day in the device time zone; Locale.US keeps the digits
        // Western whatever the device language.
        sellJourneyViewModel.inspectionDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        sellJourneyViewModel.callback = { treasureTracking.trackEvent(it, "AHB-Sell-Car", "Sell_ConfirmYourInspection") }
        sellJourneyViewModel.sendSellOtp(OtpVerificationOnSellRequest(mobile, name, false), {
            // Codes 1 and 2 both open the OTP sheet; any other code shows the server's message
            // instead.
            if (it.code == 1 || it.code == 2) {
                OTPDialogFragment().apply {
                    arguments = bundleOf("sellJourneyForm" to "sellJourneyForm", "registrationNum" to registrationNum)
                }.show(childFragmentManager, "otp")
            } else activity.showCustomAlert(it.message)
        }) { context?.showToast(it ?: getString(R.string.something_went_wrong)) }
    }

    // The OTP sheet reports a submitted form: thank the user, whose button returns home
    override fun onResult(result: String) {
        // The result string is not read. Confirming resets the journey options and navigates the
        // dashboard's nav host back to the main fragment.
        InspectionConfirmationFragment().also { dialog ->
            dialog.confirmCallback = {
                dialog.dismiss()
                sellJourneyViewModel.resetOptions()
                activity?.findNavController(R.id.nav_host_fragment_dashboard)?.navigate(R.id.action_global_mainFragment)
            }
        }.show(childFragmentManager, "inspectionConfirmation")
    }

    /** The city's dealers, by name, for the dealer field (FragmentObserver). */
    class DealersLoaded(private val fragment: SellCarDetailFormFragment) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            // The cast checks only that the result is a List; element types are not checked until
            // the adapter uses them.
            @Suppress("UNCHECKED_CAST") val dealers = result as List<CityDealerList>
            // Clears the previous dealer data and the field text, so a dealer chosen for an
            // earlier city no longer shows.
            fragment.sellJourneyViewModel.cityDealerLiveData.value = null
            fragment.view?.findViewById<AutoCompleteTextView>(R.id.actvDealer)?.apply {
                setText("")
                // Each dropdown entry shows the dealer object's toString.
                setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, dealers))
            }
        }
    }

    /** No dealer or a failed request: its message as a toast. */
    class DealersError(private val fragment: SellCarDetailFormFragment) : (String?) -> Unit {
        override fun invoke(message: String?) {
            // With no fragment context no toast appears; a null message falls back to the generic
            // text.
            fragment.context?.showToast(message ?: "Something went wrong")
        }
    }

    /** Code 101: the forced-exit alert. */
    class DealersAlert(private val fragment: SellCarDetailFormFragment) : (String?) -> Unit {
        override fun invoke(message: String?) {
            // A null message gives an alert with empty text, and nothing shows once the fragment
            // has no activity.
            fragment.activity?.showAlertDialog(message ?: "")
        }
    }
}
