/*
 * Runs AppLoginActivity end to end against StubServer after useStandIn(). In the first test, the
 * consent sheet comes first. Then a mobile number, the OTP screen and the code StubServer recorded
 * lead to saved login details and a start of HomeScreenActivity. The second test skips consent by
 * clearing the first-time flag and checks two refusals: a five-digit number stays on the login
 * screen, and a wrong OTP saves no login and starts nothing. waitFor is used wherever a step
 * completes asynchronously.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppLoginActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * Runs before the activity is built in each test.
     */
    @Before
    fun setUp() { useStandIn() }

    /**
     * Koin is stopped after each test so the next application start can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun consentThenMobileThenOtpLogsInAndOpensTheHomeChooser() {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(AppLoginActivity::class.java).setup().get()
        // The consent sheet is looked up by its tag and used only once its view exists.
        waitFor("consent sheet") { activity.supportFragmentManager.findFragmentByTag("ConsentFormFragment")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("ConsentFormFragment")!!.requireView()
            .findViewById<MaterialButton>(R.id.btnYes).performClick()
        // Yes on the consent sheet saves the advertising preference and clears the first-time
        // flag.
        assertTrue(preferences().getAdvertingPreferences())
        assertFalse(preferences().getForFirstTime())

        val mobile = "9876500011"
        activity.findViewById<EditText>(R.id.etMobileNumber).setText(mobile)
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        // Submit sends the number; the move to the OTP screen follows the server's reply.
        waitFor("OTP screen") { activity.navController.currentDestination?.id == R.id.otpScreen }

        // Reaching the OTP destination does not mean its field is inflated yet, so the field is
        // waited for separately.
        waitFor("OTP screen view") { activity.findViewById<EditText>(R.id.etOtpNumber) != null }
        activity.findViewById<EditText>(R.id.etOtpNumber).setText(StubServer.lastOtp(mobile))
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        // Login counts as done once login details appear in preferences.
        waitFor("login") { preferences().getLoginDetails() != null }

        assertEquals(mobile, preferences().getLoginDetails()!!.MobileNumber)
        // nextStartedActivity is the Intent the activity asked to start.
        assertEquals(HomeScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The login activity finishes itself after starting HomeScreenActivity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun badNumberIsRejectedAndAWrongOtpKeepsTheUserOnTheOtpScreen() {
        // Set before the activity starts so the consent sheet is not shown.
        preferences().setForFirstTime(false)
        val activity = Robolectric.buildActivity(AppLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etMobileNumber).setText("12345")
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        // Five digits are refused on the spot, with no navigation.
        assertEquals(R.id.loginScreen, activity.navController.currentDestination?.id)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the button's debounce
        activity.findViewById<EditText>(R.id.etMobileNumber).setText("9876500012")
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        waitFor("OTP screen") { activity.findViewById<EditText>(R.id.etOtpNumber) != null }
        activity.findViewById<EditText>(R.id.etOtpNumber).setText("0000")
        activity.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        // The submit button is enabled again once the server's reply has been handled, which
        // signals that the result can be checked.
        waitFor("reply") { activity.findViewById<MaterialButton>(R.id.btnSubmit).isEnabled }
        // A wrong OTP keeps the user on the OTP screen, saves no login and starts no activity.
        assertEquals(R.id.otpScreen, activity.navController.currentDestination?.id)
        assertEquals(null, preferences().getLoginDetails())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
