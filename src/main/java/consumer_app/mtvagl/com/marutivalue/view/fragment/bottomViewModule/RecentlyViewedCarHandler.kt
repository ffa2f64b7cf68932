/*
 * Handles a tap on a recently viewed car by fetching its full details through the fragment's view
 * model, using the car's _id. On success it navigates to the car detail screen and then stores the
 * result with the label "recentlyViewedCar". A non-null error message becomes a toast and a null
 * one shows nothing, while the third callback shows any non-null message in an alert dialog.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail

class RecentlyViewedCarHandler(
    private val fragment: BottomHomeScreenFragment,
    private val recyclerView: RecyclerView
) :
    (CarDetail) -> Unit {

    override fun invoke(it: CarDetail) {
        fragment.viewModel.fetchCarDetails(
            it._id,
            {
                recyclerView.findNavController()
                    .navigate(R.id.carDetailScreenFragment)
                fragment.viewModel.setSelectedCarDetail(
                    it,
                    "recentlyViewedCar"
                )
            },
            {
                if (it != null)
                    fragment.context?.showToast(
                        it
                    )
            },
            { message -> message?.let { fragment.activity?.showAlertDialog(it) } })
    }


}
