/*
 * Shows the message in the app's custom alert over the fragment's activity, and drops it when the
 * fragment has no activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showCustomAlert

class RecentCarAlertHandler(
    private val fragment: BottomHomeScreenFragment
) : (String) -> Unit {

    override fun invoke(message: String) {
        fragment.activity?.let { activity ->
            showCustomAlert(
                activity = activity,
                message = message
            )
        }
    }
}
