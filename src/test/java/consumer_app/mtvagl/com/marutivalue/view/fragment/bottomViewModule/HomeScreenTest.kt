/*
 * Robolectric tests that open CarDashboardHomeActivity on its home destination, with replies from
 * StubServer, and check the home lists, the navigation they start and the share and wishlist taps.
 * Each test calls home(), sometimes after saving preferences through useStandIn(). home() builds
 * the activity, takes its NavController and swaps the listing and detail destinations for a bare
 * Fragment, so a tap is judged only by destination id and arguments. list() waits until a
 * RecyclerView has items, then lays it out so row holders exist for clicks. Koin is stopped after
 * every test, so each one starts from a stopped global context.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import consumer_app.mtvagl.com.marutivalue.view.fragment.BottomBuyCarFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.BottomHomeScreenSellCar
import api.CarApi
import app.carlist.adapter.BodyTypeAdapter
import app.carlist.adapter.CarListAdapter
import app.carlist.adapter.RecentlyAddedCarAdapter
import app.carlist.adapter.TopRatedCarAdapter
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import kotlinx.coroutines.runBlocking
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenInput
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.retrofit.createRetrofit
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import consumer_app.mtvagl.com.marutivalue.view.activity.await
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.screen
import consumer_app.mtvagl.com.marutivalue.view.activity.alertText

/** The dashboard's home destination against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * Runs once before any test in the class, so the key store and the shared server are ready
     * before the first activity is built.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() { TestKeyStore.install(); StubServer.shared() }
    }

    /**
     * Both fields are set only by home(), so a test must call it before reading either one.
     */
    private lateinit var activity: CarDashboardHomeActivity
    private lateinit var navController: NavController

    @After
    fun tearDown() = stopKoin()


    /**
     * The block yields null while the view is missing or its adapter is null or empty (itemCount
     * ?: 0), so the wait ends only on a filled list. The 2000 by 2000 layout then binds rows, and
     * findViewHolderForAdapterPosition can return them.
     */
    private fun list(id: Int): RecyclerView = await {
        activity.findViewById<RecyclerView>(id)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
    }.also { it.measure(0, 0); it.layout(0, 0, 2000, 2000) }


    /** The dashboard on its home destination. */
    private fun home() {
        useStandIn()
        // setup() takes the activity through create, start and resume, so the home fragment's
        // views and first requests exist when this returns.
        activity = Robolectric.buildActivity(CarDashboardHomeActivity::class.java).setup().get()
        navController = activity.findNavController(R.id.nav_host_fragment_dashboard)
        // The listing and detail screens are other jobs'; here only the way there and its arguments count.
        for (id in listOf(R.id.carSearchListingFragment, R.id.carDetailScreenFragment))
            (navController.graph.findNode(id) as FragmentNavigator.Destination).className = Fragment::class.java.name
    }


    @Test
    fun homeShowsBodyTypesBudgetsAndTheCarouselsFromTheServer() {
        home()
        // The order matters: the body-type test taps position 2 and expects the SUV filter.
        val bodyTypes = list(R.id.rvBrowseCar).adapter as BodyTypeAdapter
        assertEquals(listOf("Hatchback", "MUV", "SUV", "Sedan"), bodyTypes.bodyTypes.map { it.title })
        assertEquals(10, list(R.id.rvLatestAdded).adapter!!.itemCount)
        assertEquals(10, list(R.id.rvRecentlyAdded).adapter!!.itemCount)
        // The progress view is expected to be hidden once the latest-added list is filled.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pgLatestAdded).visibility)
        assertEquals(4, list(R.id.rvBudget).adapter!!.itemCount)
        // a reply without body types leaves the list empty
        BannerBudgetBindingHandler(activity.screen() as BottomHomeScreenFragment)(null)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvBrowseCar).adapter!!.itemCount)
    }

    @Test
    fun aBodyTypeOpensTheListingFilteredByIt() {
        home()
        // Position 2 is "SUV" in the order asserted above, and the argument is expected in lower
        // case.
        list(R.id.rvBrowseCar).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val entry = navController.currentBackStackEntry!!
        assertEquals(R.id.carSearchListingFragment, entry.destination.id)
        assertEquals("suv", entry.arguments!!.getString("browseCarType"))
        assertEquals("browseByCarType", entry.arguments!!.getString("browseCarBy"))
    }

    @Test
    fun wishlistHeartAsksAGuestToLogIn() {
        home()
        // No login is saved in this test, so tapping the heart on the first row must raise the
        // please_login dialog.
        list(R.id.rvLatestAdded).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivWishList).performClick()
        assertEquals(activity.getString(R.string.please_login), alertText())
    }

    @Test
    fun recentlyViewedShowsTheLastViewedCarFirstAndATapOpensIt() {
        // The recently viewed cars are saved before home(), so the screen finds them when it is
        // created.
        val preference = useStandIn()
        val api = GlobalContext.get().get<CarApi>()
        // A LinkedHashMap keeps insertion order, C1001 then C1002, and the screen is expected to
        // show them reversed.
        val viewed = LinkedHashMap<String, CarDetail>()
        for (id in listOf("C1001", "C1002")) viewed[id] = api.getCarDetailPage(CarDetailScreenInput(id)).blockingFirst().data
        preference.saveRecentlyViewedCarList(viewed)
        home()
        val list = list(R.id.rvRecentlyViewed)
        assertEquals(listOf("C1002", "C1001"), (list.adapter as CarListAdapter).items.map { it._id })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { navController.currentDestination?.takeIf { it.id == R.id.carDetailScreenFragment } }
        // The opened car, C1002, is already in the saved list, so the count stays at two.
        assertEquals(2, preference.getRecentlyViewedCarList().size)
    }

    @Test
    fun wishlistHeartOfALoggedInUserAddsTheCarOnTheServerAndInTheLocalTable() {
        // Saving login details before home() makes the heart tap go to the server instead of
        // asking for a login.
        useStandIn().saveLoginDetails(LoginData("asha verma", "Asha", "B-14 Malviya Nagar", "New Delhi", "Delhi", "110017", "M",
            "9876543210", "asha.verma@example.com", "U1", ""))
        home()
        // The first car that is not yet wishlisted is picked, so the tap adds it.
        val car = (list(R.id.rvLatestAdded).adapter as TopRatedCarAdapter).topRatedCarList.first { !it.wishlist }
        // The row is found by the car's index in the adapter list, because the car need not be at
        // position 0.
        val row = list(R.id.rvLatestAdded).findViewHolderForAdapterPosition(
            (list(R.id.rvLatestAdded).adapter as TopRatedCarAdapter).topRatedCarList.indexOf(car))!!
        row.itemView.findViewById<View>(R.id.ivWishList).performClick()
        await { alertText()?.takeIf { it == "Item Added to Wishlist" } }
        val dao = TVDatabase.getDatabase(activity).getWishListDao()
        // isInWishList is a suspend call and is run with runBlocking. The wait ends when the local
        // table reports 1 for the car's id.
        await { runBlocking { dao.isInWishList(car._id) }.takeIf { it == 1 } }
    }

    /** The link a tap on the row's share icon hands to the chooser. */
    private fun sharedText(list: RecyclerView): String {
        // Only row 0 is tapped, and nextStartedActivity removes the intent it returns, so each
        // call reads the chooser from its own tap.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun carouselsShareTheCarsLinkAndViewAllOpensTheListing() {
        home()
        val top = (list(R.id.rvLatestAdded).adapter as TopRatedCarAdapter).topRatedCarList[0]
        // The link must begin with the base, "buy-car", the car's detailUrl and its id, followed
        // by a space. startsWith allows the text that follows.
        assertTrue(sharedText(list(R.id.rvLatestAdded)).startsWith("https://www.usedcars.example//buy-car/${top._source.detailUrl}/${top._id} "))
        val recent = (list(R.id.rvRecentlyAdded).adapter as RecentlyAddedCarAdapter).recentlyAddedCarList[0]
        assertTrue(sharedText(list(R.id.rvRecentlyAdded)).startsWith("https://www.usedcars.example//buy-car/${recent._source.detailUrl}/${recent._id} "))

        // Each view-all link is paired with the viewALL argument its listing should receive.
        for ((id, sort) in listOf(R.id.tvViewAllLatestAdded to "latestViewed", R.id.tvViewAllRecentlyAdded to "recentViewed")) {
            activity.findViewById<View>(id).performClick()
            // Idling the main looper lets the pending navigation run before the back stack is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            val entry = navController.currentBackStackEntry!!
            assertEquals(R.id.carSearchListingFragment, entry.destination.id)
            assertEquals(sort, entry.arguments!!.getString("viewALL"))
            // Popping back to home lets the second view-all link be tapped from the home screen.
            navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun buyAndSellTabsAreThereAndTheSellTabAsksForTheRegistration() {
        home()
        val tabs = activity.findViewById<TabLayout>(R.id.tlCarSelling)
        assertEquals(listOf("Buy Car", "Sell Car"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val home = activity.screen()
        // The buy fragment is expected among the child fragments before any tab is selected.
        assertTrue(home.childFragmentManager.fragments.any { it is BottomBuyCarFragment })
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vpCarSelling).currentItem)
        val sell = home.childFragmentManager.fragments.first { it is BottomHomeScreenSellCar }
        assertEquals(View.VISIBLE, sell.requireView().findViewById<View>(R.id.etRegistration).visibility)
        // The sell fragment must be resumed, not just created, once its page is selected.
        assertTrue(sell.isResumed)
    }
}
