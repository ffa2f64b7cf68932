/*
 * Opens CarDashboardHomeActivity through dashboard() after useStandIn() and checks each way into
 * its screens, mostly by the nav controller's current destination. These are: a location fix
 * turned into a city name, a city picked from the list, the version check, buy and sell links at
 * launch and while running, and the bottom bar. It also checks that back closes the end drawer
 * without leaving home. firebase() runs before every test, and tap, screen and waitFor drive and
 * read the views.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.CityListAdapter
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.dashboard
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.screen
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.tap
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import consumer_app.mtvagl.com.marutivalue.view.popup.AppUpdateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CarDashboardHomeActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * Runs before each test, before any activity is built.
     */
    @Before
    fun setUp() = firebase()

    @After
    fun tearDown() = stopKoin()

    /**
     * Reads the destination from the nav host inside the activity's layout.
     */
    private fun destination(activity: CarDashboardHomeActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard).currentDestination?.id

    @Test
    fun aLocationFixIsGeocodedToTheCityShownAndStored() {
        // Both location permissions are granted before the activity is built, so it starts with
        // them held.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The returned preferences are kept to check the stored city at the end.
        val preferences = useStandIn()
        val activity = dashboard().first
        // The host's part: a fix near Pune arrives on the activity's location callback.
        val callback = CarDashboardHomeActivity::class.java.getDeclaredField("locationCallback")
            .apply { isAccessible = true }.get(activity) as LocationCallback
        // The private callback is called directly with one fix at latitude 18.53, longitude 73.85,
        // with no location service involved.
        callback.onLocationResult(LocationResult.create(listOf(Location("test").apply { latitude = 18.53; longitude = 73.85 })))
        val city = activity.findViewById<TextView>(R.id.tvLocation)
        // Turning the fix into a name completes asynchronously, so the label is waited for.
        waitFor("city") { city.text.toString() == "Pune" }
        // The city is stored in preferences as well as shown.
        assertEquals("Pune", preferences.getCurrentCityName())
    }

    @Test
    fun aCityPickedFromTheHomeScreensListIsShownAndTheListIsPopped() {
        useStandIn()
        val activity = dashboard().first
        // Tapping the location label opens the city list.
        tap(activity.findViewById(R.id.tvLocation))
        assertEquals(R.id.cityListingFragment, destination(activity))
        val cities = activity.screen().requireView().findViewById<RecyclerView>(R.id.rvCityList)
        // Cities arrive asynchronously, so the list is used only once it has items.
        waitFor("cities") { (cities.adapter?.itemCount ?: 0) > 0 }
        // Nothing draws the RecyclerView here. A manual measure and a 1000 by 5000 layout make it
        // create view holders for its rows.
        cities.measure(0, 0); cities.layout(0, 0, 1000, 5000)
        // The row is found by the adapter's index of Mumbai, and its item view is tapped.
        tap(cities.findViewHolderForAdapterPosition((cities.adapter as CityListAdapter).cities.indexOfFirst { it.name == "Mumbai" })!!.itemView)
        waitFor("city") { activity.findViewById<TextView>(R.id.tvLocation).text.toString() == "Mumbai" }
        // Picking a city pops the list and returns to the home screen.
        assertEquals(R.id.bottomHomeScreenFragment2, destination(activity))
    }

    @Test
    fun aNewerServerVersionShowsTheUpdateDialog() {
        useStandIn() // its release is 2.10, newer than the app's 2.7
        val activity = dashboard().first
        // The dialog is added only after the version check replies, so it is waited for.
        waitFor("update dialog") { activity.supportFragmentManager.fragments.any { it is AppUpdateDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is AppUpdateDialog }
        // The dialog's text is read from its own view.
        assertEquals("A new version of the app is available",
            dialog.requireView().findViewById<TextView>(R.id.textview_text).text.toString())
    }

    @Test
    fun linksEndingInBuyOrSellOpenTheListingOrTheSellScreen() {
        useStandIn()
        // Each call builds a fresh dashboard from a VIEW intent and returns where it lands; only
        // the link's path differs.
        fun open(path: String) = destination(dashboard(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.usedcars.example$path"))).first)
        assertEquals(R.id.carSearchListingFragment, open("/in/buy-cars"))
        // A path ending in sell opens the sell screen.
        assertEquals(R.id.bottomSellCarFragment2, open("/sell"))

        // a link that reaches the running dashboard comes through onNewIntent
        val running = dashboard().first
        // onNewIntent is protected on Activity, so it is reached by reflection with access forced.
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(running, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.usedcars.example/sell")))
        // Runs the navigation that onNewIntent posted.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.bottomSellCarFragment2, destination(running))
    }

    /** Frames as the screen would draw them, until the drawer's slide has settled. */
    private fun slide(drawer: DrawerLayout) = repeat(60) {
        // Each step is about one 60 Hz frame, so 60 steps give the drawer 960 ms to settle.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // computeScroll advances the drawer's slide one step, as a drawn frame would.
        drawer.computeScroll()
    }

    @Test
    fun bottomBarOpensItsDestinationsAndBackClosesTheDrawer() {
        useStandIn()
        val activity = dashboard().first
        // linkedMapOf keeps insertion order, so Home is tapped last and the drawer checks start
        // from the home screen.
        val routes = linkedMapOf(R.id.menuBuy to R.id.carSearchListingFragment, R.id.menuSell to R.id.bottomSellCarFragment2,
            R.id.menuShowrooms to R.id.outletLocatorFragment, R.id.menuHome to R.id.bottomHomeScreenFragment2)
        for ((item, target) in routes) {
            tap(activity.findViewById(item))
            assertEquals(target, destination(activity))
        }

        // The menu button opens the drawer on the end edge.
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        tap(activity.findViewById(R.id.menu))
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.END))
        // With the drawer open, back closes the drawer instead of finishing the activity or
        // navigating.
        activity.onBackPressed()
        slide(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.END))
        assertFalse(activity.isFinishing)
        // Back left the destination on the home screen.
        assertEquals(R.id.bottomHomeScreenFragment2, destination(activity))
    }
}
