/*
 * Handles a tap on a listed car. With no network it only shows the no-internet alert, and for key
 * "O" only a booked-car alert. Otherwise it asks the view model to fetch the car's details by id
 * and passes three callbacks. The success callback logs analytics according to the fragment's
 * screen flags, navigates to the detail screen and then stores the fetched detail in the view
 * model. The second callback shows a toast, with generic text when the message is null. The third
 * shows an alert dialog, with empty text when the message is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import androidx.navigation.fragment.findNavController

/** Opens the details of a listed car unless it is already booked ("O"). */
internal class CarItemClickHandler(
    private val fragment: CarSearchListingFragment
) : (CarDetailList?, String) -> Unit {
    /**
     * Only the exact value "O" is treated as booked; any other key, including an empty one, goes
     * on to the fetch.
     */
    override fun invoke(carItem: CarDetailList?, key: String) {
        if (fragment.requireContext().isNetworkAvailable()) {
            if (key == "O") fragment.activity?.showCustomAlert("Car already booked")
            else {
                // When carItem is null or has no id, an empty string is sent as the id.
                fragment.bottomHomeScreenViewModel.fetchCarDetails(
                    carItem?._id ?: "", { it ->
                        val eventParams = HashMap<String, String>()
                        // Both sides are nullable Strings joined with +, so a missing part becomes
                        // the text "null"; for example, model null and variant "VXi" gives "null
                        // VXi".
                        eventParams["CAR_SELECTED"] =
                            (carItem?._source?.model + " " + carItem?._source?.variant)

                        // This check and the buyCarHomeScreen check below are independent, so both
                        // event pairs are sent when both flags match.
                        if (fragment.buyFragment == "buyFragment") {
                            fragment.applicationController.logEventWithParams(
                                fragment.requireActivity(),
                                "8",
                                "Search_ViewDetails",
                                "True Value | Buy Car | View Details",
                                eventParams
                            )

                            fragment.applicationController.trackEvent(
                                fragment.requireActivity(),
                                "Search_ViewDetails",
                                "view_car_details_clicked",
                                "True Value | Buy Car | View Details",
                                8L
                            )
                        }

                        // Sends the same event id "8" and value 8L as the buyFragment branch; only
                        // the label differs.
                        if (fragment.buyCarHomeScreen == "buyCarHomeScreen") {
                            fragment.applicationController.logEventWithParams(
                                fragment.requireActivity(),
                                "8",
                                "Search_ViewDetails",
                                "True Value | Home | Car Search Result | View Details",
                                eventParams
                            )

                            fragment.applicationController.trackEvent(
                                fragment.requireActivity(),
                                "Search_ViewDetails",
                                "view_car_details_clicked",
                                "True Value | Home | Car Search Result | View Details",
                                8L
                            )
                        }

                        // Runs for every successful fetch, whatever the screen flags.
                        fragment.tracking.trackEvent(
                            (carItem?._source?.model ?: "") + "-View Details",
                            "TRV-Listing",
                            "Listing_ViewDetails"
                        )

                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Buy_CarDetails",
                            "CarDetailsClick",
                            "Buy|Search Result Page | Listing page",
                            148L
                        )

                        // Navigation happens before the detail is stored on the next lines.
                        fragment.findNavController().navigate(R.id.carDetailScreenFragment)

                        // Copies the list item's compare flag onto the fetched detail; this is
                        // skipped when carItem is null.
                        if (carItem != null) it.data._compared = carItem._compared
                        fragment.bottomHomeScreenViewModel.setSelectedCarDetail(it, "CarListScreen")
                    }, { message -> fragment.context?.showToast(message ?: "Something went wrong") },
                    { message -> fragment.activity?.showAlertDialog("True value", message ?: "")
                    })
            }
        } else {
            // No fetch is attempted while offline.
            fragment.activity?.showCustomAlert(fragment.getString(R.string.no_internet))
        }
    }
}
