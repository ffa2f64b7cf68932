/*
 * Robolectric tests for the car listing and its filter, sort, compare, wishlist, share, EMI and
 * lead actions, with StubServer answering the app's requests. Most tests run the dashboard
 * navigation graph in a NavHostFragment placed in a plain AppCompatActivity. The city tests use
 * the real dashboard activity instead. openListing sets the graph with the listing as its start
 * destination. current() drains the main looper and returns whatever fragment is on screen, and
 * row() lays a RecyclerView out tall enough to reach a row's views. Because server replies arrive
 * off the main thread, results are awaited with waitFor rather than read straight after a tap.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.latestDialogTexts
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.tap
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.checkbox.MaterialCheckBox
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.fragment.BookTestDriveFormFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.CityListingFragment
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import app.carlist.adapter.CityListAdapter
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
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
import consumer_app.mtvagl.com.marutivalue.view.activity.waitFor
import consumer_app.mtvagl.com.marutivalue.view.activity.alertText

/**
 * The car listing and its filter screen against the backend stand-in, hosted the way the dashboard
 * hosts them: a NavHostFragment (nav_host_fragment_dashboard) on the dashboard graph. The test does
 * the dashboard's part of posting the current city (none chosen).
 */
@RunWith(RobolectricTestRunner::class)
class CarSearchListingFragmentTest {
    /**
     * Runs once for the class: the key store is installed and the shared StubServer is started
     * before any activity exists.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun setUpClass() {
            TestKeyStore.install()
            StubServer.shared()
        }
    }

    /**
     * This starts as the NavHostFragment added in openDashboard. dashboardListing replaces it with
     * the real dashboard's host, so current() and the navController checks follow that activity.
     */
    private lateinit var host: NavHostFragment

    @Before
    fun openDashboard() {
        // The api_base_url setting points at this machine; here at the port the stand-in got.
        useStandIn()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() so the Material and AppCompat views inflated later are
        // built with R.style.AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // The container uses the dashboard's nav host id, the id the listing and its destinations
        // are placed under.
        activity.setContentView(FragmentContainerView(activity).apply { id = R.id.nav_host_fragment_dashboard })
        // This is the activity-scoped DashboardViewModel, the instance a fragment gets from this
        // activity. It is given "Select City" with false, the same city data the dashboard posts
        // when no city has been chosen.
        ViewModelProvider(activity).get(DashboardViewModel::class.java)
            .updateCarListing(DashboardViewModel.UpdateCarListing(false, "Select City"))
        host = NavHostFragment()
        // commitNow adds the host at once, so openListing can use its navController right away; it
        // is also made the primary navigation fragment, which current() reads.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.nav_host_fragment_dashboard, host).setPrimaryNavigationFragment(host).commitNow()
    }

    @After
    fun tearDown() = stopKoin()

    private fun openListing(): CarSearchListingFragment {
        // The graph is inflated and its start destination is switched, so setGraph opens the
        // listing directly with the arguments passed as the start destination's arguments.
        val graph = host.navController.navInflater.inflate(R.xml.dashboard_navigation)
        graph.startDestination = R.id.carSearchListingFragment
        host.navController.setGraph(graph, bundleOf("buyFragment" to "buyFragment", "listingType" to "CarListScreen"))
        return current()
    }

