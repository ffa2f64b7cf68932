/*
 * Lets the user pick a car's number of owners and kilometres run in the sell-car flow, and shows
 * the car's name and details at the top. In onViewCreated, the car list either arrives through the
 * fragment arguments when opened from the sell tab, or it comes later through the shared view
 * model's registration result, which a SellDataObserver bound to this fragment observes. The two
 * adapters' callbacks write the user's picks into public fields, and the Next button hands this
 * fragment to a ClickHandler.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import app.carlist.adapter.CarModelAdapter
import app.carlist.adapter.CarOwnerAdapter
import com.google.android.gms.analytics.Tracker
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarRegistrationList
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import app.ui.ClickHandler
import observers.SellDataObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.cardetail.RequestHelper
import java.util.Locale

class SellYourCarSteps : Fragment() {

    /**
     * JvmField exposes these as plain Java fields. Each stays null until it is set from the
     * arguments or from a grid tap.
     */
    @JvmField var tabRegistrationNum: String? = null
    @JvmField var selectedKm: String? = null
    @JvmField var selectedOwner: String? = null

    val sp: ApplicationPreference by inject()
    val controller: ApplicationController by inject()
    val treasureTracking: TreasureTracking by inject()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so carDetailList and the option
     * lists are shared with other fragments of that activity.
     */
    val viewModel: SellJourneyViewModel by sharedViewModel()

    var tracker: Tracker? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Both screen names are reported on every resume. The second tracker set overwrites the
        // first "&cd" value, so the tracker holds "Km Run" when applyDefaults runs.
        treasureTracking.trackPageView("True Value | Sell Car | Select Year")
        treasureTracking.trackPageView("True Value | Sell Car | Km Run")
        controller.trackScreen(requireActivity(), "True Value | Sell Car | Select Year")
        controller.trackScreen(requireActivity(), "True Value | Sell Car | Km Run")
        tracker?.set("&cd", "True Value | Sell Car | Select Year")
        tracker?.set("&cd", "True Value | Sell Car | Km Run")
        tracker?.let { RequestHelper.applyDefaults(it) }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker = controller.getTracker()
        val fromSellTab = arguments?.getString("fromSellTab")
        tabRegistrationNum = arguments?.getString("tabRegistrationNum")
        // Only the exact argument value "fromSellTab" takes this branch. A null or any other value
        // falls through to observing the registration result.
        if (fromSellTab == "fromSellTab") {
            viewModel.carDetailList = when {
                // From API 33 the typed overload is used; older versions need the deprecated
                // untyped call.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getParcelableArrayList(
                    "carDetailList",
                    CarRegistrationList::class.java
                )
                else -> @Suppress("DEPRECATION") arguments?.getParcelableArrayList("carDetailList")
            }
            populateCarDetails()
        } else {
            // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
            // it never touches a dead view.
            viewModel.registrationResult.observe(viewLifecycleOwner, SellDataObserver(this))
        }
        val loginDetails = sp.getLoginDetails()

        // Falls back to the generic greeting when no login is stored or the name fails hasValue.
        val hiText = if (loginDetails != null && loginDetails.getName().hasValue())
            "Hi ${loginDetails.getName()},"
        else
            getString(R.string.hi_user_text)
        this.requireView().findViewById<TextView>(R.id.tvUser).text = hiText
        this.requireView().findViewById<MaterialButton>(R.id.btnNextt)
            .setOnClickListener(ClickHandler(this))
        val rvNumberOfOwner = requireView().findViewById<RecyclerView>(R.id.rvNumberOfOwner)
        rvNumberOfOwner.isNestedScrollingEnabled = false
        rvNumberOfOwner.layoutManager =
            GridLayoutManager(rvNumberOfOwner.context, 4)
        rvNumberOfOwner.adapter =
            CarOwnerAdapter(rvNumberOfOwner.context, viewModel.numberOfOwner) {
                // Labels are matched case-insensitively, so "Second" becomes "second" and then
                // "2nd". Any label outside the first three, such as "Fourth", maps to "More than
                // 3".
                selectedOwner = when (it.lowercase(Locale.ROOT)) {
                    "first" -> "1st"
                    "second" -> "2nd"
                    "third" -> "3rd"
                    else -> "More than 3"
                }
            }
        val rvNumberOfKm = requireView().findViewById<RecyclerView>(R.id.rvNumberOfKm)
        rvNumberOfKm.isNestedScrollingEnabled = false
        rvNumberOfKm.layoutManager = GridLayoutManager(rvNumberOfKm.context, 2)
        rvNumberOfKm.adapter = CarModelAdapter(rvNumberOfKm.context, viewModel.numberOfKm) {
            // The km label is stored exactly as the adapter passes it.
            selectedKm = it
        }
    }

    /**
     * Reads only the first car in the list and does nothing when the list is null. It calls
     * requireView, so it must run after the view exists.
     */
    fun populateCarDetails() {
        val carList = viewModel.carDetailList
        carList?.let {
            this.requireView().findViewById<TextView>(R.id.tvCarName).text =
                it[0].VARIANT_DESC
            // Builds text such as "Petrol  |  2018  |  White", with two spaces on each side of the
            // bars.
            this.requireView().findViewById<TextView>(R.id.tvCarDetail).text =
                "${it[0].FUEL_TYPE}  |  ${it[0].YOM}  |  ${it[0].COLOR_DESC}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sell_your_car_steps, container, false)
    }

}
