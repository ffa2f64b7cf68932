/*
 * Drives MyFcmListenerService directly with a token refresh, data pushes carrying filter or update
 * fields, and a notification-style message. The posted notification is read from Robolectric's
 * NotificationManager shadow, and a tap from the Intent saved in its content PendingIntent. Those
 * tap intents are then handed to the dashboard activity to check where they lead. Before each
 * test, firebase() runs before the service is created and useStandIn() after it; Koin is stopped
 * after each test.
 */
package consumer_app.mtvagl.com.marutivalue.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import api.CarApi
import com.google.firebase.messaging.RemoteMessage
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.firebase
import consumer_app.mtvagl.com.marutivalue.view.activity.preferences
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginInputRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpInputRRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.dashboard
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import consumer_app.mtvagl.com.marutivalue.view.popup.AppUpdateDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MyFcmListenerServiceTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * setUp assigns this before every test.
     */
    private lateinit var service: MyFcmListenerService

    @Before
    fun setUp() {
        firebase()
        // setupService creates the service and runs its onCreate.
        service = Robolectric.setupService(MyFcmListenerService::class.java)
        useStandIn()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * single() fails the test unless exactly one notification was posted.
     */
    private fun shownNotification() = shadowOf(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
    ).allNotifications.single()

    @Test
    fun aNewTokenIsSavedAndSentAsTheTokenHeader() {
        val api = GlobalContext.get().get<CarApi>()
        // Searches dealer d201 and returns the ids the server marks as wishlisted for the token
        // the client currently sends.
        fun wishlisted() = api.searchCars(ApplyCarFilterInput(dealerCode = listOf("d201"))).blockingFirst()
            .data.hits!!.hits.filter { it.wishlist }.map { it._id }

        // The new token is first saved to preferences.
        service.onNewToken("device-1")
        assertEquals("device-1", preferences().getNotificationToken())
        // the stand-in signs in the device that sends this token; its searches then mark the user's wishlist
        api.sendOtpForLogin(LoginInputRequest("9876543210")).blockingFirst()
        // The OTP is the one StubServer recorded as last sent to that number.
        api.loginWithOtp(OtpInputRRequest("9876543210", StubServer.lastOtp("9876543210"))).blockingFirst()
        // After login, car C1003 comes back marked as wishlisted.
        assertTrue("C1003" in wishlisted())

        service.onNewToken("device-2")
        // After the token changes, the same search returns no wishlist marks, so the test expects
        // requests to carry the newest token.
        assertTrue(wishlisted().isEmpty())
    }

    @Test
    fun aFilterPushShowsAPictureNotificationWhoseTapOpensTheBuyListing() {
        // A data-only message: every field sits in the data map, and the image points at a file
        // served by StubServer.
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("title" to "New cars",
            "body" to "Fresh arrivals in Pune", "dealerCity" to "Pune",
            "image" to StubServer.shared().baseUrl() + "img/push-pune.png")).build())

        val notification = shownNotification()
        assertEquals("New cars", shadowOf(notification).contentTitle)
        // The notification goes out on the channel with this id.
        assertEquals("true_value.consumer_app", notification.channelId)
        // A picture is present, so the image URL was fetched and set as the big picture.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
        // savedIntent is the Intent the PendingIntent was built from.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(CarDashboardHomeActivity::class.java.name, tap.component!!.className)
        // The tap intent's action holds a JSON string in which a filter push sets filter to true.
        assertTrue(JSONObject(tap.action!!).getBoolean("filter"))
        // A filter push leaves no update record in preferences.
        assertNull(preferences().getNotificationAppUpdateData())

        // The dashboard is opened with the tap intent, and its posted navigation is run so it
        // lands on the car listing.
        val (dashboard, _) = dashboard(tap)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.carSearchListingFragment,
            Navigation.findNavController(dashboard, R.id.nav_host_fragment_dashboard).currentDestination?.id)
    }

    @Test
    fun anUpdatePushStoresTheRecordAndItsTapShowsTheUpdateDialog() {
        // The dashboard is opened first so the tap can later reach a running activity.
        val (dashboard, _) = dashboard()
        service.onMessageReceived(RemoteMessage.Builder("app").setData(
            mapOf("title" to "Update", "body" to "A new version", "version" to "40", "version_code" to "4.0",
                "appUpdateAvailable" to "true")).build())

        // Only the update push was posted, so single() finds its notification.
        val tap = shadowOf(shownNotification().contentIntent).savedIntent
        assertTrue(JSONObject(tap.action!!).getBoolean("appUpdateAvailable"))
        // The version value 40 is the one saved as appUpdatedVersionCode.
        assertEquals(40, preferences().getNotificationAppUpdateData()!!.appUpdatedVersionCode)

        // the dashboard is open (single top): the tap arrives as a new intent
        ReflectionHelpers.callInstanceMethod<Unit>(dashboard, "onNewIntent", ClassParameter.from(Intent::class.java, tap))
        // Runs what onNewIntent posted to the main thread before the dialog is looked for.
        ShadowLooper.idleMainLooper()
        // The dialog must carry the notification's stored data, not just be shown.
        assertTrue(dashboard.supportFragmentManager.fragments.any { it is AppUpdateDialog && it.notificationData != null })
    }

    @Test
    fun aNotificationMessageShowsItsTitleAndBodyOnTheChannel() {
        // gcm.n.e set to 1 with gcm.n.title and gcm.n.body gives the message a notification part
        // and no data fields.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Price drop")
            putString("gcm.n.body", "Cars in your budget")
        }))

        val notification = shownNotification()
        assertEquals("Price drop", shadowOf(notification).contentTitle)
        // The body appears as big text, so the notification uses a big-text style.
        assertEquals("Cars in your budget", notification.extras.getString(Notification.EXTRA_BIG_TEXT))
        assertEquals("true_value.consumer_app", notification.channelId)
        // With no data fields, the tap intent carries no action.
        assertNull(shadowOf(notification.contentIntent).savedIntent.action)
    }
}
