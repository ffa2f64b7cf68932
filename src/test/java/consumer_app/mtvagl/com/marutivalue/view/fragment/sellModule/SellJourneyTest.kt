/*
 * Robolectric tests that walk the sell flow through a SideTestHost started on
 * bottomSellCarFragment2, with replies from StubServer. The path runs from registration entry to
 * the steps screen (owner and km), then the detail form (city picker, dealer, contact), the OTP
 * sheet and the confirmation. Helpers type text, click and then idle the host, and click
 * RecyclerView rows after an exact layout. steps() waits for the nav destination and for the car
 * name to be filled. The locate-me test calls the city picker's location callback directly and
 * reads the resulting city from SellJourneyViewModel.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.CityListAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import consumer_app.mtvagl.com.marutivalue.view.activity.waitFor
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideTestHost
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The sell journey against the backend stand-in, from the entry a user taps to the confirmation. */
@RunWith(RobolectricTestRunner::class)
class SellJourneyTest {
    companion object {
        @JvmStatic @BeforeClass
        fun setUp() {
            TestKeyStore.install()
            StubServer.shared()
        }
    }

    @Before
    fun standIn() { useStandIn() }

    @After
    fun tearDown() = stopKoin()

    /**
     * Each test assigns the host first, because click and clickRow idle it after every tap.
     */
    private lateinit var host: SideTestHost

    /**
     * If no dialog has been shown, getLatestDialog gives null and the findViewById call throws.
     * The dialog is dismissed after its text is read.
     */
    private fun alertText(): String = ShadowDialog.getLatestDialog().run {
        findViewById<TextView>(R.id.textview_text).text.toString().also { dismiss() }
    }