    /**
     * The cast is not checked against T at run time, so if another screen is on top the failure
     * surfaces only where the result is used as that type.
     */
    private inline fun <reified T> current(): T {
        idle()
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /**
     * This only runs the tasks already queued on the main looper; network replies still need
     * waitFor to poll.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun CarSearchListingFragment.list() = requireView().findViewById<RecyclerView>(R.id.rvCarDetail)

    /**
     * Leaves out nulls and entries without _source, such as the header entry at index 0, so the
     * count is of car rows only.
     */
    private fun CarSearchListingFragment.cars(): List<CarDetailList> =
        (list().adapter as CarSearchListAdapter).carList.filterNotNull().filter { it._source != null }

    private fun CarSearchListingFragment.header() = (list().adapter as CarSearchListAdapter).carList[0]!!.totalCount

    @Test
    fun listingShowsTheSearchAndLoadsPagesOnScrollUntilTheLast() {
        val listing = openListing()
        // A page holds 10 cars, while the header reports all 40.
        waitFor("first page") { listing.cars().size == 10 }
        assertEquals("40 Used Cars for sale!", listing.header())

        // A huge scroll reaches the bottom and asks for the next page, so the count grows by 10 to
        // 20, 30 and then 40.
        for (loaded in listOf(20, 30, 40)) {
            listing.list().scrollBy(0, 1_000_000)
            waitFor("$loaded cars") { listing.cars().size == loaded }
        }
        // The 40 ids are all distinct, so no page was loaded twice.
        assertEquals(40, listing.cars().map { it._id }.toSet().size)
        // The page after the last one comes back empty: no more pages are asked for after it.
        listing.list().scrollBy(0, -10)
        listing.list().scrollBy(0, 1_000_000)
        // The request after page 4 leaves pageCount at 4 and hides the bottom progress once it is
        // answered.
        waitFor("end of the list") { listing.pageCount == 4 && !ApplicationConstant.CarListingModule.INSTANCE.getSHOW_BOTTOM_PROGRESS() }
        listing.list().scrollBy(0, -10)
        // One more scroll to the end must load nothing: the list stays at 40 cars and 4 pages.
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
        // The sort sheet is shown in the listing's childFragmentManager under the tag "dialog".
        val sheet = listing.childFragmentManager.findFragmentByTag("dialog") as BottomSheetCarListSorting
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.rvSorting)
        row(options, 1).performClick() // Price Low to High

        // All 10 prices on the first page must come back in ascending order.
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
        // Positions that were not laid out have no view holder, so a list longer than 4000 px
        // would make this !! throw.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun filterApplyNarrowsTheListingAndResetClearsIt() {
        var listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }

