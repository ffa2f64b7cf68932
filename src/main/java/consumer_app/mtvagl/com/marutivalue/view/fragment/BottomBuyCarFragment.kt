/*
 * Shows a grid of budget ranges and a car model picker, then opens the car search listing with
 * whatever the user chose. When the activity is created it requests home banners through the
 * shared home view model and fills the grid with the returned budget labels, and it also asks the
 * same view model for the model list. Tapping a grid label stores a BudgetDataModel in budgetData,
 * and picking a model from the bottom sheet writes it into the model field. The search button
 * reads both and navigates with them as arguments. onDestroyView resets budgetData so each new
 * view starts with no budget chosen.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import app.carlist.adapter.BudgetRangeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BottomBuyCarFragment : Fragment() {

    /**
     * Set by the bottom sheet listener, but the search button reads the EditText's text, not this
     * field.
     */
    var selectedModel: String? = null
    /**
     * Null means no budget chosen, and this is what the search passes as "hBudgetRange".
     */
    var budgetData: BudgetDataModel? = null
    private val applicationController: ApplicationController by inject()
    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so other fragments there get the
     * same instance.
     */
    val homeViewModel:BottomHomeScreenViewModel by sharedViewModel()
    private val dashboardViewModel:DashboardViewModel by sharedViewModel()
    private val treasureTracking: TreasureTracking by inject()
    private val applicationPreference: ApplicationPreference by inject()

    companion object {
        const val defaultValue = 0

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The spinner shows and the grid stays hidden until the banner request answers.
        requireView().findViewById<ProgressBar>(R.id.pgBudget).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvBudget).visibility = View.GONE

        // The block yields true once the request is sent and null when offline, so the run branch
        // covers both a missing activity and no network.
        activity?.let {
            if (isNetworkAvailable(it))
            {
                // Three callbacks follow: success fills the grid, the second shows a custom alert,
                // the third shows an alert dialog.
                homeViewModel.fetchHomeBanners(
                        {
                            // The answer can arrive after the view is destroyed, and requireView
                            // would then throw.
                            if (view == null) return@fetchHomeBanners
                            requireView().findViewById<ProgressBar>(R.id.pgBudget).visibility =View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rvBudget).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rvBudget).apply {
                                isNestedScrollingEnabled = false
                                // Three columns, so four labels fill one full row and one item of
                                // the next.
                                layoutManager = GridLayoutManager(context, 3)
                                // A null response or null data gives an empty list and an empty
                                // grid, and the click lambda receives the tapped label.
                                adapter = BudgetRangeAdapter(
                                    requireContext(),
                                    it?.data?.budgettext ?: arrayListOf()
                                ) { budget ->
                                    budgetData = if (context != null) {
                                        // Example: "₹ 2L - ₹ 4L" gives the label "2L - 4L" with
                                        // 200000 and 400000. Any unmatched label gives 0 to
                                        // 2000000, and with no context budgetData becomes null.
                                        when (budget) {
                                            "₹ 4L - ₹ 6L" -> {
                                                BudgetDataModel("4L - 6L", 400000, 600000, false)
                                            }
                                            "₹ 2L - ₹ 4L" -> {
                                                BudgetDataModel("2L - 4L", 200000, 400000, false)
                                            }
                                            "More than ₹ 6L" -> {
                                                BudgetDataModel("More than 6L", 600000, 2000000, false)
                                            }
                                            "Less than ₹ 2L" -> {
                                                BudgetDataModel("Less than 2L", 0, 200000, false)
                                            }
                                            else -> BudgetDataModel("More than 6L", 0, 2000000, false)
                                        }
                                    } else null
                                    // The event fires on every tap, even when the label matched no
                                    // case.
                                    treasureTracking.trackEvent(
                                        "Select Budget Range",
                                        "TRV-Home",
                                        "Home_SearchCars"
                                    )
                                }
                            }
                        },
                        {
                            // On error the spinner hides but the grid stays GONE.
                            view?.findViewById<ProgressBar>(R.id.pgBudget)?.visibility =View.GONE
                            activity?.showCustomAlert(message = it ?: "Something went wrong")
                        },
                        {
                            activity?.showAlertDialog(message = it ?: "Something went wrong")
                        }
                )
                true
            }
            else null
        } ?: run {
            // When offline the grid is never shown and no banner request is made.
            requireView().findViewById<ProgressBar>(R.id.pgBudget).visibility =View.GONE
            activity?.showCustomAlert(message = getString(R.string.no_internet))
        }

        activity?.let {
            if (isNetworkAvailable(it)) {
                // The success callback is empty, so nothing in this fragment changes when the list
                // arrives.
                homeViewModel.getModelList(
                        {},
                        {
                            activity?.showCustomAlert(message = it ?: "Something went wrong")
                        },
                        {
                            // Unlike the other callbacks, this one passes its message with no
                            // fallback text.
                            activity?.showAlertDialog(message = it)
                        }
                )
                true
            }
            else null
        } ?: run {
            activity?.showCustomAlert(message = getString(R.string.no_internet))
        }

        requireView().findViewById<EditText>(R.id.etSelectCarModel).setOnClickListener {

            // A new sheet is built on each click, and its listener closes it before storing the
            // choice.
            BottomSheetModelList()
                    .apply {
                        modelListner = object : ModelSelectedListener {
                            override fun onModelSelected(data: String) {
                                dismiss()
                                selectedModel = data
                                // The label is needed because the apply receiver is the sheet, so
                                // a bare requireView would not target this fragment.
                                this@BottomBuyCarFragment.requireView().findViewById<EditText>(R.id.etSelectCarModel).setText(selectedModel)
                            }

                        }
                    }
                    .show(childFragmentManager,"BottomSheetModelList")
        }

        requireView().findViewById<MaterialButton>(R.id.btnSearch).setOnClickListener {
            // A search needs a non-empty model or a selected budget, as the message says.
            when {
                // Only an empty field counts as missing, so a field holding just spaces still lets
                // the search go ahead.
                requireView().findViewById<EditText>(R.id.etSelectCarModel).text.isNullOrEmpty() && budgetData==null ->
                    activity?.showCustomAlert(message = "* Please enter a car model or a budget to search")
                else ->{
                    // Tracking and clearing the saved car filter both happen before navigation, on
                    // every accepted search.
                    treasureTracking.trackEvent("Search Car","TRV-Home","Home_SearchCars")
                    applicationPreference.clearCarFilter()

                    // The listing reads the budget and the model from its arguments
                    // ("buyCarHomeScreen" search).
                    findNavController().navigate(R.id.carSearchListingFragment, bundleOf(
                        "buyCarHomeScreen" to "buyCarHomeScreen",
                        "hBudgetRange" to budgetData,
                        "hSearchedCarName" to requireView().findViewById<EditText>(R.id.etSelectCarModel).text.toString()
                    ))

                }
            }
        }

    }

    /**
     * Runs when the view goes, for example on navigating to the listing, while the fragment
     * instance and selectedModel live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The budget grid starts unselected with the next view, so the search forgets it too.
        budgetData = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bottom_buy_car, container, false)
    }

    /**
     * Fires on every resume, including a return from the listing.
     */
    override fun onResume() {
        super.onResume()
        treasureTracking.trackEvent("Buy Car","TRV-Home","Home_SearchCars")
    }

    // The view lookup app.ui.ClickHandler calls
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)
}
