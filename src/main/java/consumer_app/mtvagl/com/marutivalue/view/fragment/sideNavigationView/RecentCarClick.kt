/*
 * Turns a tap on a recently viewed car into a details fetch by its _id, with success, failure and
 * alert callbacks bound to this fragment and list.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail

internal class RecentCarClick(
    private val fragment: NavUserProfileFragment,
    private val view: RecyclerView
) : Function1<CarDetail, Unit> {

    override fun invoke(carDetail: CarDetail) {
        // The list is passed along, so the success navigation and the failure toasts use this
        // RecyclerView's nav controller and context.
        fragment.bottomHomeViewModel.fetchCarDetails(
            carDetail._id, RecentCarDetailsSuccess(this.view, fragment),
            RecentCarDetailsFailure(this.view), RecentCarDetailsAlert(fragment)
        )
    }
}