    private fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    /**
     * Idling after each tap runs the work the click posted before the next assertion.
     */
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); host.idle() }
    private fun RecyclerView.clickRow(position: Int) {
        // An exact 1080 by 1920 measure and layout binds the visible rows, so the holder at the
        // position exists.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // The tap goes to the row itself if it is a TextView, else tvCarOwner, else tvCarModel,
        // else the whole row view.
        findViewHolderForAdapterPosition(position)!!.itemView.let { (it as? TextView ?: it.findViewById(R.id.tvCarOwner) ?: it.findViewById(R.id.tvCarModel) ?: it).performClick() }
        host.idle()
    }

    private fun steps(): View {
        // Both conditions are needed: the destination can change before the fragment's view
        // exists.
        waitFor("the steps screen") { host.navController.currentDestination?.id == R.id.sellYourCarSteps && host.fragment.view != null }
        val view = host.fragment.requireView()
        // A filled car name shows that the registration lookup reply has been bound.
        waitFor("the car") { view.findViewById<TextView>(R.id.tvCarName).text.isNotEmpty() }
        return view
    }

    /** Home tab: the number is checked (letters and digits, 5 to 11), looked up, and its car shown on the steps. */
    @Test
    fun homeTabChecksTheNumberAndOpensTheStepsWithTheCar() {
        host = SideTestHost(R.id.bottomSellCarFragment2)
        val tab = BottomHomeScreenSellCar()
        // The fragment is added outside the nav graph, and commitNow creates its view at once for
        // requireView().
        host.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        // The four cases are: empty, letters only, 4 characters (below 5) and 12 characters (above
        // 11). The number is passed as the assertion message, so a failure names the input.
        for ((number, message) in listOf(
            "" to "Please enter registration number",
            "ABCDEF" to "Please enter a valid registration number",
            "AB12" to "Please enter a valid registration number",
            "MH12AB123456" to "Please enter a valid registration number")) {
            view.type(R.id.etRegistration, number)
            view.click(R.id.btnProceed)
            assertEquals(number, message, alertText())
        }
        // This is a lower-case, 10-character number, which is expected to pass the check and be
        // looked up.
        view.type(R.id.etRegistration, "dl3cab1234")
        view.click(R.id.btnProceed)
        val steps = steps()
        assertEquals("Auria Crest VX", steps.findViewById<TextView>(R.id.tvCarName).text.toString())
        assertEquals("Petrol  |  2019  |  Silver", steps.findViewById<TextView>(R.id.tvCarDetail).text.toString())
        // After a successful lookup the registration field is expected to be cleared.
        assertEquals("", view.findViewById<TextView>(R.id.etRegistration).text.toString())
    }

    /** Bottom bar: the keyboard's Done submits; an unknown number gives the server's message. */
    @Test
    fun bottomBarEntrySubmitsOnDone() {
        host = SideTestHost(R.id.bottomSellCarFragment2)
        val field = host.fragment.requireView().findViewById<TextView>(R.id.etRegistration)
        field.text = "ZZ99ZZ9999"
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "No vehicle found with registration number ZZ99ZZ9999" }
        Thread.sleep(600) // the button takes one tap per half second
        // idleFor moves the main looper's clock forward one second and runs anything scheduled in
        // that span.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        field.text = "MH12DE5678"
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("CNG  |  2017  |  White", steps().findViewById<TextView>(R.id.tvCarDetail).text.toString())
    }

    /** Steps need owner and km; the form then sends car, city, dealer and contact through the OTP. */
    @Test
    fun stepsThenFormThroughOtpToConfirmation() {
        host = SideTestHost(R.id.bottomSellCarFragment2)
        host.fragment.requireView().apply { type(R.id.etRegistration, "KA03MN4321"); click(R.id.btnProceed) }
        val steps = steps()
        // The validation order is shown here: with neither choice made, the message names both;
        // after the owner is chosen, only kilometres.
        steps.click(R.id.btnNextt)
        assertEquals("Please Select Kilometer & Owner", alertText())
        // Owner row 1 and km row 2 give "2nd owner" and "Less than 50 000 km" in the summary
        // asserted below.
        steps.findViewById<RecyclerView>(R.id.rvNumberOfOwner).clickRow(1)
        steps.click(R.id.btnNextt)
        assertEquals("Please Select Kilometer", alertText())
        steps.findViewById<RecyclerView>(R.id.rvNumberOfKm).clickRow(2)
        steps.click(R.id.btnNextt)
        waitFor("the form") { host.navController.currentDestination?.id == R.id.sellCarDetailFormFragment && host.fragment.view != null }
        val formFragment = host.fragment
        val form = formFragment.requireView()
        assertEquals("Less than 50 000 km | 2nd owner", form.findViewById<TextView>(R.id.tvKmOwner).text.toString())

        // city from the picker, then a dealer of that city
        form.click(R.id.etLocation)
        // The city picker is shown in the form's child fragment manager under the tag "cityList".
        val picker = formFragment.childFragmentManager.findFragmentByTag("cityList")!!
        val cities = picker.requireView().findViewById<RecyclerView>(R.id.rvCityList)
        cities.clickRow((cities.adapter as CityListAdapter).cities.indexOfFirst { it.name == "New Delhi" })
        // The dealer list fills only after the chosen city is set, so the wait guards the dealer
        // pick.
        waitFor("the dealers") { form.findViewById<AutoCompleteTextView>(R.id.actvDealer).adapter?.count ?: 0 > 0 }
        assertEquals("New Delhi", form.findViewById<TextView>(R.id.etLocation).text.toString())
        // the first dealer of the drop-down, as its list hands it to the field's listener
        form.findViewById<AutoCompleteTextView>(R.id.actvDealer).apply {
            // No drop-down popup is open, so the listener is called with a ListView around the
            // field's adapter at position 0.
            onItemClickListener.onItemClick(ListView(context).also { it.adapter = adapter }, null, 0, 0)
        }
        form.type(R.id.etName, "Ravi Kumar")
        form.type(R.id.etMobile, "9811122233")
        form.type(R.id.etEmail, "ravi@example.com")
        form.click(R.id.btnSubmit)
        waitFor("the OTP sheet") { formFragment.childFragmentManager.findFragmentByTag("otp")?.view != null }
        val otp = formFragment.childFragmentManager.findFragmentByTag("otp")!!.requireView()
        // StubServer.lastOtp gives the code it issued for this mobile number.
        otp.type(R.id.etOTP, StubServer.lastOtp("9811122233"))
        val log = ByteArrayOutputStream()
        val out = System.out
        // Console output is captured during the submit, and the finally block restores it even if
        // the wait fails.
        System.setOut(PrintStream(log, true))
        try {
            otp.click(R.id.btnSubmit)
            waitFor("the confirmation") { formFragment.childFragmentManager.findFragmentByTag("inspectionConfirmation")?.view != null }
        } finally {
            System.setOut(out)
        }
        // The saved lead is checked through StubServer's printed line, which must contain each
        // value entered on the way.
        val lead = log.toString().lines().first { it.startsWith("[stub-server] saved sell") }
        for (value in listOf("KA03MN4321", "Ravi Kumar", "9811122233", "ravi@example.com", "New Delhi", "Capital Motors", "Ridge"))
            assertTrue("$value in $lead", lead.contains(value))
    }

    /** Locate me: the position the host reports is looked up, and its city becomes the sell city. */
    @Test
    fun locateMePicksTheCityOfThePosition() {
        host = SideTestHost(R.id.bottomSellCarFragment2)
        // Granting the location permission lets the locate-me tap go on to request a position.
        org.robolectric.Shadows.shadowOf(host.activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val picker = CityListDialogFragment().also { it.showNow(host.activity.supportFragmentManager, "cityList") }
        picker.requireView().click(R.id.ivNavigator)
        // The private locationCallback is read by reflection and called with a GPS location at
        // 19.1, 72.9, so no real location service is needed.
        val callback = CityListDialogFragment::class.java.getDeclaredField("locationCallback").apply { isAccessible = true }.get(picker)
        (callback as com.google.android.gms.location.LocationCallback).onLocationResult(com.google.android.gms.location.LocationResult.create(
            listOf(android.location.Location("gps").apply { latitude = 19.1; longitude = 72.9 })))
        // The activity-scoped ViewModel is read because the test looks for the picked city in it.
        val viewModel = androidx.lifecycle.ViewModelProvider(host.activity)[SellJourneyViewModel::class.java]
        waitFor("the city") { viewModel.cityName.value != null }
        assertEquals("Mumbai", viewModel.cityName.value)
    }
}
