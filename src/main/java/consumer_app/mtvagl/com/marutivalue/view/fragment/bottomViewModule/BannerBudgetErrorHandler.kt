/*
 * Hides the browse-car spinner if it is showing, then shows the error in a custom alert; with no
 * activity the alert is skipped, but the spinner is still hidden whenever its view exists.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.showCustomAlert

class BannerBudgetErrorHandler(
    private val fragment: BottomHomeScreenFragment
) : (String) -> Unit {

    override fun invoke(message: String) {

        fragment.view?.findViewById<ProgressBar>(R.id.pgBrowseCar)?.let {
            if (it.isVisible)
                it.visibility = View.GONE
        }

        fragment.activity?.let { activity ->
            showCustomAlert(
                activity = activity,
                message = message
            )
        }
    }
}
