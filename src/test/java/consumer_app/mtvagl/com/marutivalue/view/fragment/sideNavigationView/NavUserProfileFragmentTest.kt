package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.AppLoginActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.firebase
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavUserProfileFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @Before
    fun setUp() = firebase()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun profileFromTheServerSectionsListTheCarsAndLogoutClearsTheLogin() {
        val preference = useStandIn()
        preference.saveLoginDetails(LoginData("Asha", "Asha", "", "", "", "0", "M", "9876543210", "", "U1", ""))
        // a test drive booked earlier (the booking form's job), so the history has an entry
        GlobalContext.get().get<CarApi>().bookTestDriveForm(
            BookTestDriveRequest("Asha Verma", "9876543210", "C1002", "", true, "", "app")).blockingFirst()

        val (activity, side) = dashboard()
        tap(side.requireView().findViewById(R.id.profile_layout))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_dashboard) as NavHostFragment
        val account = host.childFragmentManager.primaryNavigationFragment as NavUserProfileFragment
        val view = account.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        // the stored login is refreshed from the server; the drawer header follows
        waitUntil { text(R.id.tvEmailId) == "asha.verma@example.com" }
        assertEquals("Asha Verma", text(R.id.tvUserName))
        assertEquals("Asha Verma", side.requireView().findViewById<TextView>(R.id.tvName).text.toString())

        tap(view.findViewById(R.id.tvWishList))
        assertEquals(View.VISIBLE, view.findViewById<RecyclerView>(R.id.rvWishList).visibility)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rvWishList).adapter?.itemCount)
        assertEquals("Wishlist (1)", text(R.id.tvWishList))
        tap(view.findViewById(R.id.tvBookingHistory))
        assertEquals(View.GONE, view.findViewById<RecyclerView>(R.id.rvWishList).visibility)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rvBookingHistory).adapter?.itemCount)
        // the wishlist was collapsed by the other section, so a tap opens it again
        tap(view.findViewById(R.id.tvWishList))
        assertEquals(View.VISIBLE, view.findViewById<RecyclerView>(R.id.rvWishList).visibility)

        tap(view.findViewById(R.id.tvLogout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { preference.getLoginDetails() == null }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AppLoginActivity::class.java.name in started)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
