/*
 * Hides both empty-state groups, noRecentlyAdded and noLatestCars, so neither placeholder stays
 * visible under the error, then shows the message with showCustomAlert if the fragment still has
 * an activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.view.View
import androidx.constraintlayout.widget.Group
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.showCustomAlert

class RecentCarsErrorHandler(private val fragment: BottomHomeScreenFragment) :
    (String) -> Unit {

    override fun invoke(message: String) {
        fragment.requireView().findViewById<Group>(R.id.noRecentlyAdded).visibility = View.GONE
        fragment.requireView().findViewById<Group>(R.id.noLatestCars).visibility = View.GONE
        fragment.activity?.showCustomAlert(message)
    }

}
