/*
 * Shows the received message in an alert dialog with a fixed title, but only while the fragment is
 * attached to an activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

class FilterTrueValueHandler(private val fragment: ApplyCarFilterFragment): (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.activity?.let {
            it.showAlertDialog("Carhaven", p1)
        }
    }

}
