/*
 * Handles a tap on one booking history item by fetching car details for its _id, and routes the
 * result to details, error and alert callbacks built fresh for each tap.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.OnlineBookedHistory

class BookingHistoryItemCallback(
    private val fragment: NavUserProfileFragment,
    private val view: RecyclerView
) : (OnlineBookedHistory) -> Unit {

    override fun invoke(history: OnlineBookedHistory) {
        fragment.bottomHomeViewModel.fetchCarDetails(
            history._id,
            BookingHistoryDetailsCallback(view, fragment),
            BookingHistoryErrorCallback(view),
            BookingHistoryAlertCallback(fragment)
        )
    }
}
