/*
 * Robolectric tests for the compare screen and the routes into and out of it, with StubServer
 * answering the app's requests. openCompare hosts compareCarFragment in a SideTestHost with two
 * car ids, their stages and a listing type as arguments. It then waits until both spec lists have
 * adapters. The specs helper lays each list out tall enough to bind every row and reads it as a
 * label-to-value map. The tests check prices, EMI, the booked banner and button labels, and follow
 * navigation to the EMI calculator, the booking form and the listing in compare mode. They also
 * check that submitted leads reach the server.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideTestHost
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.latestDialogTexts
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.tap
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The compare screen as the listing's compare dialog opens it (firstCar, secondCar, their stages,
 * listingType), and the way to it from home, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CompareCarFragmentTest {
    /**
     * Runs once for the class: the key store is installed and the shared StubServer is started
     * before any test builds an activity.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun setUp() { TestKeyStore.install(); StubServer.shared() }
    }

    /**
     * Clears the global Koin context after every test, so the next test's activity can start Koin
     * again from scratch.
     */
    @After
    fun tearDown() = stopKoin()

    /** C1002 (Ridge VX, ₹ 4,70,000, on sale) against C1005 (Nomad VX, ₹ 6,60,000, booked). */
    private fun openCompare(): SideTestHost {
        useStandIn()
        val host = SideTestHost(R.id.compareCarFragment, Bundle().apply {
            putString("firstCar", "C1002"); putString("secondCar", "C1005")
            // Stage "A" for the first car and "O" for the second are what later give the first car
            // a test-drive button and the second the booked banner and a contact-dealer button.
            putString("bookedCarStatusFirst", "A"); putString("bookedCarStatusSecond", "O")
            putString("listingType", "CarListScreen")
        })
        // Blocks until both halves are filled, so callers can read views and adapters at once.
        host.shown()
        return host
    }

    /** Waits until both halves of the compare screen are filled from the server. */
    private fun SideTestHost.shown() = waitFor {
        val view = fragment.view
        // The type check keeps the wait meaningful after returning from another destination, as
        // the booking test does before tapping the second button.
        view != null && fragment is CompareCarFragment && listOf(R.id.rvFirstCar, R.id.rvSecondCar).all { view.findViewById<RecyclerView>(it).adapter != null }
    }

    private fun SideTestHost.text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Reads a spec list as a map from each row's tvType text to its value text; if two rows share
     * a label, the later one wins.
     */
    private fun SideTestHost.specs(id: Int): Map<String, String> {
        val list = fragment.requireView().findViewById<RecyclerView>(id)
        // An exact 500 x 4000 layout binds every row at once; a row left unbound would make
        // findViewHolderForAdapterPosition return null and the !! below throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .associate { it.findViewById<TextView>(R.id.tvType).text.toString() to it.findViewById<TextView>(R.id.value).text.toString() }
    }

    @Test
    fun bothCarsSideBySideWithTheirEmiAndTheCalculatorLink() {
        val host = openCompare()
        val first = host.specs(R.id.rvFirstCar)
        val second = host.specs(R.id.rvSecondCar)
        // The price 4,70,000 is expected as "₹ 4.70 Lakh", which is the amount divided by 1,00,000
        // and shown to two decimals.
        assertEquals(listOf("₹ 4.70 Lakh", "Petrol", "2014"), listOf(first["Price"], first["Fuel Type"], first["Year"]))
        assertEquals(listOf("₹ 6.60 Lakh", "Petrol", "2021"), listOf(second["Price"], second["Fuel Type"], second["Year"]))
        // 14 % a year over 60 months: 4,70,000 -> 10,936 and 6,60,000 -> 15,357 a month
        assertEquals("₹ 10,936", host.text(R.id.txtEmiVal))
        assertEquals("₹ 15,357", host.text(R.id.txtEmiVal2))
        // the booked car: banner, and contact the dealer instead of a test drive
        val view = host.fragment.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.ivBookedCar).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivSecondBookedCar).visibility)
        assertEquals(host.activity.getString(R.string.book_test_drive), host.text(R.id.btnCompare1))
        assertEquals(host.activity.getString(R.string.contact_dealer), host.text(R.id.btnCompare2))

        // txtVO2 belongs to the second car, so the calculator must receive that car's price,
        // 660000.
        view.findViewById<View>(R.id.txtVO2).performClick()
        // Lets the navigation triggered by the click run before the back stack is read.
        host.idle()
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.navEMICalculatorFragment, entry.destination.id)
        assertEquals(660000, entry.arguments!!.getInt("dsPrice"))
    }

    /** Job: book a test drive for one car and contact the dealer of the other; both reach the server. */
    @Test
    fun bookingAndContactingTheDealerFromTheCompareScreenReachTheServer() {
        val host = openCompare()
        // The OTP and the stored lead are both looked up by mobile, so this test uses a number of
        // its own.
        val mobile = "9811100021"
        tap(host.fragment.requireView().findViewById<MaterialButton>(R.id.btnCompare1))
        var entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.bookTestDriveFormFragment, entry.destination.id)
        // The form receives "compare_carScreen" as its listing type, not the "CarListScreen" the
        // compare screen was opened with.
        assertEquals("compare_carScreen", entry.arguments!!.getString("listingType"))
        var form = host.fragment
        assertEquals(host.activity.getString(R.string.book_test_drive_text), host.text(R.id.tvDetail))
        form.fill("Meera Nair", mobile, "meera@example.com")
        tap(form.requireView().findViewById(R.id.btnSubmit))
        // The OTP sheet lives in the form's own childFragmentManager under OTPDialogFragment.TAG,
        // so the test waits for it there.
        host.waitFor { form.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) != null }
        val sheet = (form.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) as OTPDialogFragment).requireView()
        // Enters the code StubServer recorded as last sent to this mobile.
        sheet.findViewById<AppCompatEditText>(R.id.etOTP).setText(StubServer.lastOtp(mobile))
        tap(sheet.findViewById(R.id.btnSubmit))
        host.waitFor { latestDialogTexts().any { it.startsWith("Your test drive request is booked") } }
        // The most recent lead on the server must be this booking, for the first car.
        var lead = StubServer.leads().last()
        assertEquals(listOf("testdrive", "C1002", "Meera Nair", mobile, "meera@example.com"),
            listOf(lead["kind"], lead["carId"], lead["Name"], lead["Mobile"], lead["Email"]))

        host.confirmDialog() // OK goes back to the compare screen
        // Waits again until both lists are refilled, because the second button is tapped on the
        // compare screen it came back to.
        host.shown()
        tap(host.fragment.requireView().findViewById<MaterialButton>(R.id.btnCompare2))
        entry = host.navController.currentBackStackEntry!!
        assertEquals("contactDealer", entry.arguments!!.getString("contactDealer"))
        form = host.fragment
        assertEquals(host.activity.getString(R.string.contactDealerText), host.text(R.id.tvDetail))
        // The dealer enquiry is sent with an empty email.
        form.fill("Meera Nair", mobile, "")
        tap(form.requireView().findViewById(R.id.btnSubmit))
        // the mobile was verified a moment ago: no second OTP
        host.waitFor { latestDialogTexts().any { it.startsWith("Thank you.") } }
        assertNull(form.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG))
        lead = StubServer.leads().last()
        assertEquals(listOf("contactdealer", "C1005", "Meera Nair", mobile), listOf(lead["kind"], lead["carId"], lead["Name"], lead["Mobile"]))
    }

    /**
     * Fills the lead form's fields and ticks cbCondition; it takes any Fragment because
     * host.fragment is not typed as the form.
     */
    private fun androidx.fragment.app.Fragment.fill(name: String, mobile: String, email: String) {
        requireView().findViewById<AppCompatEditText>(R.id.etName).setText(name)
        requireView().findViewById<AppCompatEditText>(R.id.etMobile).setText(mobile)
        requireView().findViewById<AppCompatEditText>(R.id.etEmailAddress).setText(email)
        requireView().findViewById<AppCompatCheckBox>(R.id.cbCondition).isChecked = true
    }

    /** Home's Compare opens the listing in compare mode, where two cars are picked. */
    @Test
    fun homeCompareOpensTheListingToPickTwoCars() {
        useStandIn()
        // The full dashboard activity is built here, taken through setup(), so its own nav host
        // and home screen are used instead of a SideTestHost.
        val activity = Robolectric.buildActivity(CarDashboardHomeActivity::class.java).setup().get()
        val navController: NavController = activity.findNavController(R.id.nav_host_fragment_dashboard)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_dashboard)!!
        tap(activity.findViewById(R.id.btnCompare))
        val entry = navController.currentBackStackEntry!!
        assertEquals(R.id.carSearchListingFragment, entry.destination.id)
        // The NavHostFragment's primary navigation fragment is the destination on screen, here the
        // listing opened from home.
        val listing = host.childFragmentManager.primaryNavigationFragment as CarSearchListingFragment
        assertEquals("compare_carScreen", listing.listingType)
        // This test polls by hand for up to 10 seconds, sleeping 20 ms and then draining the main
        // looper so the listing's response callbacks can run.
        val end = System.currentTimeMillis() + 10_000
        // Entry 0 of carList carries the header (its totalCount is read below), so 11 entries
        // means that row plus the first 10 cars.
        while (listing.adapter!!.carList.size < 11) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        assertEquals("40 Used Cars for sale!", listing.adapter!!.carList[0]!!.totalCount)
    }
}
