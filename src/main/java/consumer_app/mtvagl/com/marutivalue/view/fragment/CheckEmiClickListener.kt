/*
 * On a click, records the View Details CheckEMI tracking event and then moves focus to the EMI
 * calculator card.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.view.View
import androidx.cardview.widget.CardView
import consumer_app.mtvagl.com.marutivalue.R

class CheckEmiClickListener(val fragment: CarDetailScreenFragment) :
    View.OnClickListener{
    override fun onClick(p0: View?) {
        fragment.applicationController.trackEvent(
            fragment.requireActivity(),
            "ViewDetails_CheckEMI",
            "CheckEMI",
            "True Value | View Details ",
            180
        )
        val view = fragment.requireView().findViewById<CardView>(R.id.cvCalculateEmi)
        // Asking the card's parent to take the card as its focused child is what brings the card
        // into view, for example when the parent is a scroll container.
        view.parent.requestChildFocus(view, view)
    }

}
