/*
 * Shows the received error text as a toast, or a fixed generic message when the text is null, and
 * shows nothing if the fragment has no context.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showToast

class FilterErrorHandler(private val fragment: ApplyCarFilterFragment): (String?) -> Unit {

    override fun invoke(p1: String?) {
        p1?.let {
            fragment.context?.showToast(p1)
        }?:fragment.context?.let {
            it.showToast("Something went wrong")
        }
    }

}
