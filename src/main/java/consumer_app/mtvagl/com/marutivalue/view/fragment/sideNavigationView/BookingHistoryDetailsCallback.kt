/*
 * Runs when car details for a tapped booking arrive. It navigates to the car detail screen through
 * the list view's nav controller, then stores the response in bottomHomeViewModel tagged
 * "profileBookingHistory".
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse

class BookingHistoryDetailsCallback(
    private val view: RecyclerView,
    private val fragment: NavUserProfileFragment
) : (CarDetailScreenResponse) -> Unit {

    override fun invoke(response: CarDetailScreenResponse) {
        view.findNavController().navigate(R.id.carDetailScreenFragment)
        fragment.bottomHomeViewModel.setSelectedCarDetail(response, "profileBookingHistory")
    }
}
