/*
 * Shows the car overview screen. It inflates its layout and logs a tracking event each time it
 * resumes. Once its view exists, it hands the selected car detail from the activity-shared view
 * model to a FragmentObserver bound to the view's lifecycle.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.cardetail.FragmentObserver
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CarOverView : Fragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Cleared in onDestroyView so no View from a destroyed layout stays referenced.
     */
    @JvmField val viewCache: MutableMap<Int, View> = mutableMapOf()
    private val viewModel: BottomHomeScreenViewModel by sharedViewModel()

    private val tracking: TreasureTracking by inject()
    /**
     * Prefix of the tracked label: a value of "Cars" gives "Cars-Overview". Set it before the
     * fragment resumes.
     */
    @JvmField var screenName = ""

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the event again.
        tracking.trackEvent(
            "$screenName-Overview",
            "TRV-Car-Detail",
            "Event_Name_Not_Defined"
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner rather than the fragment, so the observer is removed when the
        // view is destroyed and not added twice after it is recreated.
        this.viewModel.selectedCarDetail.observe(viewLifecycleOwner, FragmentObserver(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_car_over_view, container, false)
    }


}
