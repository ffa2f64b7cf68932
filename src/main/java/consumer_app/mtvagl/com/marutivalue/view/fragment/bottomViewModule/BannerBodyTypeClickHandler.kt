/*
 * Handles a tap on a body-type card on the home screen: it logs two analytics events carrying the
 * car name, then opens the car search listing filtered to that body type and closes the drawer.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.os.Bundle
import androidx.navigation.findNavController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity

class BannerBodyTypeClickHandler(
    private val fragment: BottomHomeScreenFragment
) : (String) -> Unit {

    override fun invoke(carName: String) {

        fragment.tracking.logEvent("Browse Cars by Body Type -" + carName, "DHB-Home-Body Type", "Home_BodyType_CarDetail")

        fragment.controller.trackEvent(
            fragment.requireActivity(),
            "BrowseBody_$carName",
            "BrowseBody${carName}Nav",
            "Drive Hub | Home",
            140L)

        // The listing screen reads these keys, and browseCarType is lowercased, so a tap on "SUV"
        // passes "suv".
        val bundle = Bundle().apply {
            putString("homeScreen", "homeScreen")
            putString("browseCarBy", "browseByCarType")
            putString("browseCarType", carName.lowercase())
            putString("ScreenType", "home")
        }
        // Navigation is skipped when the fragment has no activity, but the drawer is still closed
        // below, and that cast needs the host to be a CarDashboardHomeActivity.
        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)?.let {
            it.navigate(R.id.carSearchListingFragment, bundle)

        }

        (fragment.activity as CarDashboardHomeActivity).closeDrawer()
    }
}
