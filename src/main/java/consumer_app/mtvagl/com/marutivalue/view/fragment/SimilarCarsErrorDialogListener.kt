/*
 * Shows an error in a custom alert on the fragment's activity. A null message becomes "Something
 * went wrong", and nothing is shown without an activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import consumer_app.mtvagl.com.marutivalue.showCustomAlert

class SimilarCarsErrorDialogListener(val fragment: CarDetailScreenFragment) :(String?) -> Unit{
    override fun invoke(p1: String?) {
        if (p1 != null && fragment.activity != null) {
            fragment.activity?.showCustomAlert(p1)
        } else if (fragment.activity != null) {
            fragment.activity?.showCustomAlert("Something went wrong")
        }
    }
}
