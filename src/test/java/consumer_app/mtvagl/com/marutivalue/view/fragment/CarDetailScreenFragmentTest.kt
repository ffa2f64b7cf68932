/*
 * openListing puts carSearchListingFragment on a SideTestHost and sets "Select City" on the
 * activity's DashboardViewModel. openCar waits for more than ten rows and clicks the root card of
 * the first car a predicate accepts. It then waits until the detail fragment holds that car and
 * its similar-cars list has items. Tests read the texts shown, the activities started through
 * Robolectric's shadow, the navigation back stack, the local wishlist table and the server profile
 * fetched through CarApi. Destinations passed to openListing get a blank Fragment class, so
 * navigating to them records arguments without running their screens.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import api.CarApi
import com.google.android.material.tabs.TabLayout
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.FullScreenImageActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.waitFor
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideTestHost
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.latestDialogTexts
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The car detail screen against the backend stand-in, opened the way a user opens it: a listing row. */
@RunWith(RobolectricTestRunner::class)
class CarDetailScreenFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun server() { TestKeyStore.install(); StubServer.shared() }
    }

    @After
    fun tearDown() = stopKoin()

    private lateinit var host: SideTestHost
    /**
     * Casts whatever fragment the host shows, so it is only valid once openCar has reached the
     * detail screen.
     */
    private val detail get() = host.fragment as CarDetailScreenFragment
    /**
     * Re-read on every access, so it follows the host's current fragment after navigation.
     */
    private val view get() = host.fragment.requireView()
    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
    /**
     * Saves login data on the object useStandIn() returns; tests call it wherever a logged-in user
     * is needed.
     */
    private fun login() = useStandIn().saveLoginDetails(LoginData("asha verma", "Asha", "B-14 Malviya Nagar", "New Delhi", "Delhi",
        "110017", "M", "9876543210", "asha.verma@example.com", "U1", ""))

    /** The listing (no city chosen on the dashboard); [other] screens open as blank fragments. */
    private fun openListing(vararg other: Int) {
        useStandIn()
        host = SideTestHost(R.id.carSearchListingFragment, bundleOf("buyFragment" to "buyFragment", "listingType" to "CarListScreen"))
        // Swapping the class name before any navigation makes the host create a plain Fragment at
        // that destination.
        for (id in other) (host.navController.graph.findNode(id) as FragmentNavigator.Destination).className = Fragment::class.java.name
        // Scoped to host.activity, so the listing fragment sees this same DashboardViewModel
        // instance.
        ViewModelProvider(host.activity).get(DashboardViewModel::class.java)
            .updateCarListing(DashboardViewModel.UpdateCarListing(false, "Select City"))
    }

    /** Taps the listing row of the first car that [pick] accepts and waits for its detail screen. */
    private fun openCar(pick: (CarDetailList) -> Boolean = { true }): CarDetailList {
        val list = view.findViewById<RecyclerView>(R.id.rvCarDetail)
        // Waits until the adapter holds more than ten items; the pick then runs over the adapter's
        // carList.
        host.waitFor { (list.adapter?.itemCount ?: 0) > 10 }
        val cars = (list.adapter as CarSearchListAdapter).carList
        // Skips rows whose _source is null. If nothing matches, indexOfFirst gives -1, no holder
        // is found and the non-null assertion throws.
        val row = cars.indexOfFirst { it?._source != null && pick(it) }
        // laidOut gives the list a 1000 by 4000 size first, so the chosen row has a bound view
        // holder to click.
        laidOut(list).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.rootCard).performClick()
        // Matching on _id makes sure the detail screen shows the tapped car and not an earlier
        // one.
        host.waitFor { (host.fragment as? CarDetailScreenFragment)?.carDetailResponse?.data?._id == cars[row]!!._id }
        // Also waiting for similar cars lets the detail screen's later loads settle before the
        // tests inspect it.
        host.waitFor { (view.findViewById<RecyclerView>(R.id.rvSimilarCars).adapter?.itemCount ?: 0) > 0 }
        return cars[row]!!
    }

    /**
     * EXACTLY specs force the size, then layout places the view at 1000 by 4000 pixels, giving
     * lists room to bind several rows.
     */
    private fun <T : View> laidOut(v: T): T = v.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 4000)
    }

    /**
     * Idling after the pop brings the previous fragment back before the next view lookup.
     */
    private fun back() { host.navController.popBackStack(); host.idle() }

    @Test
    fun aListingRowOpensTheCarWithItsFactsAndItsPhotosOpenFullScreen() {
        openListing()
        // The location is set before the car opens, so the distance line has a point to measure
        // from.
        useStandIn().apply { latitude = 28.6139f; longitude = 77.2090f }
        openCar { it._source!!.trvCertified }
        assertEquals(listOf("Orbit VX", "2023 | Diesel | 25,500 Km", "₹ 5,95,000", "Capital Motors , New Delhi", "10.22 km", "1 Year Warranty | 3 Free Service"),
            listOf(R.id.tvCarName, R.id.tvNumberOfKm, R.id.tvRupees, R.id.tvDealerName, R.id.tvTotalKm, R.id.tvWarantyDetail).map { text(it) })
        // The preferences start empty in this test, so the opened car is the only recently viewed
        // entry.
        assertEquals(listOf("C1011"), detail.sp.recentlyViewedCarList.keys.toList())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivTrueValueCertified).visibility)
        val pager = laidOut(view.findViewById<ViewPager>(R.id.ivCarImage))
        host.idle()
        assertEquals(detail.carDetailResponse!!.data._source.images.size, pager.adapter!!.count)
        // Clicking the first page's image should start the full-screen viewer at position 0 with
        // the car's whole image list.
        pager.getChildAt(0).findViewById<View>(R.id.ivCarType).performClick()
        val started = shadowOf(host.activity).nextStartedActivity
        assertEquals(FullScreenImageActivity::class.java.name, started.component!!.className)
        assertEquals(detail.carDetailResponse!!.data._source.images, started.getStringArrayListExtra("imageType"))
        assertEquals(0, started.getIntExtra("position", -1))
    }

    @Test
    fun aHomeCarouselCarOpensItsDetailInTheDashboard() {
        useStandIn()
        val activity = Robolectric.buildActivity(CarDashboardHomeActivity::class.java).setup().get()
        lateinit var list: RecyclerView
        // Polls until the dashboard's recently added carousel exists and has at least one item.
        waitFor("recently added") { activity.findViewById<RecyclerView>(R.id.rvRecentlyAdded)?.also { list = it }?.adapter?.itemCount ?: 0 > 0 }
        laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail fragment lives in the nav host's child fragment manager as its primary
        // navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_dashboard)!!.childFragmentManager
        waitFor("detail") { (host.primaryNavigationFragment as? CarDetailScreenFragment)?.carDetailResponse != null }
        val car = (host.primaryNavigationFragment as CarDetailScreenFragment).carDetailResponse!!.data._source
        // The activity's title shows model and variant joined by a single space.
        assertEquals("${car.model} ${car.variant}", activity.findViewById<TextView>(R.id.tvCarName).text.toString())
    }

    @Test
    fun aViewedCarGoesLastAndOnlyTheTenLatestAreKept() {
        useStandIn()
        val api = GlobalContext.get().get<CarApi>()
        val viewed = LinkedHashMap<String, CarDetail>()
        // Fetches C1001 to C1010 from the API (i = 1 formats as "C1001"), so ten cars are stored
        // in insertion order.
        for (i in 1..10) "C10%02d".format(i).let { viewed[it] = api.getCarDetailPage(CarDetailScreenInput(it)).blockingFirst().data }
        openListing()
        GlobalContext.get().get<ApplicationPreference>().saveRecentlyViewedCarList(viewed)
        // Picks a car outside the stored ten, so opening it has to push one out.
        val car = openCar { it._id !in viewed.keys }
        // Eleven candidates for ten places: the oldest, C1001, is dropped and the new car goes
        // last, leaving C1002 to C1010 and then the car.
        assertEquals((2..10).map { "C10%02d".format(it) } + car._id, detail.sp.recentlyViewedCarList.keys.toList())
        // Selecting the already stored C1005 again, as another entry point would.
        detail.carDetailViewModel.setSelectedCarDetail(api.getCarDetailPage(CarDetailScreenInput("C1005")).blockingFirst(), "CarListScreen")
        host.idle()
        // C1005 moves to the end instead of appearing twice: C1002 to C1010 without C1005, then
        // the opened car, then C1005, still ten keys.
        assertEquals((2..10).filter { it != 5 }.map { "C10%02d".format(it) } + car._id + "C1005", detail.sp.recentlyViewedCarList.keys.toList())
    }

    @Test
    fun emiCardStartsAtItsDefaultsAndKeepsItsLimits() {
        openListing()
        val car = openCar()
        // 80 % of the 5,20,000 price at 14 % over 60 months
        assertEquals(520000, car._source!!.price.toInt())
        // With P = 4,16,000, r = 14/1200 and n = 60, P·r·(1+r)^n/((1+r)^n−1) comes to about
        // 9,679.6, shown here as 9,680.
        assertEquals(listOf("₹ 4,16,000", "₹ 5,20,000", "14.0 %", "60 Month(s)", "₹ 9,680"),
            listOf(R.id.tvDownPaymentSeekbar, R.id.tvMaxLoanPrice, R.id.tvIntrestSeekbar, R.id.tvDurationSeekbar, R.id.tvTotalPrice).map { text(it) })
        // The loan bar's maximum is the full price, 5,20,000.
        assertEquals(520000, view.findViewById<SeekBar>(R.id.loanPriceSeekbar).max)
        // Setting progress in code still fires the bar's change listener, so the label updates
        // without a touch.
        view.findViewById<SeekBar>(R.id.interestAmount).progress = 3
        assertEquals("1.0 %", text(R.id.tvIntrestSeekbar))
        view.findViewById<SeekBar>(R.id.sbLoanMonth).progress = 0
        assertEquals("6 Month(s)", text(R.id.tvDurationSeekbar))
        // With r = 12/1200 = 0.01 and n = 12, 400000·0.01·1.01^12/(1.01^12−1) comes to about
        // 35,539.5, shown here as 35,540.
        detail.updateEmi(400000, 12f, 12, 0)
        assertEquals("₹ 35,540", text(R.id.tvTotalPrice))
        // Limits the screen to 600 px tall so there is room below to scroll to the EMI card.
        val scroll = (view as NestedScrollView).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 600)
        }
        view.findViewById<View>(R.id.tvCheckEmi).performClick()
        // Any scroll past the top shows that the check-EMI link moved the view.
        assertTrue(scroll.scrollY > 0)
    }

    @Test
    fun theHeartAsksAGuestToLogInAndAddsTheCarOnTheServerAndInTheLocalTable() {
        openListing()
        val car = openCar { !it.wishlist }
        // A guest tap only brings up the please-login dialog.
        view.findViewById<View>(R.id.ivWishList).performClick()
        assertTrue(latestDialogTexts().contains(host.activity.getString(R.string.please_login)))
        login()
        // The same heart tapped again, now with a saved login.
        view.findViewById<View>(R.id.ivWishList).performClick()
        host.waitFor { latestDialogTexts().contains("Item Added to Wishlist") }
        val dao = TVDatabase.getDatabase(host.activity).getWishListDao()
        // Polls the local table through its DAO; a result of 1 means the car's row exists.
        host.waitFor { runBlocking { dao.isInWishList(car._id!!) } == 1 }
        // The profile returned for the logged-in mobile must list the car in its wishlist.
        val profile = GlobalContext.get().get<CarApi>().editProfile(EditProfileRequest("9876543210", "")).blockingFirst()
        assertTrue(profile.data.wishlist.any { it._id == car._id })
    }

    @Test
    fun compareTakesTwoDifferentCarsToTheCompareScreen() {
        // The compare screen is blanked, so its arguments can be read without running it.
        openListing(R.id.compareCarFragment)
        val first = openCar()
        // With one car ticked, the dialog asks for a second.
        view.findViewById<View>(R.id.cbCompare).performClick()
        assertTrue(latestDialogTexts().contains("Select one more car to compare"))
        // The same car once more, handed over unticked as the home carousels hand it over
        val again = GlobalContext.get().get<CarApi>().getCarDetailPage(CarDetailScreenInput(first._id!!)).blockingFirst()
        detail.carDetailViewModel.setSelectedCarDetail(again, "recentlyViewedCar")
        host.idle()
        view.findViewById<View>(R.id.cbCompare).performClick()
        assertTrue(latestDialogTexts().contains("Could not compare same car"))
        // The rejected duplicate leaves only the first car's id in wishListCarIds.
        assertEquals(listOf(first._id), detail.carDetailViewModel.wishListCarIds)
        back()
        // Back on the listing, a second, different car is opened while the first remains in
        // wishListCarIds.
        val second = openCar { it._id != first._id }
        view.findViewById<View>(R.id.cbCompare).performClick()
        assertEquals("Are you sure you want to compare \n Dash Zx and Metro Zx",
            latestDialogTexts().first { it.startsWith("Are you sure") })
        // The yes button lives in the dialog, which is outside the fragment's view.
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes))
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.compareCarFragment, entry.destination.id)
        // The two cars arrive as firstCar and secondCar, in the order they were ticked.
        assertEquals(first._id, entry.arguments!!.getString("firstCar"))
        assertEquals(second._id, entry.arguments!!.getString("secondCar"))
    }

    @Test
    fun shareCallAndNavigateHandTheCarAndTheDealerToOtherApps() {
        openListing()
        openCar()
        view.findViewById<View>(R.id.ivShare).performClick()
        // The share tap starts a chooser, and the text intent travels inside its EXTRA_INTENT.
        val share = shadowOf(host.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.carshop.example//buy-car/dash-zx-2024/C1012 \nCar Name : Dash \nkm Run : 15,000 \nManufacturing Year : 2024 \nPrice : 5,20,000",
            share.getStringExtra(Intent.EXTRA_TEXT))
        view.findViewById<View>(R.id.btnCall).performClick()
        val dial = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Uri.decode reverses the encoding in the dial URI before the number is compared.
        assertEquals("tel:+91 11 4000 0102", Uri.decode(dial.dataString))
        // Robolectric's package manager resolves nothing by default, so a resolve info is
        // registered for the exact maps intent the tap should build.
        val maps = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${detail.dealerLatitude},${detail.dealerLongitude}&mode=d")).setPackage("com.google.android.apps.maps")
        shadowOf(host.activity.packageManager).addResolveInfoForIntent(maps, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Navigation" } })
        view.findViewById<View>(R.id.btnNavigate).performClick()
        // The coordinates in the started intent are the dealer's, as read by the fragment.
        assertEquals("google.navigation:q=28.5677,77.2433&mode=d", shadowOf(host.activity).nextStartedActivity.dataString)
    }

    @Test
    fun overviewAndCertificationTabsShowTheCar() {
        openListing()
        openCar { it._source!!.trvCertified }
        val tabs = view.findViewById<TabLayout>(R.id.tlCarOverViewDetail)
        assertEquals(2, tabs.tabCount)
        // The pager is laid out and idled so its pages and their lists get real sizes.
        laidOut(view.findViewById<View>(R.id.vpCarCertification))
        host.idle()
        val overview = laidOut(view.findViewById<RecyclerView>(R.id.rvOverview))
        assertEquals(8, overview.adapter!!.itemCount)
        // a row's value ("Diesel") stands below its title ("Fuel Type"), not on it
        val (title, value) = (overview.getChildAt(0) as ViewGroup).let { it.getChildAt(1) to it.getChildAt(2) }
        assertTrue(value.top >= title.bottom && value.top > title.top)
        tabs.getTabAt(1)!!.select()
        host.idle()
        // The certification tab's report list holds four items once the tab is selected.
        assertEquals(4, view.findViewById<RecyclerView>(R.id.rvCertificationReport).adapter!!.itemCount)
    }

    @Test
    fun aSimilarCarOpensItsOwnDetailAndItsHeartAddsIt() {
        openListing()
        login()
        val car = openCar { !it.wishlist }
        val similar = laidOut(view.findViewById<RecyclerView>(R.id.rvSimilarCars))
        // Indices of the first two similar cars not yet wished: one to heart and one to open.
        // Fewer than two would make the destructuring throw.
        val (wished, opened) = detail.similarCars.indices.filter { !detail.similarCars[it].wishlist }.take(2)
        val (wishedId, openedId) = listOf(wished, opened).map { detail.similarCars[it]._id }
        similar.findViewHolderForAdapterPosition(wished)!!.itemView.findViewById<View>(R.id.ivWishList).performClick()
        host.waitFor { latestDialogTexts().contains("Item Added to Wishlist") }
        val dao = TVDatabase.getDatabase(host.activity).getWishListDao()
        host.waitFor { runBlocking { dao.isInWishList(wishedId) } == 1 }
        // the car's own heart, then another similar car: that one opens and is not added
        view.findViewById<View>(R.id.ivWishList).performClick()
        host.waitFor { runBlocking { dao.isInWishList(car._id!!) } == 1 }
        // Scrolls before laying out again, so the holder at that position exists.
        similar.scrollToPosition(opened)
        laidOut(similar).findViewHolderForAdapterPosition(opened)!!.itemView.performClick()
        // detail is re-read through host.fragment, so this waits until the screen holds the opened
        // car.
        host.waitFor { detail.carDetailResponse?.data?._id == openedId }
        assertEquals(R.id.carDetailScreenFragment, host.navController.currentDestination!!.id)
        // About half a second of idling lets any late wishlist request finish before the server is
        // read.
        repeat(25) { host.idle(); Thread.sleep(20) }
        val wishlist = GlobalContext.get().get<CarApi>().editProfile(EditProfileRequest("9876543210", "")).blockingFirst().data.wishlist.map { it._id }
        assertTrue(wishlist.containsAll(listOf(car._id, wishedId)))
        // Opening a similar car must not have added it to the wishlist.
        assertTrue(openedId !in wishlist)
    }

    @Test
    fun viewAllButtonsOpenTheListingByTypeBudgetAndSimilarity() {
        openListing()
        openCar()
        // Clicks a view-all button, checks that it reached the listing, and pops back before
        // returning that entry's arguments.
        fun viewAll(id: Int): Bundle {
            view.findViewById<View>(id).performClick()
            host.idle()
            val entry = host.navController.currentBackStackEntry!!
            assertEquals(R.id.carSearchListingFragment, entry.destination.id)
            return entry.arguments!!.also { back() }
        }
        val type = viewAll(R.id.btnViewAllCarType)
        assertEquals(listOf("browseByCarType", "hatchback", "New Delhi"), listOf(type.getString("browseCarBy"), type.getString("browseCarType"), type.getString("dealerCity")))
        val budget = viewAll(R.id.btnViewAllBudget)
        assertEquals("browseByBudget", budget.getString("browseCarBy"))
        // The range 4,00,000 to 6,00,000, which contains this car's 5,20,000 price.
        assertEquals(BudgetDataModel("4L - 6L", 400000, 600000, false), budget.getParcelable<BudgetDataModel>("hBudgetRange"))
        val similar = viewAll(R.id.tvSimilarCarViewAll)
        assertEquals(listOf("similarViewed", "hatchback", "SimilarCarsViewAll"), listOf(similar.getString("viewALL"), similar.getString("browseCarType"), similar.getString("listingType")))
    }

    @Test
    fun bookTestDriveSendsTheEnteredValuesToTheServer() {
        openListing()
        val car = openCar { it._source!!.current_stage != "O" }
        view.findViewById<View>(R.id.btnBookTestDrive).performClick()
        host.idle()
        assertEquals(R.id.bookTestDriveFormFragment, host.navController.currentDestination!!.id)
        // The detail screen passes its car's id as the form's carId argument.
        assertEquals(car._id, host.navController.currentBackStackEntry!!.arguments!!.getString("carId"))
        val form = host.fragment.requireView()
        form.findViewById<EditText>(R.id.etName).setText("Ravi Kumar")
        form.findViewById<EditText>(R.id.etMobile).setText("9876543210")
        form.findViewById<CheckBox>(R.id.cbCondition).isChecked = true
        host.click(form.findViewById(R.id.btnSubmit))
        host.waitFor { host.fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) != null }
        val sheet = host.fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) as OTPDialogFragment
        // The sheet gets the code StubServer last issued for this mobile, so verification
        // succeeds.
        sheet.requireView().findViewById<EditText>(R.id.etOTP).setText(StubServer.lastOtp("9876543210"))
        host.click(sheet.requireView().findViewById(R.id.btnSubmit))
        host.waitFor { latestDialogTexts().any { it.startsWith("Your test drive request is booked.") } }
        val profile = GlobalContext.get().get<CarApi>().editProfile(EditProfileRequest("9876543210", "")).blockingFirst()
        // The booking history of the server profile must contain the booked car.
        assertTrue(profile.data.OnlineBookedHistory.any { it._id == car._id })
    }
}