        listing.requireView().findViewById<View>(R.id.fab_filter).performClick()
        // The filter screen is a navigation destination of its own, so current() returns it.
        var filter = current<ApplyCarFilterFragment>()
        val types = filter.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter)
        row(types, 7).performClick() // Fuel type
        idle()
        val fuels = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
        // Choosing the fuel-type row must bring its fuel list into view.
        assertEquals(View.VISIBLE, fuels.visibility)
        fuelRow(fuels, "Diesel").performClick()
        filter.requireView().findViewById<View>(R.id.btnApplyFilter).performClick()

        // The listing is read again after Apply, because the one on screen may be a new instance.
        listing = current()
        waitFor("diesel cars") { listing.cars().isNotEmpty() }
        // The server holds 6 diesel cars, and every car shown must be one of them.
        assertEquals("6 Used Cars for sale!", listing.header())
        assertTrue(listing.cars().all { it._source!!.fuelType == "Diesel" })

        listing.requireView().findViewById<View>(R.id.fab_filter).performClick()
        filter = current()
        val ticked = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
        // Opening the filter again shows Diesel still ticked, so the choice is kept between
        // visits.
        assertTrue(fuelRow(ticked, "Diesel").findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked)
        filter.requireView().findViewById<View>(R.id.btnResetFilter).performClick()
        idle()
        val cleared = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
        assertFalse(fuelRow(cleared, "Diesel").findViewById<android.widget.CheckBox>(R.id.checkBox).isChecked)
        filter.requireView().findViewById<View>(R.id.btnApplyFilter).performClick()

        listing = current()
        // After Reset and Apply, the full set of 40 cars is back.
        waitFor("all cars again") { listing.cars().size == 10 }
        assertEquals("40 Used Cars for sale!", listing.header())
    }

    private fun fuelRow(list: RecyclerView, name: String): View =
        (0 until list.adapter!!.itemCount).map { row(list, it) }.first { it.findViewById<TextView>(R.id.tvName).text.startsWith(name) }


    @Test
    fun compareNeedsTwoDifferentCars() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        // This is the raw list, header entry included, which is what onCarDetailsReceived is
        // given.
        val cars = (listing.list().adapter as CarSearchListAdapter).carList
        val picks = listing.bottomHomeScreenViewModel.wishListCarIds

        // Picking the same car twice keeps its id only once.
        listing.onCarDetailsReceived("", 1, cars, cars[1]!!._id, true, "A")
        listing.onCarDetailsReceived("", 1, cars, cars[1]!!._id, true, "A")
        assertEquals(listOf(cars[1]!!._id), picks)

        // A second, different car then empties the picks; idle() lets what that pick posts to the
        // main looper run first.
        listing.onCarDetailsReceived("", 2, cars, cars[2]!!._id, true, "A")
        idle()
        assertTrue(picks.isEmpty())
    }

    /** The row of [car], laid out (scrolled to) so its views can be tapped. */
    private fun CarSearchListingFragment.rowOf(car: CarDetailList): View {
        val position = (list().adapter as CarSearchListAdapter).carList.indexOf(car)
        list().scrollToPosition(position)
        return row(list(), position)
    }

    /**
     * Picks the first car on the loaded page in the given stage, and throws if there is none.
     */
    private fun CarSearchListingFragment.car(stage: String) = cars().first { it._source!!.current_stage == stage }


    /**
     * Saves login details through the ApplicationPreference from Koin; the mobile 9876543210 is
     * the one the contact-dealer test expects to be prefilled.
     */
    private fun logIn() = GlobalContext.get().get<ApplicationPreference>().saveLoginDetails(LoginData("asha verma", "Asha",
        "B-14 Malviya Nagar", "New Delhi", "Delhi", "110017", "M", "9876543210", "asha.verma@example.com", "U1", ""))

    @Test
    fun wishlistHeartNeedsALoginThenAddsTheCarOnTheServerAndLocally() {
        var listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        listing.rowOf(listing.car("A")).findViewById<View>(R.id.tvWishList).performClick()
        // Before logging in, the heart only shows the please_login alert.
        assertEquals(listing.getString(R.string.please_login), alertText())

        logIn()
        // The listing is opened afresh after logging in, so it starts with the saved login.
        listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        listing.rowOf(listing.car("O")).findViewById<View>(R.id.tvWishList).performClick()
        // A car in stage "O" is refused with "Car already booked".
        assertEquals("Car already booked", alertText())
        // The car chosen is one not already on the wishlist, so the first tap adds it.
        val car = listing.cars().first { it._source!!.current_stage == "A" && !it.wishlist }
        val heart = listing.rowOf(car).findViewById<View>(R.id.tvWishList)
        // the row's heart first reads the local table (the bind's lookup), as it has long done by a user's tap
        repeat(15) { Thread.sleep(20); idle() }
        heart.performClick()
        waitFor("added") { alertText() == "Item Added to Wishlist" }
        val dao = TVDatabase.getDatabase(listing.requireContext()).getWishListDao()
        // isInWishList is a suspend call, so it runs in runBlocking; it returns 1 once the row is
        // stored.
        waitFor("stored") { runBlocking { dao.isInWishList(car._id!!) } == 1 }
        // a second tap takes it off again
        heart.performClick()
        waitFor("removed") { alertText() == "Item Removed from Wishlist" }
        waitFor("deleted") { runBlocking { dao.isInWishList(car._id!!) } != 1 }
    }

    @Test
    fun compareAsksForASecondCarThenConfirmsAndOpensTheCompareScreen() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        val (first, second) = listing.cars().take(2)
        // A tap on a row's compare checkbox.
        fun tick(car: CarDetailList) = listing.rowOf(car).findViewById<MaterialCheckBox>(R.id.cbCompare).performClick()

        tick(first)
        // One tick alone only asks for a second car.
        assertEquals("Select one more car to compare", alertText())
        tick(second)
        var dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val names = dialog.findViewById<TextView>(R.id.tvCompareCarName).text
        // The confirmation shows both cars' names joined by " and ".
        assertTrue(names.contains(" and "))
        // the app joins name and variant: each variant once ("Velo Metro Zx", not "Velo Metro Zx Zx")
        assertFalse(names.toString(), Regex("""\b(\w+) \1\b""", RegexOption.IGNORE_CASE).containsMatchIn(names))
        // Cancelling must close the dialog and untick both cars, in their _compared flags and on
        // screen.
        dialog.findViewById<Button>(R.id.btnNo).performClick() // No: both cars unticked
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(first._compared || second._compared)
        assertFalse(listing.rowOf(first).findViewById<MaterialCheckBox>(R.id.cbCompare).isChecked)

        tick(first)
        tick(second)
        dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Yes opens the compare screen with both ids, the first car's stage and the listing type
        // as arguments.
        dialog.findViewById<Button>(R.id.btnYes).performClick()
        idle()
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.compareCarFragment, entry.destination.id)
        assertEquals(first._id, entry.arguments!!.getString("firstCar"))
        assertEquals(second._id, entry.arguments!!.getString("secondCar"))
        assertEquals(first._source!!.current_stage, entry.arguments!!.getString("bookedCarStatusFirst"))
        assertEquals("CarListScreen", entry.arguments!!.getString("listingType"))
    }

    @Test
    fun shareSendsTheCarsLinkAndDetails() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        val car = listing.car("A")
        listing.rowOf(car).findViewById<View>(R.id.shareImage).performClick()
        // The share tap starts a chooser, and the shared text sits in the Intent carried in its
        // EXTRA_INTENT.
        val chooser = shadowOf(listing.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text begins with the car's page link, whose path ends with the car id followed by a
        // space.
        assertTrue(text, text.startsWith("https://www.usedcars.example//buy-car/") && text.contains("/${car._id} "))
        assertTrue(text, text.contains("Manufacturing Year : ${car._source!!.mfYear}"))
    }

    @Test
    fun emiOpensTheCalculatorWithTheCarsPrice() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        val car = listing.car("A")
        listing.rowOf(car).findViewById<View>(R.id.emiView).performClick()
        idle()
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.navEMICalculatorFragment, entry.destination.id)
        // The calculator receives the car's price as an Int under "dsPrice".
        assertEquals(car._source!!.price.toInt(), entry.arguments!!.getInt("dsPrice"))
    }

    /** Job: book a test drive from a row; the booking reaches the server with what was entered. */
    @Test
    fun bookTestDriveFromARowReachesTheServerAfterTheOtp() {
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        // A booked car is refused before any form opens.
        listing.rowOf(listing.car("O")).findViewById<View>(R.id.bookTestDriveButton).performClick()
        assertEquals("Car already booked", alertText())

        val car = listing.car("A")
        listing.rowOf(car).findViewById<View>(R.id.bookTestDriveButton).performClick()
        // The booking form is a navigation destination, so current() returns it.
        val form = current<BookTestDriveFormFragment>()
        assertEquals(form.getString(R.string.book_test_drive_text), form.requireView().findViewById<TextView>(R.id.tvDetail).text.toString())
        val mobile = "9811100011"
        form.fill("Ravi Kumar", mobile, "ravi@example.com")
        tap(form.requireView().findViewById(R.id.btnSubmit))
        // The OTP sheet is added to the form's childFragmentManager, and the test waits for it
        // before filling it in.
        waitFor("otp sheet") { form.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) != null }
        val sheet = (form.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) as OTPDialogFragment).requireView()
        sheet.findViewById<AppCompatEditText>(R.id.etOTP).setText(StubServer.lastOtp(mobile))
        tap(sheet.findViewById(R.id.btnSubmit))
        waitFor("booked") { latestDialogTexts().any { it.startsWith("Your test drive request is booked") } }
        // The last lead on the server carries the car's id and the values typed into the form.
        val lead = StubServer.leads().last()
        assertEquals(listOf("testdrive", car._id, "Ravi Kumar", mobile, "ravi@example.com"),
            listOf(lead["kind"], lead["carId"], lead["Name"], lead["Mobile"], lead["Email"]))
    }

    /** Job: contact the dealer of a booked car; a logged-in user's own mobile needs no OTP. */
    @Test
    fun contactDealerFromARowReachesTheServer() {
        // Logging in first makes the form prefill the saved name and mobile.
        logIn()
        val listing = openListing()
        waitFor("first page") { listing.cars().size == 10 }
        val car = listing.car("O")
        listing.rowOf(car).findViewById<View>(R.id.contactDealerButton).performClick()
        val form = current<BookTestDriveFormFragment>()
        assertEquals(form.getString(R.string.contactDealerText), form.requireView().findViewById<TextView>(R.id.tvDetail).text.toString())
        assertEquals("9876543210", form.requireView().findViewById<AppCompatEditText>(R.id.etMobile).text.toString())
        // Only the checkbox is ticked; every other field keeps its prefilled value.
        form.requireView().findViewById<AppCompatCheckBox>(R.id.cbCondition).isChecked = true
        tap(form.requireView().findViewById(R.id.btnSubmit))
        waitFor("sent") { latestDialogTexts().any { it.startsWith("Thank you.") } }
        // The logged-in user's own mobile is submitted without an OTP sheet.
        assertEquals(null, form.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG))
        val lead = StubServer.leads().last()
        assertEquals(listOf("contactdealer", car._id, "asha verma", "9876543210"),
            listOf(lead["kind"], lead["carId"], lead["Name"], lead["Mobile"]))
    }

    /**
     * Types the name, mobile and email, then ticks cbCondition, which the lead tests set before
     * every submit.
     */
    private fun BookTestDriveFormFragment.fill(name: String, mobile: String, email: String) {
        requireView().findViewById<AppCompatEditText>(R.id.etName).setText(name)
        requireView().findViewById<AppCompatEditText>(R.id.etMobile).setText(mobile)
        requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).setText(email)
        requireView().findViewById<AppCompatCheckBox>(R.id.cbCondition).isChecked = true
    }

    /** The real dashboard, its toolbar's city, on the listing the Buy menu opens. */
    private fun dashboardListing(): Pair<CarDashboardHomeActivity, CarSearchListingFragment> {
        // Uses the real dashboard, whose toolbar holds tvLocation, and points host at its own
        // NavHostFragment.
        val dashboard = Robolectric.buildActivity(CarDashboardHomeActivity::class.java).setup().get()
        host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_dashboard) as NavHostFragment
        // The listing is opened the way the Buy menu does, with the same two arguments openListing
        // uses.
        host.navController.navigate(R.id.carSearchListingFragment, bundleOf("buyFragment" to "buyFragment", "listingType" to "CarListScreen"))
        val listing = current<CarSearchListingFragment>()
        waitFor("first page") { listing.cars().size == 10 }
        return dashboard to listing
    }

    /** Taps the toolbar's city, then [name] on the city list. */
    private fun pickCity(dashboard: CarDashboardHomeActivity, name: String) {
        dashboard.findViewById<View>(R.id.tvLocation).performClick()
        // The city list is a navigation destination, and its rows arrive from the server, so the
        // test waits for them.
        val cities = current<CityListingFragment>().requireView().findViewById<RecyclerView>(R.id.rvCityList)
        waitFor("cities") { (cities.adapter?.itemCount ?: 0) > 0 }
        // If name is missing, indexOfFirst gives -1 and row() throws on the null view holder.
        row(cities, (cities.adapter as CityListAdapter).cities.indexOfFirst { it.name == name }).performClick()
        idle()
    }

    @Test
    fun aCityPickedFromTheListingReloadsItForThatCity() {
        val (dashboard, _) = dashboardListing()
        pickCity(dashboard, "Pune")
        val listing = current<CarSearchListingFragment>()
        // The server has 4 cars in Pune, and each must carry Pune as its dealerCity.
        waitFor("cars of Pune") { listing.cars().size == 4 }
        assertTrue(listing.cars().all { it._source!!.dealerCity == "Pune" })
        // The header names the city, as " in Pune ".
        assertTrue(listing.header(), listing.header()!!.contains(" in Pune ", ignoreCase = true))
    }

    @Test
    fun aCityChangeWhileTheFilterScreenIsOpenRefetchesItsFilters() {
        val (dashboard, listing) = dashboardListing()
        listing.requireView().findViewById<View>(R.id.fab_filter).performClick()
        // Waits for the filter screen to be on screen before the city changes underneath it.
        current<ApplyCarFilterFragment>()
        pickCity(dashboard, "Pune")
        val filter = current<ApplyCarFilterFragment>()
        /** The cars the fuel panel counts. */
        fun fuelTotal(): Int {
            // The fuel-type row is tapped again on every call, so the fuel list shown is the
            // current one.
            row(filter.requireView().findViewById(R.id.rvFilterTypeAdapter), 7).performClick() // Fuel type
            idle()
            val fuels = filter.requireView().findViewById<RecyclerView>(R.id.rvFuelType)
            return (0 until fuels.adapter!!.itemCount).sumOf {
                // Adds up the bracketed counts in the fuel labels, for example a label ending
                // "(4)" counts 4.
                Regex("""\((\d+)\)""").find(row(fuels, it).findViewById<TextView>(R.id.tvName).text)!!.groupValues[1].toInt()
            }
        }
        // Polls until those counts total Pune's 4 cars, which shows the filters were fetched again
        // for the new city.
        waitFor("the filters of Pune's 4 cars") { fuelTotal() == 4 }
    }
}
