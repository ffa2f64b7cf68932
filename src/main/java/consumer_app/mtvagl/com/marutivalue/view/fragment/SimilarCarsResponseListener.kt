/*
 * Handles the similar-cars result for the car detail screen. A non-empty list is stored on the
 * fragment and shown in a horizontal RecyclerView through SimilarCarsAdapter. An empty list hides
 * the similar-cars section. Tapping a similar car records tracking and fetches that car's details
 * through homeViewModel. On success it opens the car detail destination with the new response, and
 * on failure it shows a toast or an alert.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.SimilarCarsAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarTypeResponse

class SimilarCarsResponseListener(private val fragment: CarDetailScreenFragment) : (SimilarCarTypeResponse) -> Unit {
    override fun invoke(p1: SimilarCarTypeResponse) {
        // The list is stored on the fragment even when there is no view. The adapter is built only
        // when the RecyclerView can be found, so a late result never reaches requireView on a
        // destroyed view.
        if (p1.data.size > 0) {
            fragment.similarCars = p1.data.toMutableList()
            if (fragment.view?.findViewById<RecyclerView>(R.id.rvSimilarCars) != null) {
                val rvSimilarCars =
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvSimilarCars)
                rvSimilarCars.layoutManager = LinearLayoutManager(
                    fragment.requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
                val list = p1.data
                // The third argument tells the adapter whether a user is logged in, judged only by
                // saved login details being non-null.
                val similarCars = SimilarCarsAdapter(fragment.requireContext(),
                    list,
                    fragment.sp.loginDetails != null, fragment,
                    { str ->
                        fragment.treasureTracking.trackEvent(
                            "Similar Car-" + str._source.model,
                            "TRV-Car-Detail-Similar Car",
                            "ViewDetails_SimilarCar"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "ViewDetails_SimilarCars",
                            "CarDetailsClick_SimilarCars",
                            "True Value | View Details ", 181
                        )
                        // The first callback handles the fetched car. The second shows an error
                        // message as a toast and falls back to "Something went wrong" for null.
                        // The trailing one shows an alert dialog, with a null message turned into
                        // an empty one.
                        fragment.homeViewModel.fetchCarDetails(
                            str._id,
                            { response ->
                                rvSimilarCars.findNavController()
                                    .navigate(R.id.carDetailScreenFragment)
                                // Navigation happens first, and only then is the fetched response
                                // stored in the view model, tagged CarDetailScreen_similar.
                                fragment.homeViewModel.setSelectedCarDetail(response, "CarDetailScreen_similar")
                            },
                            { message ->
                                if (message != null && rvSimilarCars.context != null) {
                                    showToast(
                                        rvSimilarCars.context,
                                        message
                                    )
                                } else if (rvSimilarCars.context != null) {
                                    showToast(
                                        rvSimilarCars.context,
                                        "Something went wrong"
                                    )
                                }
                            }
                        ) { message ->
                            fragment.activity?.showAlertDialog("True value", message.orEmpty())
                        }
                    },
                    { str ->
                        fragment.treasureTracking.trackEvent(
                            "Similar Car-$str-share",
                            "TRV-Car-Detail-Similar Car",
                            "Event_Name_Not_Defined"
                        )
                    }) { message ->
                    fragment.activity?.showCustomAlert(message)
                }
                rvSimilarCars.adapter = similarCars
            }
        } else {
            // With no similar cars the whole section is hidden, and a missing view is skipped.
            val group = fragment.view?.findViewById<ConstraintLayout>(R.id.constSimilarCars)
            if (group != null) {
                group.visibility = View.GONE
            }
        }
    }
}
