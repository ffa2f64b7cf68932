package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.retrofit.createRetrofit
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.BottomSheetCarListSorting
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The car listing and its filter screen against the backend stand-in, hosted the way the dashboard
 * hosts them: a NavHostFragment (nav_host_fragment_dashboard) on the dashboard graph. The test does
 * the dashboard's part of posting the current city (none chosen).
 */
@RunWith(RobolectricTestRunner::class)
class CarSearchListingFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun setUpClass() {
            TestKeyStore.install()
            StubServer.shared()
        }
    }

    private lateinit var host: NavHostFragment

    @Before
    fun openDashboard() {
        // The api_base_url setting points at this machine; here at the port the stand-in got.
        useStandIn()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        activity.setContentView(FragmentContainerView(activity).apply { id = R.id.nav_host_fragment_dashboard })
        ViewModelProvider(activity).get(DashboardViewModel::class.java)
            .updateCarListing(DashboardViewModel.UpdateCarListing(false, "Select City"))
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.nav_host_fragment_dashboard, host).setPrimaryNavigationFragment(host).commitNow()
    }

    @After
    fun tearDown() = stopKoin()

    private fun openListing(): CarSearchListingFragment {
        val graph = host.navController.navInflater.inflate(R.xml.dashboard_navigation)
        graph.startDestination = R.id.carSearchListingFragment
        host.navController.setGraph(graph, bundleOf("buyFragment" to "buyFragment", "listingType" to "CarListScreen"))
        return current()
    }

    private inline fun <reified T> current(): T {
        idle()
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }

    private fun CarSearchListingFragment.list() = requireView().findViewById<RecyclerView>(R.id.rvCarDetail)

    private fun CarSearchListingFragment.cars(): List<CarDetailList> =
        (list().adapter as CarSearchListAdapter).carList.filterNotNull().filter { it._source != null }

    private fun CarSearchListingFragment.header() = (list().adapter as CarSearchListAdapter).carList[0]!!.totalCount

    @Test
    fun listingShowsTheSearchAndLoadsPagesOnScrollUntilTheLast() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        assertEquals("40 Used Cars for sale!", listing.header())

        for (loaded in listOf(20, 30, 40)) {
            listing.list().scrollBy(0, 1_000_000)
            waitFor("$loaded cars") { listing.cars().size == loaded }
        }
        assertEquals(40, listing.cars().map { it._id }.toSet().size)
        // The page after the last one comes back empty: no more pages are asked for after it.
        listing.list().scrollBy(0, -10)
        listing.list().scrollBy(0, 1_000_000)
        waitFor("end of the list") { listing.pageCount == 4 && !ApplicationConstant.CarListingModule.INSTANCE.getSHOW_BOTTOM_PROGRESS() }
        listing.list().scrollBy(0, -10)
        listing.list().scrollBy(0, 1_000_000)
        idle()
        assertEquals(40, listing.cars().size)
        assertEquals(4, listing.pageCount)
    }

    @Test
    fun sortSheetReordersTheListing() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }

        listing.requireView().findViewById<View>(R.id.fab_sort).performClick()
        idle()
        val sheet = listing.childFragmentManager.findFragmentByTag("dialog") as BottomSheetCarListSorting
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.rvSorting)
        row(options, 1).performClick() // Price Low to High

        waitFor("cheapest first") {
            val prices = listing.cars().map { it._source!!.price.toLong() }
            prices.size == 10 && prices == prices.sorted()
        }
        val cheapest = listing.cars().first()._source!!.price.toLong()
        assertEquals(125000L, cheapest)
    }

    /** A row of a list laid out tall enough to hold every row. */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun filterApplyNarrowsTheListingAndResetClearsIt() {
        var listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }

        listing.requireView().findViewById<View>(R.id.fab_filter).performClick()
        var filter = current<ApplyCarFilterFragment>()
        val types = filter.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter)
        row(types, 7).performClick() // Fuel type
        idle()
        val fuels = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
        assertEquals(View.VISIBLE, fuels.visibility)
        fuelRow(fuels, "Diesel").performClick()
        filter.requireView().findViewById<View>(R.id.btnApplyFilter).performClick()

        listing = current()
        waitFor("diesel cars") { listing.cars().isNotEmpty() }
        assertEquals("6 Used Cars for sale!", listing.header())
        assertTrue(listing.cars().all { it._source!!.fuelType == "Diesel" })

        listing.requireView().findViewById<View>(R.id.fab_filter).performClick()
        filter = current()
        val ticked = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
        assertTrue(fuelRow(ticked, "Diesel").findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked)
        filter.requireView().findViewById<View>(R.id.btnResetFilter).performClick()
        idle()
        val cleared = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
        assertFalse(fuelRow(cleared, "Diesel").findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked)
        filter.requireView().findViewById<View>(R.id.btnApplyFilter).performClick()

        listing = current()
        waitFor("all cars again") { listing.cars().size == 10 }
        assertEquals("40 Used Cars for sale!", listing.header())
    }

    private fun fuelRow(list: RecyclerView, name: String): View =
        (0 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.tvName).text.startsWith(name) }


    @Test
    fun compareNeedsTwoDifferentCars() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        val cars = (listing.list().adapter as CarSearchListAdapter).carList
        val picks = listing.bottomHomeScreenViewModel.wishListCarIds

        listing.onCarDetailsReceived("", 1, cars, cars[1]!!._id, true, "A")
        listing.onCarDetailsReceived("", 1, cars, cars[1]!!._id, true, "A")
        assertEquals(listOf(cars[1]!!._id), picks)

        listing.onCarDetailsReceived("", 2, cars, cars[2]!!._id, true, "A")
        idle()
        assertTrue(picks.isEmpty())
    }
}
