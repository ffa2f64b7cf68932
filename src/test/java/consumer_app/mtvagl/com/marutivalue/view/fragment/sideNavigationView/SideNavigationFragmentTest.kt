/*
 * Checks SideNavigationFragment inside the full CarDashboardHomeActivity built by dashboard(): its
 * header for a guest and for a stored login, and where each menu entry leads. An entry is opened
 * by clicking its group in the ExpandableListView. The test then reads the nav controller's
 * destination, the dial intent that was started, or the scanner that was started for a result. The
 * scanner's answer is handed back to the activity with receiveResult, once as a link and once as
 * text that is not a link.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.navigation.Navigation
import com.journeyapps.barcodescanner.CaptureActivity
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.QRCodeWebviewActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.firebase
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SideNavigationFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @Before
    fun setUp() = firebase()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun headerShowsTheGuestOrTheStoredLogin() {
        // Called inside each test rather than in setUp; the second half uses the preferences
        // object it returns.
        useStandIn()
        // Declared with var so that the logged-in dashboard built below can replace both values.
        var (activity, side) = dashboard()
        var view = side.requireView()
        assertEquals(View.VISIBLE, view.findViewById<Group>(R.id.groupGuest).visibility)
        assertEquals("Hi Guest", view.findViewById<TextView>(R.id.tvName).text.toString())
        tap(view.findViewById(R.id.profile_layout))
        // latestDialogTexts collects every TextView of the latest dialog, so this only needs the
        // message to be among them.
        assertTrue(latestDialogTexts().contains(activity.getString(R.string.please_login)))

        // The login is saved before the second dashboard is built, so that its header reads the
        // stored data when the activity is created.
        useStandIn().saveLoginDetails(LoginData("asha verma", "Asha", "", "New Delhi", "Delhi", "110017", "M",
            "9876543210", "asha.verma@example.com", "U1", ""))
        val logged = dashboard()
        activity = logged.first
        view = logged.second.requireView()
        assertEquals(View.VISIBLE, view.findViewById<Group>(R.id.groupLoginData).visibility)
        // The header shows the first LoginData field with each word capitalised, not the second
        // field.
        assertEquals("Asha Verma", view.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("9876543210", view.findViewById<TextView>(R.id.tvContactNumber).text.toString())
        tap(view.findViewById(R.id.profile_layout))
        // Once logged in, the same tap navigates to the account screen instead of showing the
        // login dialog.
        assertEquals(R.id.accountScreenFragment,
            Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard).currentDestination?.id)
    }

    @Test
    fun menuEntriesRouteToTheirScreensAndTheScanResultOpensThePage() {
        useStandIn()
        val (activity, side) = dashboard()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard)
        val list = side.requireView().findViewById<ExpandableListView>(R.id.expandableListView)
        fun open(label: String) {
            // indexOf gives the group's index in menuItems, or -1 for a label that is not listed.
            val group = side.menuItems.indexOf(label)
            // The packed group position is turned into a flat list position, which accounts for
            // any expanded groups above it. The click then goes through the list's item-click
            // handling.
            list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group.toLong())
            // Idling lets the navigation commit before the destination is read.
            ShadowLooper.idleMainLooper()
        }
        // A linkedMapOf keeps this order, so each entry is opened from the screen the previous
        // entry left. Several labels share a destination: two lead to the car listing and five to
        // the web view.
        val routes = linkedMapOf(
            "Buy" to R.id.carSearchListingFragment, "Sell" to R.id.bottomSellCarFragment2,
            "Compare" to R.id.carSearchListingFragment, "EMI Calculator" to R.id.navEMICalculatorFragment,
            "True Value Advantage" to R.id.webViewFragment, "FeedBack" to R.id.navFeedbackFragment,
            "Customer query" to R.id.webViewFragment, "FAQs" to R.id.webViewFragment,
            "Privacy Policy" to R.id.webViewFragment, "Term of Use" to R.id.webViewFragment,
            "Advertising Preference" to R.id.navAdvertisingPreference, "Contact Us" to R.id.navContactUsFragment,
            "Showrooms" to R.id.outletLocatorFragment)
        for ((label, destination) in routes) {
            open(label)
            // The label is the assertion message, which names the entry that failed.
            assertEquals(label, destination, nav.currentDestination?.id)
            // a web page gets its page under its own key
            if (label == "Term of Use")
                assertEquals("terms-of-use-mobile", nav.currentBackStackEntry?.arguments?.getString("termOfUse"))
        }

        open("Call")
        // Call starts a dial intent instead of navigating, and nextStartedActivity consumes that
        // intent.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:18005550100", dial.dataString)

        // the scanner is started for the drawer; its result (the host's part) comes back to it
        open("Scan QR Code")
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component?.className)
        // receiveResult matches the started scanner intent and delivers RESULT_OK with the scanned
        // text under SCAN_RESULT.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "https://www.usedcars.example/buy-car"))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(QRCodeWebviewActivity::class.java.name, page.component?.className)
        assertEquals("https://www.usedcars.example/buy-car", page.getStringExtra("url"))

        open("Scan QR Code")
        // A second scan, this time with text that is not a link; no page is opened, and a dialog
        // reports it instead.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "not a link"))
        ShadowLooper.idleMainLooper()
        assertTrue(latestDialogTexts().contains("Invalid QR Code"))
    }
}
