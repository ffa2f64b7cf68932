/*
 * Collects a vehicle registration number on the first sell-car screen, checks it locally and
 * submits it through the sell journey view model, then moves to the next step. onViewCreated
 * connects the loader to the view model's loading callback, preloads the city list and sets up the
 * input field and the proceed button. submit runs only after the format check passes. Both view
 * models are shared at activity scope, so the registration number, car details and result written
 * here outlive this fragment.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import app.cardetail.RequestHelper
import app.ui.EditTextUtils
import com.google.android.gms.analytics.Tracker
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationRequest
import consumer_app.mtvagl.com.marutivalue.view.view_model.OutletLocatorViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import ui.clicklisteners.sell.RegistrationEditorActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SellCarRegistrationFragment : Fragment() {

    /**
     * Stays null until onViewCreated assigns it, and the null-safe calls in onResume skip it while
     * it is null.
     */
    var tracker: Tracker? = null

    private val controller: ApplicationController by inject()
    private val treasureTracking by inject<TreasureTracking>()
    private val sellJourneyViewModel by sharedViewModel<SellJourneyViewModel>()
    private val outletLocatorViewModel by sharedViewModel<OutletLocatorViewModel>()
    /**
     * Created on the first loading callback and then cached. If the fragment has no context at
     * that moment, the cached value is null and the loader never shows.
     */
    private val progressDialog by lazy { context?.let { it.createLoadingDialog() } }
    private val applicationPreference by inject<ApplicationPreference>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sell_car, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        controller.trackScreen(requireActivity(), "True Value | Sell Car")
        tracker?.set("&cd", "True Value | Sell Car")
        tracker?.let { RequestHelper.applyDefaults(it) }

        // TREASURE DATA
        treasureTracking.trackPageView("True Value | Sell Car")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker = controller.getTracker()

        // LOADER
        sellJourneyViewModel.onLoading = {
            if (it) progressDialog?.show() else progressDialog?.dismiss()
        }

        // Only success is handled, by storing the cities in preferences. The other two callbacks
        // are empty, so a failed load is silent.
        outletLocatorViewModel.loadCities({ applicationPreference.saveCityList(it.data) }, {}, {})

        // AllCaps is appended to the field's existing filters, so any filters set in the layout
        // stay in force.
        requireView().findViewById<AppCompatEditText>(R.id.etRegistration).apply {
            // CAPITAL LETTER FILTER
            filters += InputFilter.AllCaps()

            // EDITOR ACTION
            setOnEditorActionListener(RegistrationEditorActionListener(this@SellCarRegistrationFragment))
        }

        requireView().findViewById<MaterialButton>(R.id.btnProceed).setDebouncedClickListener {
            sellJourneyViewModel.registrationNumber = EditTextUtils.getTrimmedText(requireView().findViewById(R.id.etRegistration))
            // A non-empty value must contain at least one letter and one digit, use only A-Z, a-z
            // and 0-9, and be 5 to 11 characters long. For example, MH12AB1234 (10 characters)
            // passes, 123456 fails because it has no letter, and AB12 fails because it is too
            // short.
            if (sellJourneyViewModel.registrationNumber.hasValue()) {
                // Must mix letters and digits and be 5 to 11 characters long
                if (Regex("^(?=.*[a-zA-Z])(?=.*[0-9])[A-Za-z0-9]+$").matches(sellJourneyViewModel.registrationNumber!!)
                    && sellJourneyViewModel.registrationNumber!!.length in 5..11
                ) {
                    submit()
                } else activity?.showCustomAlert("Please enter a valid registration number")
            } else activity?.showCustomAlert("Please enter registration number")
        }
    }

    private fun submit() {
        // Cleared before the request so car details from an earlier submission cannot survive a
        // failed one.
        sellJourneyViewModel.carDetailList = null;
        activity?.let {
            if (it.isNetworkAvailable()) {
                // Three callbacks follow the request: success, a failure message shown as a toast,
                // and a third message shown in an alert dialog.
                sellJourneyViewModel.submitVehicleRegistration(
                    VehicleRegistrationRequest(sellJourneyViewModel.registrationNumber.toString()),
                    {
                        // On success the details are stored, the number is saved and tracked, the
                        // options are reset and navigation happens. registrationResult is set
                        // last, after the navigate call.
                        sellJourneyViewModel.carDetailList = it?.data
                        // SAVING REGISTRATION NUMBER
                        applicationPreference.saveRegistrationNumber(sellJourneyViewModel.registrationNumber!!)

                        treasureTracking.trackEvent("Proceed", "TRV-Sell-Car", "Sell_Proceed")

                        controller.trackEvent(requireActivity(), "Sell_FirstStep", "Click Proceed", "True Value | Sell Car", 185L)

                        sellJourneyViewModel.resetOptions()
                        activity?.findNavController(R.id.nav_host_fragment_dashboard)?.navigate(R.id.sellYourCarSteps)
                        sellJourneyViewModel.registrationResult.value = it
                    }
                    , {
                        // Skipped if the fragment is already detached. A null message falls back
                        // to a generic toast.
                        context?.apply {
                            if (it != null)
                                showToast(this, it)
                            else
                                showToast(this, "Something went wrong")
                        }
                    }
                ) { it ->
                    activity?.run {
                        // A null message gives an alert with empty text.
                        showAlertDialog("True value", it.orEmpty())
                    }
                }
            } else {
                // When offline no request is sent, and carDetailList stays cleared.
                activity?.showCustomAlert(getString(R.string.no_internet))
            }
        }
    }
}
