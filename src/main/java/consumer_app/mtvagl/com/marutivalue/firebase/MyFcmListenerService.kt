/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens the car dashboard screen. It also saves refreshed push tokens. For data pushes,
 * onMessageReceived reads the version fields and builds a JSON extras object through
 * createExtraObject and hasValue. It then passes everything to sendNotification. sendNotification
 * decides whether an app update is offered and stores an update record in preferences when one is.
 * It downloads an optional image, packs the extras into the dashboard intent, ensures the channel
 * exists and posts under one fixed ID, so a new push replaces the notification already shown.
 */
package consumer_app.mtvagl.com.marutivalue.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate

import timber.log.Timber

import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

@Suppress("DEPRECATION")
class MyFcmListenerService : FirebaseMessagingService() {

    /**
     * Resolved from Koin only on the first access to value; it stores the push token and the
     * update record.
     */
    val preferences: Lazy<ApplicationPreference> = inject()
    val logTag = "MyFirebaseMsgService"
    /**
     * Reassigned on every sendNotification call before it is used there.
     */
    var notificationManager: NotificationManager? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val app = this.application as ApplicationController
        // Data message is available
        if (remoteMessage.data.isNotEmpty()) {
            Timber.tag(logTag)
            Timber.d("Message data payload: " + remoteMessage.data)

            try {
                val data = remoteMessage.data

                // A missing "version" gives 0, which never counts as an update; a non-numeric
                // value throws NumberFormatException, which the catch below logs, and the push is
                // then dropped without a notification.
                val version = data["version"]?.toInt() ?: 0
                val versionCode = data["version_code"] ?: ""

                val extras = createExtraObject(data)

                // Any exception raised by parsing, by building the extras or inside
                // sendNotification ends here, so a failing push shows nothing.
                sendNotification(data["title"], data["body"], data["image"], version, versionCode, extras)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (remoteMessage.notification != null) {// Check if message contains a notification payload.
            // Notification-only pushes carry no image and no extras, and pass version 36, which is
            // not above 36, so no update record is saved.
            val notification = remoteMessage.notification
            sendNotification(
                notification?.title,
                notification?.body,
                "",
                36,
                "2.7",
                null
            )
        }
    }

    override fun onNewToken(token: String) {
        Timber.tag(logTag)
        Timber.d("Refreshed token: $token")
        preferences.value.savePushToken(token)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    fun sendNotification(
        title: String?,
        messageBody: String?,
        imgUrl: String?,
        version: Int,
        versionCode: String,
        extraObject: JSONObject?
    ) {

        val timeStamp = System.currentTimeMillis()
        // The update flag is true only for versions above 36: 37 gives true, while 36 or a missing
        // version (0) gives false.
        val appUpdateAvailable = 36 < version
        if (extraObject != null) {
            try {
                // This replaces the false that createExtraObject puts under the same key when the
                // push carried "appUpdateAvailable".
                extraObject.put("appUpdateAvailable", appUpdateAvailable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val appUpdate = NotificationAppUpdate()
        appUpdate.isNotificationClicked = false
        appUpdate.appUpdatedVersionCode = version
        appUpdate.appUpdatedVersion = versionCode
        appUpdate.notificationTimeStamp = timeStamp
        // Remind-later falls one day (86,400,000 ms) after receipt, and the ignore window ends
        // seven days after it (604,800,000 ms, which still fits in an Int).
        appUpdate.remindMeLaterTimeStamp = timeStamp + 86400000 // adding a days time in milliseconds
        appUpdate.ignoreTimeStamp = timeStamp + 7 * 86400000 // adding seven days time in milliseconds

        // An update push is kept for the dashboard, which shows the update dialog from it.
        if (appUpdateAvailable) {
            preferences.value.saveNotificationUpdateData(appUpdate)
        }

        Timber.tag(logTag)
        Timber.d("Notification called")
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setSound(soundUri)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))

        // The image is fetched synchronously, so the notification waits for the download; if any
        // step fails, imgUrlBitmap stays null and the notification is posted without a picture.
        if (!imgUrl.isNullOrEmpty()) {
            var imgUrlBitmap: Bitmap? = null
            try {
                val url = URL(imgUrl)
                // creates Bitmap from InputStream
                val conn = url.openConnection() as HttpURLConnection
                conn.doInput = true
                conn.connect()
                try {
                    imgUrlBitmap = BitmapFactory.decodeStream(conn.inputStream)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (imgUrlBitmap != null) {
                notificationBuilder.setLargeIcon(imgUrlBitmap)
                // BigPictureStyle replaces the big-text style, so the expanded view shows the
                // image rather than the full body text.
                notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(
                        imgUrlBitmap
                    )
                )
            }
        }

        notificationBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        notificationBuilder.setGroup(resources.getString(R.string.app_name))
            .setGroupSummary(true)

        notificationBuilder.setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notificationIntent = Intent(this, CarDashboardHomeActivity::class.java)
        // If the dashboard is already in the task, the activities above it are closed and the
        // existing instance receives this intent instead of a new one.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        notificationIntent.putExtra(
            "appUpdateAvailable",
            appUpdateAvailable
        )
        if (extraObject != null) {
            // The extras JSON travels as the intent action string, so pushes with different extras
            // also produce intents that are not equal.
            notificationIntent.action = (extraObject.toString())
        }
        // The request code comes from the current time, and FLAG_UPDATE_CURRENT refreshes the
        // extras of a matching PendingIntent; from API 31 onward a mutability flag is mandatory,
        // hence FLAG_IMMUTABLE.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // for 31 version and above
            PendingIntent.getActivity(
                this, timeStamp.toInt() / 1000,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            // for below 31 version
            PendingIntent.getActivity(
                this, timeStamp.toInt() / 1000,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        notificationBuilder.setContentIntent(pendingIntent)

        notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists is permitted and does not change the
            // importance the user has set.
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager!!.createNotificationChannel(channel)
        }

        // The fixed ID 1345 means each new push overwrites the previous notification rather than
        // stacking.
        notificationManager!!.notify(notify_id, notificationBuilder.build())

    }

    // Builds the extras handed to the dashboard screen as the intent action
    @Throws(JSONException::class)
    fun createExtraObject(data: Map<String, String>): JSONObject {
        // "filter" starts false. A non-blank "appUpdateAvailable" key skips the filter fields
        // entirely; otherwise each non-blank field sets "filter" to true. For example,
        // {model:"Swift", budget:" "} gives {"filter":true,"model":"Swift"}.
        val extras = JSONObject()
        extras.put("filter", false)
        if (hasValue("appUpdateAvailable", data)) {
            extras.put("appUpdateAvailable", false)
        } else {
            if (hasValue("dealerCity", data)) {
                extras.put("filter", true)
                extras.put("dealerCity", data["dealerCity"])
            }
            if (hasValue("model", data)) {
                extras.put("filter", true)
                extras.put("model", data["model"])
            }
            if (hasValue("budget", data)) {
                extras.put("filter", true)
                extras.put("budget", data["budget"])
            }
        }
        return extras
    }

    // True when the key is present with a non-blank value
    fun hasValue(key: String, data: Map<String, String>): Boolean {
        if (data.containsKey(key) && data[key] != null) {
            // Trimming drops every character up to and including a space, so a value of only
            // spaces or control characters counts as absent.
            return data[key]!!.trim { it <= ' ' }.isNotEmpty()
        }
        return false
    }

    companion object {
        /**
         * The same ID is used by the builder and by the channel created in sendNotification; the
         * two must match for the notification to appear on API 26 and above.
         */
        private const val CHANNEL_ID = "true_value.consumer_app"
        private const val notify_id = 1345
    }
}
