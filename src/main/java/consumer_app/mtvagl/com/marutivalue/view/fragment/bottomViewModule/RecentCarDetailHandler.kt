/*
 * Runs once a popular car's details arrive: it logs the tap under the car's model and records a
 * tracked event, then navigates from the list view to the car detail screen and hands the fetched
 * details, with a page label, to the fragment's viewModel.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList

class RecentCarDetailHandler(
    private val fragment: BottomHomeScreenFragment,
    private val list: TopRatedCarList,
    private val view: RecyclerView
    ) : (CarDetailScreenResponse) -> Unit {

    override fun invoke(response: CarDetailScreenResponse) {
        // The list entry is used here only for its model name in the log event.
        fragment.tracking.logEvent("Popular Cars-${list._source.model}", "DHB-Home-Popular Cars ", "Home_PopularCars_CarDetail")
        fragment.controller.trackEvent(
            fragment.requireActivity(),
            "Home_LatestCars_CarDetail",
            "CarDetailClick_LatestCars",
            "Drive Hub | Home",
            143L
        )
        view.findNavController().navigate(R.id.carDetailScreenFragment)
        fragment.viewModel.setSelectedCarDetail(
            response,
            "Drive Hub | Home | Popular Cars | Book Test Drive"
        )
    }
}
