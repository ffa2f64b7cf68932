/*
 * Drives OutletLocatorFragment under Robolectric in two settings: inside SideTestHost, a bare
 * activity whose nav host starts at the outlet locator, and inside the full dashboard, reached
 * through the bottom bar. The first test picks a state and then a city through the fragment's
 * search dialogs and checks the dealer rows and their call and select actions. The second test
 * answers the location-permission prompts and passes a location fix straight to the fragment's
 * callback. Koin is stopped after each test, so the next test starts without the previous test's
 * modules.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.DealerListAdapter
import com.google.android.gms.location.LocationResult
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.firebase
import consumer_app.mtvagl.com.marutivalue.view.activity.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import search.ui.ContextSearchDialogFragment
import search.ui.SearchDialogFragment

@RunWith(RobolectricTestRunner::class)
class OutletLocatorFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @Before
    fun standIn() {
        firebase()
        // Runs before any screen is built, because the fragment asks for its state list as soon as
        // it starts and that request must already go to StubServer's base URL.
        useStandIn()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The main looper is idled first so pending adapter updates land. The list is then laid out in
     * a 1000 by 5000 box, because a RecyclerView has no child rows until layout; only rows that
     * fit in that height are read.
     */
    private fun names(list: RecyclerView): List<String> {
        ShadowLooper.idleMainLooper()
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvDealerName).text.toString() }
    }

    /** Taps the row with this text in a search dialog's list. */
    private fun pick(host: SideTestHost, list: RecyclerView, text: String) {
        // There is no idle here, so the caller must already have waited for the rows. Each row is
        // cast to TextView, and first throws when no row has the text.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        val row = (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == text }
        host.click(row)
    }

    @Test
    fun aStateAndCityPickedListTheCitysDealers() {
        val host = SideTestHost(R.id.outletLocatorFragment)
        val fragment = host.fragment as OutletLocatorFragment
        // The state picker only lists what has loaded, so the names must be present before it is
        // tapped.
        host.waitFor { fragment.stateNames.isNotEmpty() }

        host.click(fragment.requireView().findViewById(R.id.tv_auto_complete_state))
        // The state picker is a ContextSearchDialogFragment under one tag, while the city picker
        // below is a SearchDialogFragment under another; a wrong tag or type fails the cast.
        val states = fragment.childFragmentManager.findFragmentByTag("ClientsDialogFragment") as ContextSearchDialogFragment
        pick(host, states.recyclerView, "Maharashtra")
        host.waitFor { fragment.cityNames.isNotEmpty() }
        assertEquals(listOf("Mumbai", "Pune"), fragment.cityNames)

        host.click(fragment.requireView().findViewById(R.id.tv_auto_complete_city))
        val cities = fragment.childFragmentManager.findFragmentByTag("CityDialogFragment") as SearchDialogFragment
        pick(host, cities.recyclerView, "Mumbai")
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewDealer)
        host.waitFor { list.adapter?.itemCount == 2 }
        // Both lists are sorted because the row order is not part of this check.
        assertEquals(listOf("Harbour Autos", "Bay Motors").sorted(), names(list).sorted())
        // a row rebound from a dealer without a phone to one with a phone gets its call icon back
        val adapter = list.adapter as DealerListAdapter
        // The holder is made outside the list and bound twice: first to a copy of dealer 1 with an
        // empty phone, then to dealer 0. This proves the second bind resets the icon the first one
        // changed.
        val holder = adapter.onCreateViewHolder(list, 0)
        val dealers = adapter.dealers
        adapter.dealers = listOf(dealers[1].copy(DealerPhone1 = ""), dealers[0])
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // The original list is put back so that the row clicks below act on the fetched dealers.
        adapter.dealers = dealers
        // Drawables loaded from the same resource share a ConstantState, so an unequal state means
        // the call icon is not the gray one.
        val gray = ContextCompat.getDrawable(host.activity, R.drawable.ic_gray_call)!!.constantState
        assertNotEquals(gray, holder.itemView.findViewById<ImageView>(R.id.ivCall).drawable.constantState)

        // the row's call icon dials the dealer, its select opens the dealer's cars
        val row = list.getChildAt(0)
        host.click(row.findViewById(R.id.ivCall))
        assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(host.activity).nextStartedActivity.action)
        host.click(row.findViewById(R.id.selectDealer))
        assertEquals(R.id.carSearchListingFragment, host.navController.currentDestination?.id)
        // The new back stack entry's dealerCode must be the first dealer's code, which assumes
        // child 0 shows fragment.dealers[0].
        assertEquals(fragment.dealers[0].DealerCode, host.navController.backStack.last().arguments?.getString("dealerCode"))
    }

    @Test
    fun myLocationFromTheBottomBarAsksForThePermissionThenListsDealersWithinTheChosenRange() {
        val activity = dashboard().first
        // answerPermissionRequest consumes started activities up to the first permission request,
        // so denying the dashboard's request here leaves the outlet locator's request as the next
        // one.
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED) // the dashboard's own location request
        tap(activity.findViewById(R.id.menuShowrooms)) // opens the outlet locator with UseMyLocation
        val fragment = activity.screen() as OutletLocatorFragment
        // This taps the positive button of the most recently shown AlertDialog, the prompt shown
        // before the system permission request.
        tap(ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE))
        // The user's part: both location permissions granted on the system's prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED)
        // A non-null client shows that the grant made the fragment start asking for location
        // updates.
        assertNotNull("the location is asked for", fragment.locationClient)
        // The host's part: a fix at Connaught Place, New Delhi.
        val fix = Location("test").apply { latitude = 28.6139; longitude = 77.209 }
        fragment.locationCallback.onLocationResult(LocationResult.create(listOf(fix)))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewDealer)
        waitFor("the dealers near by") { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Ring Road Autos"), names(list))

        // 15 km takes in the second Delhi dealer, not Gurugram's
        val kms = fragment.requireView().findViewById<RecyclerView>(R.id.rvKM)
        // The range list is laid out 5000 wide so that the 15 KM entry exists as a child view.
        kms.measure(0, 0); kms.layout(0, 0, 5000, 200)
        tap((0 until kms.childCount).map { kms.getChildAt(it).findViewById<TextView>(R.id.rangeText) }.first { it.text == "15 KM" })
        waitFor("the dealers within 15 km") { list.adapter?.itemCount == 2 }
        // Compared in order, unlike the city results above.
        assertEquals(listOf("Ring Road Autos", "Capital Motors"), names(list))
    }
}
