package consumer_app.mtvagl.com.marutivalue.firebase

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.firebase
import consumer_app.mtvagl.com.marutivalue.view.activity.preferences
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFcmListenerServiceTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    private lateinit var service: MyFcmListenerService

    @Before
    fun setUp() {
        firebase()
        service = Robolectric.setupService(MyFcmListenerService::class.java)
    }

    @After
    fun tearDown() = stopKoin()

    private fun shownNotification() = shadowOf(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
    ).allNotifications.single()

    @Test
    fun newTokenIsSaved() {
        service.onNewToken("token-1")
        assertEquals("token-1", preferences().getNotificationToken())
    }

    @Test
    fun filterPushShowsANotificationThatOpensTheBuyListing() {
        service.onMessageReceived(RemoteMessage.Builder("app").setData(
            mapOf("title" to "New cars", "body" to "Fresh arrivals in Pune", "dealerCity" to "Pune")).build())

        val notification = shownNotification()
        assertEquals("New cars", shadowOf(notification).contentTitle)
        assertEquals("true_value.consumer_app", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(CarDashboardHomeActivity::class.java.name, tap.component!!.className)
        assertTrue(JSONObject(tap.action!!).getBoolean("filter"))
        assertNull(preferences().getNotificationAppUpdateData())
    }

    @Test
    fun updatePushStoresTheUpdateRecordForTheDashboard() {
        service.onMessageReceived(RemoteMessage.Builder("app").setData(
            mapOf("title" to "Update", "body" to "A new version", "version" to "40", "version_code" to "4.0",
                "appUpdateAvailable" to "true")).build())

        val tap = shadowOf(shownNotification().contentIntent).savedIntent
        assertTrue(JSONObject(tap.action!!).getBoolean("appUpdateAvailable"))
        assertEquals(40, preferences().getNotificationAppUpdateData()!!.appUpdatedVersionCode)
    }
}
