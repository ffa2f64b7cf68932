/*
 * After a successful car-details fetch, navigates to the car detail screen and stores the response
 * in the fragment's shared view model.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse

internal class RecentCarDetailsSuccess(
    private val view: RecyclerView,
    private val fragment: NavUserProfileFragment
) : Function1<CarDetailScreenResponse, Unit> {

    override fun invoke(carDetails: CarDetailScreenResponse) {
        // findNavController throws if no NavController is found for this view. Navigation runs
        // first, and only then is the response stored with the tag "profileRecent".
        view.findNavController().navigate(R.id.carDetailScreenFragment)
        fragment.bottomHomeViewModel.setSelectedCarDetail(carDetails, "profileRecent")
    }
}
