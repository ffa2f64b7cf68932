package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class BannerBudgetMessageHandler(
    private val fragment: BottomHomeScreenFragment
) : (String) -> Unit {

    /**
     * Shows the message in an alert dialog. Nothing is shown once the fragment has no
     * activity.
     */
    override fun invoke(message: String) {
        fragment.activity?.let { activity ->
            showAlertDialog(
                activity = activity,
                message = message
            )
        }
    }
}
