/*
 * Shows the certification report screen for the selected car. It inflates its layout and logs a
 * tracking event on each resume. After the view is created, it observes the selected car detail in
 * the view model shared across the activity through a DashboardObserver, scoped to the view's
 * lifecycle.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import app.dashboard.DashboardObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CertificationReportFragment : Fragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    @JvmField val viewCache: MutableMap<Int, View> = mutableMapOf()
    private val viewModel: BottomHomeScreenViewModel by sharedViewModel()
    /**
     * Prefix of the tracked label: "Cars" gives "Cars-Certification Report". Assign it before
     * onResume runs.
     */
    @JvmField var screenName = ""
    private val tracking: TreasureTracking by inject()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not once per fragment, so each return to this screen is logged.
        tracking.trackEvent(
            "$screenName-Certification Report",
            "TRV-Car-Detail",
            "ViewDetails_Certificate"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to viewLifecycleOwner so recreating the view does not stack a second observer.
        this.viewModel.selectedCarDetail.observe(viewLifecycleOwner, DashboardObserver(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_certification_report, container, false)
    }

}
