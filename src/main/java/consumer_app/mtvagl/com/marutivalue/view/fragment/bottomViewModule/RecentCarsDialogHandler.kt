package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

/**
 * Shows a message in an alert dialog, if the fragment is still attached to an
 * activity.
 */
class RecentCarsDialogHandler(private val fragment: BottomHomeScreenFragment) :
    (String) -> Unit {

    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog(message)
    }

}
