/*
 * Shows AppUpdateDialog in a bare AppCompatActivity and checks the reminder times its deferral
 * buttons store in preferences. Built from an AppConfig, Remind Me Later stores a time one day
 * ahead; built from a NotificationAppUpdate, Ignore stores a time one week ahead.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.preferences
import consumer_app.mtvagl.com.marutivalue.view.data_model.AppConfig
import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateDialogTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    private fun show(dialog: AppUpdateDialog): AppUpdateDialog {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before show, so the dialog's views inflate with the app theme.
        host.setTheme(R.style.AppTheme)
        dialog.show(host.supportFragmentManager, "update")
        // Idling runs the pending fragment transaction; requireView would throw before that.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun remindLaterWaitsADayAndIgnoreAWeek() {
        // Taken before the clicks, so each stored time minus start is the delay plus the test's
        // own run time.
        val start = System.currentTimeMillis()
        val config = show(AppUpdateDialog.newInstance(null, AppConfig(notificationMessage = "Update now", appVersion = "3.0")))
        assertEquals("Update now", config.requireView().findViewById<TextView>(R.id.textview_text).text)
        config.requireView().findViewById<View>(R.id.btnRemindMeLater).performClick()
        // 86,400,000 ms is 24 hours; the range allows up to 100,000 ms of test run time on top.
        assertTrue(preferences().getAfterOneDayAppUpdation() - start in 86_400_000L..86_500_000L)

        val pushed = show(AppUpdateDialog.newInstance(NotificationAppUpdate(appUpdatedVersionCode = 40), null))
        pushed.requireView().findViewById<View>(R.id.btnIgnore).performClick()
        val stored = preferences().getNotificationAppUpdateData()!!
        // 604,800,000 ms is seven days, with the same 100,000 ms margin. The !! above fails the
        // test if Ignore stored nothing.
        assertTrue(stored.remindMeLaterTimeStamp - start in 604_800_000L..604_900_000L)
    }
}
