/*
 * Handles loaded car details for a wishlist entry: it navigates to the car detail screen, then
 * passes the details to the fragment's bottomHomeViewModel tagged with the "profileWishlist"
 * source.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse

internal class NavUserProfileWishlistCarDetail(val view: RecyclerView, val fragment: NavUserProfileFragment) : Function1<CarDetailScreenResponse, Unit> {
    override fun invoke(detail: CarDetailScreenResponse) {
        view.findNavController().navigate(R.id.carDetailScreenFragment)
        fragment.bottomHomeViewModel.setSelectedCarDetail(detail, "profileWishlist")
    }
}
