/*
 * Fills the home screen's two horizontal car rows from one TopRatedCarRequest response:
 * LatestCarList goes into rvLatestAdded through a TopRatedCarAdapter, and RecentlyaddedList goes
 * into rvRecentlyAdded through a RecentlyAddedCarAdapter. Each list is checked on its own, so one
 * row can show its empty-state group while the other shows cars. In both rows the progress bar is
 * hidden whatever the outcome. On success each list is first stored on the fragment
 * (popularCarList, recentlyAddedCarList), and the adapter is then built from that stored field.
 * Tapping a recently added car logs analytics, fetches the car's details through the fragment's
 * view model and opens the detail screen.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.RecentlyAddedCarAdapter
import app.carlist.adapter.TopRatedCarAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarRequest

/**
 * Takes a response that may be null, and reads and writes fields on the given fragment. The
 * requireView calls throw if the fragment has no view, so it must be invoked while that view
 * exists.
 */
class RecentCarsRequestHandler(private val fragment: BottomHomeScreenFragment) :
    (TopRatedCarRequest?) -> Unit {

    override fun invoke(it: TopRatedCarRequest?) {
        // A null request, null data or an empty list all count as empty. This shows the
        // noLatestCars group and hides the progress bar.
        if (it?.data?.LatestCarList.isNullOrEmpty()) {
            fragment.requireView().findViewById<Group>(R.id.noLatestCars).visibility = View.VISIBLE
            fragment.view?.findViewById<ProgressBar>(R.id.pgLatestAdded)?.visibility = View.GONE
        } else {
            fragment.view?.findViewById<ProgressBar>(R.id.pgLatestAdded)?.visibility = View.GONE
            fragment.view?.findViewById<RecyclerView>(R.id.rvLatestAdded)?.visibility = View.VISIBLE
            fragment.view?.findViewById<TextView>(R.id.tvViewAllLatestAdded)?.visibility = View.VISIBLE
            // Because the list is non-empty here, the non-null assertion on
            // recentlyViewedCarResponse below holds even though let is called without a safe call.
            it?.data?.LatestCarList.let { recentlyViewedCarResponse ->
                fragment.view?.findViewById<RecyclerView>(R.id.rvLatestAdded)?.let { recyclerView ->
                    fragment.popularCarList = recentlyViewedCarResponse!!
                    recyclerView.isNestedScrollingEnabled = false
                    // A new horizontal, non-reversed layout manager and a new adapter are set each
                    // time a response arrives, replacing any set earlier.
                    recyclerView.layoutManager =
                        LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                    // Besides the stored list and the fragment, the adapter gets a boolean that is
                    // true when loginDetails is non-null, plus three handler objects built from
                    // the fragment; only RecentCarListHandler also receives this RecyclerView.
                    recyclerView.adapter =
                        TopRatedCarAdapter(
                            recyclerView.context, fragment.popularCarList, fragment.sp.loginDetails != null, fragment,
                            RecentCarListHandler(fragment, recyclerView),
                            RecentCarShareHandler(fragment), RecentCarAlertHandler(fragment)
                        )
                }
            }
        }

        // Uses the same null-or-empty rule as the latest list, so a null response or null data
        // shows both empty-state groups.
        if (it?.data?.RecentlyaddedList.isNullOrEmpty()) {
            fragment.requireView().findViewById<Group>(R.id.noRecentlyAdded).visibility = View.VISIBLE
            fragment.view?.findViewById<ProgressBar>(R.id.pgRecentlyAdded)?.visibility = View.GONE
        } else {
            // The non-null assertion holds because this branch runs only when RecentlyaddedList is
            // non-null and non-empty.
            fragment.recentlyAddedCarList = it?.data?.RecentlyaddedList!!
            fragment.view?.findViewById<ProgressBar>(R.id.pgRecentlyAdded)?.visibility = View.GONE
            fragment.view?.findViewById<RecyclerView>(R.id.rvRecentlyAdded)?.visibility = View.VISIBLE
            fragment.view?.findViewById<TextView>(R.id.tvViewAllRecentlyAdded)?.visibility = View.VISIBLE

            fragment.view?.findViewById<RecyclerView>(R.id.rvRecentlyAdded)?.let { recyclerView ->
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                // The adapter takes three lambdas: a car-tap callback that logs and fetches
                // details, a share callback that receives a string and tracks it, and one that
                // shows its message in a custom alert.
                recyclerView.adapter =
                    RecentlyAddedCarAdapter(
                        recyclerView.context, fragment.recentlyAddedCarList, fragment.sp.loginDetails != null, fragment,
                        { recentlyAddedCar ->
                            fragment.controller.logEventWithParams(
                                fragment.requireActivity(),
                                "8",
                                "Home_RecentlyAdded_CarDetail",
                                "Auto Mart | Home | Car Search Result | View Details",
                                hashMapOf("CAR_SELECTED" to recentlyAddedCar._source.model
                                )
                            )
                            // The tap is logged three ways before any network work:
                            // logEventWithParams above with the model under CAR_SELECTED, this
                            // trackEvent, and the tracking call below.
                            fragment.controller.trackEvent(
                                fragment.requireActivity(),
                                "Home_RecentlyAdded_CarDetail",
                                "CarDetailClick_Recently Added",
                                "Auto Mart | Home",
                                141L
                            )
                            // The label joins a fixed prefix to the model, so a model value M
                            // gives "Recently Added-M".
                            fragment.tracking.track(
                                "Recently Added-"+recentlyAddedCar._source.model,
                                "TRV-Home-Recently Added",
                                "Home_RecentlyAdded_CarDetail"
                            )
                            // fetchCarDetails gets the car's _id and three callbacks: success, an
                            // error whose message may be null, and one whose non-null message goes
                            // to an alert dialog.
                            fragment.viewModel.fetchCarDetails(
                                recentlyAddedCar._id,
                                {
                                    // Navigates to the detail screen first, and then stores the
                                    // fetched detail in the view model together with its source
                                    // label.
                                    recyclerView.findNavController()
                                        .navigate(R.id.carDetailScreenFragment)
                                    fragment.viewModel.setSelectedCarDetail(
                                        it,
                                        "Auto Mart | Home | Recently Added | View Details"
                                    )
                                },
                                {
                                    // A null error message falls back to the fixed text "Something
                                    // went wrong"; a non-null one is shown as it is.
                                    if (it == null)
                                        recyclerView.context?.showToast(
                                            "Something went wrong"
                                        )
                                    else
                                        recyclerView.context?.showToast(it)
                                },
                                { it?.let { fragment.activity?.showAlertDialog(it) } }
                            )
                        }, { it: String ->
                            fragment.tracking.track(
                                "Recently Added-"+it+"-share",
                                "TRV-Home-Recently Added",
                                "Home_RecentlyAdded_CarDetail"
                            )
                        }, { fragment.activity?.showCustomAlert(it) })
            }


        }
    }
}
