/*
 * openForm puts the booking form on a SideTestHost with the arguments the detail screen passes and
 * sets a CarInfo on the activity's CarSearchListViewModel. fill writes the four inputs, submit
 * clicks after one second of looper time, and awaitUi idles and polls until a condition holds. The
 * tests cover the validation messages, the OTP path for a new mobile against StubServer, and the
 * direct path when the mobile is already stored as bookTestDriveUser. dialogText reads a view from
 * the latest dialog.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarInfo
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideTestHost
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/**
 * The booking form as the car detail screen opens it (the car's info on the shared view model,
 * then the form with carId/buyingNumber and the flag), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BookTestDriveFormFragmentTest {
    companion object {
        @JvmStatic @BeforeClass
        fun setUp() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The flag is used as both key and value, so the fragment receives, for example,
     * bookTestDrive=bookTestDrive or contactDealer=contactDealer.
     */
    private fun openForm(flag: String): SideTestHost {
        useStandIn() // the app's API on the stand-in, and the splash's clean-device result
        val host = SideTestHost(R.id.bookTestDriveFormFragment, Bundle().apply {
            putString("carId", "C1002"); putString("buyingNumber", "C1002"); putString(flag, flag)
            putString("listingType", "CarDetailScreen"); putString("listingPage", "CarDetailScreen")
        })
        // getViewModel on host.activity returns the activity-scoped instance the fragment shares,
        // so the car can only be set after the host exists.
        host.activity.getViewModel<CarSearchListViewModel>().carInfo =
            CarInfo("Ridge", "Dealer", "VX", "Petrol", "2019", "Red", "Manual", "", "", "4", "", "450000")
        return host
    }

    /**
     * Overwrites all four fields and the checkbox on every call, so no value lingers from an
     * earlier step.
     */
    private fun SideTestHost.fill(name: String, mobile: String, email: String, agree: Boolean) {
        val view = fragment.requireView()
        view.findViewById<AppCompatEditText>(R.id.etName).setText(name)
        view.findViewById<AppCompatEditText>(R.id.etMobile).setText(mobile)
        view.findViewById<AppCompatEditText>(R.id.etEmailAddress).setText(email)
        view.findViewById<AppCompatCheckBox>(R.id.cbCondition).isChecked = agree
    }

    private fun SideTestHost.submit(id: Int = R.id.btnSubmit, root: android.view.View = fragment.requireView()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click debounce
        root.findViewById<android.view.View>(id).performClick()
        // Runs the work the click posted, so any alert is on screen before the caller reads it.
        idle()
    }

    private fun SideTestHost.awaitUi(what: () -> Boolean) {
        // Up to 400 rounds of idling with 10 ms sleeps, roughly four seconds plus the idling
        // itself. After that it fails with the latest alert texts and toast to show where the flow
        // stopped.
        repeat(400) {
            idle()
            if (what()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; last alert: " + dialogText(R.id.titleDes) + " / " + dialogText(R.id.textview_text) + " / " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /**
     * Null when no dialog has been shown yet or the latest one lacks that view.
     */
    private fun dialogText(id: Int): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun formChecksNameMobileEmailAndConsent() {
        val host = openForm("bookTestDrive")
        val view = host.fragment.requireView()
        assertEquals(host.activity.getString(R.string.book_test_drive_text), view.findViewById<TextView>(R.id.tvDetail).text.toString())

        // Each fill makes exactly one input invalid and keeps the rest valid, so each message is
        // tied to one field.
        host.fill("Al", "9876543210", "", true)
        host.submit()
        assertEquals("Please enter valid name", dialogText(R.id.textview_text))
        host.fill("Alan Smith", "12345", "", true)
        host.submit()
        assertEquals("Please enter valid 10-digit mobile number", dialogText(R.id.textview_text))
        host.fill("Alan Smith", "9876543210", "alan@", true)
        host.submit()
        assertEquals("Please enter valid email address", dialogText(R.id.textview_text))
        // An empty email passes here, so the unticked box is the only thing left to report.
        host.fill("Alan Smith", "9876543210", "", false)
        host.submit()
        assertEquals("Please accept privacy policy", dialogText(R.id.textview_text))

        // The privacy link navigates within the host's graph, which idling completes.
        view.findViewById<TextView>(R.id.tvPrivacyPolicy).performClick()
        host.idle()
        assertEquals(R.id.webViewFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun newMobileGoesThroughTheOtpSheetAndIsRememberedAsVerified() {
        val host = openForm("bookTestDrive")
        // Differs from the number the third test uses, so the two tests don't share a verified
        // mobile.
        val mobile = "9811100001"
        host.fill("Alan Smith", mobile, "alan@example.com", true)
        host.submit()
        val fragment = host.fragment
        // The sheet is a child of the form fragment, found by its TAG once the server reply has
        // been handled.
        host.awaitUi { fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) as OTPDialogFragment
        val sheetView = sheet.requireView()

        // a wrong code keeps the sheet open
        sheetView.findViewById<AppCompatEditText>(R.id.etOTP).setText(if (StubServer.lastOtp(mobile) == "1234") "4321" else "1234")
        // The sheet's own submit button, with the same debounce wait before the click.
        host.submit(R.id.btnSubmit, sheetView)
        host.awaitUi { dialogText(R.id.titleDes) == "Invalid OTP" }
        // After the rejection the sheet is still attached, so the user can try again.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG))

        // StubServer.lastOtp returns the code it issued for this mobile, so this entry is the
        // right one.
        sheetView.findViewById<AppCompatEditText>(R.id.etOTP).setText(StubServer.lastOtp(mobile))
        host.submit(R.id.btnSubmit, sheetView)
        host.awaitUi { dialogText(R.id.titleDes)?.startsWith("Your test drive request is booked") == true }
        assertNull(fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG))
        // Success stores the mobile as bookTestDriveUser, the same value the third test presets to
        // skip the OTP.
        assertEquals(mobile, GlobalContext.get().get<ApplicationPreference>().bookTestDriveUser)

        // OK on the confirmation goes back
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton).performClick()
        host.idle()
        assertTrue(host.activity.isFinishing)
    }

    @Test
    fun verifiedMobileContactsTheDealerWithoutOtp() {
        val mobile = "9811100002"
        val host = openForm("contactDealer")
        // Stored before submitting, so the form finds the mobile already verified.
        GlobalContext.get().get<ApplicationPreference>().setBookTestDriveUser(mobile)
        host.fill("Alan Smith", mobile, "", true)
        host.submit()
        host.awaitUi { dialogText(R.id.titleDes)?.startsWith("Thank you.") == true }
        assertNull(host.fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG))
        // lastOtp is null, so no code was requested for this mobile.
        assertNull(StubServer.lastOtp(mobile))
    }
}
