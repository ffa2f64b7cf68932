/*
 * Shows the given message in an alert dialog titled "True value" on the fragment's activity, and
 * does nothing when there is no activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class SimilarCarsAlertListener(private val fragment: CarDetailScreenFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.activity != null) {
            fragment.activity?.showAlertDialog("True value", message)
        }
    }
}
