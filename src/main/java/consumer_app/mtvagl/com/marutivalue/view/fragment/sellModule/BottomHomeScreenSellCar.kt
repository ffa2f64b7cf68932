/*
 * Screen where the user enters a vehicle registration number to start selling a car. onViewCreated
 * links the shared SellJourneyViewModel's loading callback to a progress dialog, forces the input
 * to upper case, attaches editor-action and button handlers built from this fragment, and loads
 * the city list into preferences. submit() logs tracking events, checks connectivity, then sends
 * registrationNumber from the view model, not from the edit text. On success it stores the number,
 * clears the field, switches the bottom tab, resets options and navigates to the sell steps
 * screen.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.ui.ClickHandler
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationRequest
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.OutletLocatorViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import ui.clicklisteners.sell.RegistrationEditorActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BottomHomeScreenSellCar : Fragment() {

    // View models shared with the host activity
    val sellJourneyViewModel by sharedViewModel<SellJourneyViewModel>()

    /**
     * Shared with the host activity, so onPosition set elsewhere is visible here and in sibling
     * fragments.
     */
    private val bottomHomeScreenViewModel by sharedViewModel<BottomHomeScreenViewModel>()
    private val outletLocatorViewModel by sharedViewModel<OutletLocatorViewModel>()

    private val treasureTracking: TreasureTracking by inject<TreasureTracking>()
    private val applicationController: ApplicationController by inject<ApplicationController>()

    /**
     * Built on first access from the current context; it is nullable, so every show or dismiss
     * goes through ?.
     */
    private val progressDialog by lazy {
        context?.let { createLoadingDialog(it) }
    }

    private val applicationPreference by inject<ApplicationPreference>()

    companion object {
        // submit passes NO_INDEX + 1, that is 1, to onPosition.
        const val NO_INDEX = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every return to the foreground, not only the first, so both events are logged each
     * time the screen is shown again.
     */
    override fun onResume() {
        super.onResume()

        treasureTracking.trackEvent("Sell car", "TRV-Home", "Home_SellCar")
        applicationController.trackEvent(
            requireActivity(),
            "SellCar",
            "SellCarClick",
            "True Value | Home",
            138
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_sell_car, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // takeIf keeps true, so onLoading(true) shows the dialog. For false, takeIf gives null and
        // the elvis branch dismisses it. apply returns the non-null true, so the elvis branch
        // never runs when showing.
        sellJourneyViewModel.onLoading = { isShowProgress ->
            isShowProgress.takeIf {
                it
            }?.apply {
                progressDialog?.show()
            } ?: progressDialog?.dismiss()
        }

        // Registration numbers are always entered in upper case
        with(requireView().findViewById<AppCompatEditText>(R.id.etRegistration)) {
            val inputFilter = InputFilter.AllCaps()
            // += appends to the existing filter array, so filters set in the layout stay in
            // effect.
            this.filters += inputFilter
        }

        with(requireView().findViewById<AppCompatEditText>(R.id.etRegistration)) {
            // The listener is built from the fragment itself rather than from the edit text.
            setOnEditorActionListener(
                RegistrationEditorActionListener(this@BottomHomeScreenSellCar)
            )
        }

        // Three callbacks: the first saves the city data to preferences, the second handles an
        // error message, and the third shows a titled alert with the given text.
        outletLocatorViewModel.loadCities({ applicationPreference.saveCityList(it.data) }, { errorMsg ->
            errorMsg?.let {


                context?.showToast(it)
                with(this@BottomHomeScreenSellCar.view?.findViewById<ProgressBar>(R.id.progress_bar)) {
                    // Hide the progress bar only if it is showing, and then reveal txt_msg so the
                    // screen reports the failure instead of an endless spinner.
                    if (this?.visibility == View.VISIBLE) {

                        this?.visibility = View.GONE


                    }
                }
                with(this@BottomHomeScreenSellCar.view?.findViewById<AppCompatTextView>(R.id.txt_msg)) {
                    this?.visibility = View.VISIBLE
                }


            } ?: kotlin.run {
                // A null error message still gives the user a generic toast.
                context?.showToast(getString(R.string.something_went_wrong))
            }
        }, {
            activity?.run { showAlertDialog(this, "True value", it) }
        })

        requireView().findViewById<MaterialButton>(R.id.btnProceed).setOnClickListener(
            ClickHandler(
                this
            )
        )
    }

    /**
     * Request order: tracking first, then the network check, then the request. With no connection
     * only the alert appears and nothing is sent.
     */
    fun submit() {

        treasureTracking.trackEvent(
            sellJourneyViewModel.registrationNumber.toString(),
            "TRV-Home",
            "Home_SellCar"
        )
        applicationController.trackEvent(
            requireActivity(),
            "SellCar_Proceed",
            "SellCarProceed",
            "True Value | Home",
            139
        )
        activity?.run {
            when (isNetworkAvailable(this)) {
                true -> {

                    // The callbacks run in this order: success, error message, then an alert for a
                    // message that the view model routes separately.
                    sellJourneyViewModel.submitVehicleRegistration(
                        VehicleRegistrationRequest(
                            sellJourneyViewModel.registrationNumber.toString()
                        ),
                        { response ->


                            treasureTracking.trackEvent(
                                "Sell-Proceed ",
                                "TRV-Home",
                                "Home_SellCar"
                            )
                            // registrationNumber must be non-null by the time the request
                            // succeeds; !! throws otherwise.
                            applicationPreference.saveRegistrationNumber(sellJourneyViewModel.registrationNumber!!)
                            this@BottomHomeScreenSellCar.view?.findViewById<AppCompatEditText>(R.id.etRegistration)
                                ?.setText("")
                            // The next destination reads these keys. "bottomSheet" flags the
                            // launch source, and "tabRegistrationNum" carries the number saved
                            // above.
                            val bundle = Bundle()
                            bundle.putString("bottomSheet", "bottomSheet")
                            bundle.putString(
                                "tabRegistrationNum",
                                sellJourneyViewModel.registrationNumber
                            )

                            // onPosition is optional. If no one has set it, the tab switch is
                            // skipped and navigation still runs.
                            bottomHomeScreenViewModel.onPosition?.invoke(NO_INDEX + 1)
                            // Options are reset before navigating, so the next screen starts from
                            // defaults and not from an earlier journey.
                            sellJourneyViewModel.resetOptions()

                            activity?.run {
                                // The nav controller is looked up on the activity's dashboard
                                // host, not on this fragment's own view.
                                findNavController(R.id.nav_host_fragment_dashboard).navigate(
                                    R.id.sellYourCarSteps,
                                    bundle
                                )
                            }

                            // Set after navigation so that whatever observes registrationResult on
                            // the next screen receives this response.
                            sellJourneyViewModel.registrationResult.value = response
                        },
                        {
                            if (it != null)
                                // A non-null message is shown as is. A null one falls back to
                                // generic text.
                                context?.showToast(it) ?: context?.showToast("Something went wrong")
                            else {
                                context?.showToast("Something went wrong")
                            }
                        },


                        {
                            activity?.run {
                                // orEmpty turns a null message into an empty string, so the dialog
                                // always gets a non-null text.
                                showAlertDialog(
                                    this,
                                    "True value",
                                    it.orEmpty()
                                )
                            }

                        }

                    )


                }
                false -> {
                    // The request is not attempted offline, and the entered number stays in the
                    // field.
                    showCustomAlert(this, getString(R.string.no_internet))
                }

            }
        }
    }


}
