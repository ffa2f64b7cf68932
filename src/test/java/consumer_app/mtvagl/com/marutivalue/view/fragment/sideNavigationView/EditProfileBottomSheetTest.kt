/*
 * Tests the edit-profile bottom sheet, shown over a side screen's host activity. A login saved
 * through useStandIn() prefills the form. Pincode entry then fills city and state, or is refused.
 * The update button's checks raise dialogs, and a valid update is read back from the same
 * preference store. The steps must stay in order, because each check only shows once the fields
 * before it pass.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.widget.EditText
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.EditProfileBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditProfileBottomSheetTest {
    /**
     * Runs once for the class, before its first test.
     */
    companion object {
        @JvmStatic @BeforeClass
        fun setUp() = TestKeyStore.install()
    }

    /**
     * Stops the global Koin context after each test, so the next host can start its own.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun pincodeFillsCityAndStateAndTheUpdateIsStored() {
        // The sheet reads from and writes to the preference returned here. So the saved login
        // prefills the form, and the update can be read back from it at the end.
        val preference = useStandIn()
        preference.saveLoginDetails(LoginData("asha verma", "Asha", "B-14 Malviya Nagar", "", "", "0", "M",
            "9876543210", "", "U1", ""))
        // The side screen only supplies a host activity. The sheet goes on that activity's own
        // fragment manager, not the screen's child manager.
        val host = SideTestHost(R.id.navAdvertisingPreference)
        val sheet = EditProfileBottomSheet()
        sheet.show(host.activity.supportFragmentManager, "edit")
        // Idling lets the show transaction commit, so requireView() below has a view.
        host.idle()
        val view = sheet.requireView()
        fun field(id: Int) = view.findViewById<EditText>(id)

        // prefilled from the stored login; the mobile number is locked
        assertEquals("Asha Verma", field(R.id.etName).text.toString().trim())
        assertEquals("9876543210", field(R.id.etMobileNum).text.toString())
        assertFalse(field(R.id.etMobileNum).isEnabled)
        assertEquals("", field(R.id.etPinCode).text.toString())

        // six digits look up city and state; an unknown pincode is cleared
        field(R.id.etPinCode).setText("999999")
        // The lookup answers later, so the toast is awaited before checking that the unknown
        // pincode was cleared.
        host.waitFor { ShadowToast.getTextOfLatestToast() == "Invalid pincode" }
        assertEquals("", field(R.id.etPinCode).text.toString())
        field(R.id.etPinCode).setText("110001")
        // The state is checked only once the city has arrived, since both come from the lookup of
        // the same six digits.
        host.waitFor { field(R.id.etCity).text.toString() == "New Delhi" }
        assertEquals("Delhi", field(R.id.etState).text.toString())

        // checks: a name of at least 3 letters, an email only when valid
        field(R.id.etName).setText("As")
        // A two-letter name fails the three-letter minimum and stops the update before the email
        // is looked at.
        host.click(view.findViewById<MaterialButton>(R.id.btnUpdateProfile))
        assertTrue(host.dialogTexts().contains("Please enter valid name"))
        field(R.id.etName).setText("Asha Verma")
        // A non-empty but malformed address is refused; the next step replaces it with a valid
        // one.
        field(R.id.etEmail).setText("asha@")
        host.click(view.findViewById<MaterialButton>(R.id.btnUpdateProfile))
        assertTrue(host.dialogTexts().contains("Please enter valid email address"))

        field(R.id.etEmail).setText("asha.verma@example.com")
        host.click(view.findViewById<MaterialButton>(R.id.btnUpdateProfile))
        // The success dialog shows the update has finished. Reading the preference before it
        // appears could return the old login.
        host.waitFor { host.dialogTexts().contains("Profile updated successfully") }
        // City and pincode were never in the saved login; they came from the lookup. Finding them
        // stored shows the lookup results are saved with the update.
        val stored = preference.getLoginDetails()!!
        assertEquals("New Delhi", stored.City)
        assertEquals("110001", stored.PinCode)
        assertEquals("asha.verma@example.com", stored.EmailId)
    }
}
