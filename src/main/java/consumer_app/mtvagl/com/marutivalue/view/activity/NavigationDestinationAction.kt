/*
 * Runs as a plain function when a navigation destination changes, keeping the dashboard's bottom
 * bar and tab highlight in step with the fragment being shown. It holds the destination and the
 * activity and acts only on fragment destinations; any other destination leaves the screen
 * unchanged. The fragment class name is matched twice, once to hide or show cvBottomView and once
 * to set selectedMenu and repaint the tabs.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.showViews

class NavigationDestinationAction(private val destination: NavDestination, private val activity: CarDashboardHomeActivity) :
    () -> Unit {
    // Syncs the bottom bar and the menu highlight with the new destination. Destinations are
    // matched by fragment class name.
    override fun invoke() {

        if (destination is FragmentNavigator.Destination) {

            // Four full-screen tools hide the bottom bar; every other fragment, the car detail
            // screen included, shows it.
            when (destination.className) {
                "consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavEMICalculatorFragment" -> {
                    activity.hideViews(activity.cvBottomView)
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavAdvertisingPreference" -> {
                    activity.hideViews(activity.cvBottomView)
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.CompareCarFragment" -> {
                    activity.hideViews(activity.cvBottomView)
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment" -> {
                    activity.hideViews(activity.cvBottomView)
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment" -> {
                    activity.showViews(activity.cvBottomView)
                }
                else -> {
                    activity.showViews(activity.cvBottomView)
                }
            }

            // Only the four tab root fragments change the highlight; any other fragment keeps the
            // previous selectedMenu and highlight.
            when (destination.className) {
                "consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.BottomHomeScreenFragment" -> {
                    activity.selectedMenu = "menuHome"
                    activity.highlightMenu("menuHome")
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment" -> {
                    activity.selectedMenu = "menuBuy"
                    activity.highlightMenu("menuBuy")
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellCarRegistrationFragment" -> {
                    activity.selectedMenu = "menuSell"
                    activity.highlightMenu("menuSell")
                }
                "consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment" -> {
                    activity.selectedMenu = "menuShowrooms"
                    activity.highlightMenu("menuShowrooms")
                }
            }
        }
    }
}
