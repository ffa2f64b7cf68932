package consumer_app.mtvagl.com.marutivalue.view.activity

import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.showViews
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.CompareCarFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.BottomHomeScreenFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellCarRegistrationFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavAdvertisingPreference
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavEMICalculatorFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment
import kotlinx.android.synthetic.main.activity_car_detail_screen.*

class NavigationDestinationAction(private val destination: NavDestination, private val activity: CarDashboardHomeActivity) :
    () -> Unit {
    // Syncs the bottom bar and the menu highlight with the new destination.
    override fun invoke() {

        // Only fragment destinations are handled; any other kind leaves the bar and the highlight
        // as they are.
        if (destination is FragmentNavigator.Destination) {

            // The EMI calculator, advertising preference, compare and filter screens hide the
            // bottom bar; every other fragment shows it.
            when (destination.className) {
                NavEMICalculatorFragment::class.java.name -> {
                    activity.hideViews(activity.cvBottomView)
                }
                NavAdvertisingPreference::class.java.name -> {
                    activity.hideViews(activity.cvBottomView)
                }
                CompareCarFragment::class.java.name -> {
                    activity.hideViews(activity.cvBottomView)
                }
                ApplyCarFilterFragment::class.java.name -> {
                    activity.hideViews(activity.cvBottomView)
                }
                CarDetailScreenFragment::class.java.name -> {
                    activity.showViews(activity.cvBottomView)
                }
                else -> {
                    activity.showViews(activity.cvBottomView)
                }
            }

            // Destinations not listed here keep the previous highlight and selectedMenu.
            when (destination.className) {
                BottomHomeScreenFragment::class.java.name -> {
                    activity.selectedMenu = "menuHome"
                    activity.highlightMenu("menuHome")
                }
                CarSearchListingFragment::class.java.name -> {
                    activity.selectedMenu = "menuBuy"
                    activity.highlightMenu("menuBuy")
                }
                SellCarRegistrationFragment::class.java.name -> {
                    activity.selectedMenu = "menuSell"
                    activity.highlightMenu("menuSell")
                }
                OutletLocatorFragment::class.java.name -> {
                    activity.selectedMenu = "menuShowrooms"
                    activity.highlightMenu("menuShowrooms")
                }
            }
        }
    }
}
