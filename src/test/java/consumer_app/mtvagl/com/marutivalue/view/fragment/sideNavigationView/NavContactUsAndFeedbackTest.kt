/*
 * Covers the contact-us and feedback screens. Each form is submitted again and again so its checks
 * fire in order. A complete form goes through an OTP sheet, whose code is taken from StubServer,
 * and then a thank-you dialog leads back home. A SideTestHost extension handles the OTP step both
 * forms share. The contact screen's call and mail icons are checked through the intents they
 * start.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.OTPDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NavContactUsAndFeedbackTest {
    companion object {
        @JvmStatic @BeforeClass
        fun setUp() = TestKeyStore.install()
    }

    /**
     * Runs before each test, ahead of any host being built.
     */
    @Before
    fun standIn() {
        useStandIn()
    }

    @After
    fun tearDown() = stopKoin()

    /** Enters the OTP the stand-in sent to the mobile into the OTP sheet and submits it. */
    private fun SideTestHost.verifyOtp(mobile: String) {
        // The sheet has to be shown by the screen itself, because it is looked up in the screen's
        // child manager under OTPDialogFragment.TAG. Waiting covers the OTP request finishing
        // after the submit click.
        waitFor { fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag(OTPDialogFragment.TAG) as OTPDialogFragment
        // StubServer.lastOtp is keyed by mobile number, so the number passed in must be the one
        // typed into the form.
        sheet.requireView().findViewById<EditText>(R.id.etOTP).setText(StubServer.lastOtp(mobile))
        click(sheet.requireView().findViewById(R.id.btnSubmit))
    }

    @Test
    fun contactUsChecksTheFormThenSendsItThroughTheOtpSheet() {
        val host = SideTestHost(R.id.navContactUsFragment)
        val view = host.fragment.requireView()
        fun field(id: Int) = view.findViewById<EditText>(id)
        val submit = view.findViewById<MaterialButton>(R.id.btnSubmit)

        // An empty form reports the name first. Each fix below uncovers the next message, so these
        // steps follow the order of the checks.
        host.click(submit)
        assertTrue(host.dialogTexts().contains("Please enter name"))
        field(R.id.etName).setText("Ravi Kumar")
        // Five digits fail the ten-digit mobile rule.
        field(R.id.etMobile).setText("98111")
        host.click(submit)
        assertTrue(host.dialogTexts().contains("Please enter valid 10-digit mobile number"))
        field(R.id.etMobile).setText("9811122233")
        field(R.id.etEmailAddress).setText("ravi@")
        host.click(submit)
        assertTrue(host.dialogTexts().contains("Please enter valid email"))
        // An empty email passes the email check, so clearing it leaves the missing message as the
        // next error.
        field(R.id.etEmailAddress).setText("")
        host.click(submit)
        assertTrue(host.dialogTexts().contains("Please enter message"))

        field(R.id.etFeedbackDetail).setText("Please call me about a used hatchback")
        host.click(submit)
        host.verifyOtp("9811122233")
        host.waitFor { host.dialogTexts().contains("Thank you for contacting us. We will get back to you soon.") }
        // Confirming the thank-you dialog is what leads to the home destination checked next.
        host.confirmDialog()
        assertEquals(R.id.bottomHomeScreenFragment2, host.navController.currentDestination?.id)
    }

    @Test
    fun contactUsIconsDialTheHelplineAndOpenMail() {
        val host = SideTestHost(R.id.navContactUsFragment)
        val started = org.robolectric.Shadows.shadowOf(host.activity)
        host.click(host.fragment.requireView().findViewById(R.id.ivCall))
        // Action and data are joined into one string, so one assertion checks both; the number is
        // the screen's helpline.
        assertEquals("android.intent.action.DIAL tel:18005550100", started.nextStartedActivity.run { "$action $data" })
        host.click(host.fragment.requireView().findViewById(R.id.ivEmailId))
        // The mail intent carries only the mailto: scheme, with no address.
        assertEquals("android.intent.action.SENDTO mailto:", started.nextStartedActivity.run { "$action $data" })
    }

    @Test
    fun feedbackSendsThePickedRatingThroughTheOtpSheet() {
        val host = SideTestHost(R.id.navFeedbackFragment)
        val view = host.fragment.requireView()
        fun field(id: Int) = view.findViewById<EditText>(id)
        val confirm = view.findViewById<MaterialButton>(R.id.btnConfirm)

        // With nothing filled in, the rating is checked before the feedback text.
        host.click(confirm)
        assertTrue(host.dialogTexts().contains("Please select rating"))
        // Setting the rating in code is enough to update the status label: four stars read as Very
        // Good.
        view.findViewById<RatingBar>(R.id.rbRatingFeedback).rating = 4f
        assertEquals("Very Good", view.findViewById<TextView>(R.id.tvRatingStatus).text.toString())
        host.click(confirm)
        assertTrue(host.dialogTexts().contains("Please enter your feedback"))

        field(R.id.etFeedbackDetail).setText("Quick test drive booking")
        field(R.id.etName).setText("Ravi Kumar")
        field(R.id.etMobile).setText("9811122244")
        host.click(confirm)
        // the stars picked are what goes to the server
        assertEquals("4", host.activity.getViewModel<FeedBackViewModel>().rating)
        host.verifyOtp("9811122244")
        host.waitFor { host.dialogTexts().contains("Thank you for your feedback.") }
        host.confirmDialog()
        assertEquals(R.id.bottomHomeScreenFragment2, host.navController.currentDestination?.id)
    }
}
