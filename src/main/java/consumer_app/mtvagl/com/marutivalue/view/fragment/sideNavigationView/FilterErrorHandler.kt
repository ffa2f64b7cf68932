package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showToast

class FilterErrorHandler(private val fragment: ApplyCarFilterFragment): (String?) -> Unit {

    /**
     * A null message falls back to a generic toast, and with no context nothing is shown.
     */
    override fun invoke(p1: String?) {
        p1?.let {
            fragment.context?.let { it1 -> showToast(it1, p1) }
        }?:fragment.context?.let {
            showToast(it, "Something went wrong")
        }
    }

}
