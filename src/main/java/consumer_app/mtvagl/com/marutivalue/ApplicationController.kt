/*
 * Starts the app's shared services when the process launches and exposes the tracking calls that
 * screens make. onCreate starts Koin with the listed modules, stores the Google Analytics and
 * Firebase instances, loads a Tag Manager container, starts the Facebook SDK and sets up the
 * analytics client and its advertising-id choice. Each event call sends a Google Analytics hit if
 * a tracker can be built, then goes through pushScreenEvent. pushScreenEvent logs a Firebase
 * event, sets the current screen and pushes to the Tag Manager data layer. The Firebase instance
 * is fetched again by the tracking methods whenever the field is null.
 */
package consumer_app.mtvagl.com.marutivalue

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.tagmanager.ContainerHolder
import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.analytics.FirebaseAnalytics
import consumer_app.mtvagl.com.marutivalue.retrofit.networkModule
import consumer_app.mtvagl.com.marutivalue.retrofit.retrofitModule
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import logconfig.LogLevelConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import tracking.AnalyticsClient
import tracking.ApiConfig
import tracking.SdkLogging
import java.util.HashMap
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ApplicationController : Application() {

    /**
     * Set only in onCreate, so getTracker returns null for any call made before onCreate has run.
     */
    private var analyticsHelper: GoogleAnalytics? = null
    /**
     * Cached after it is first built, so every later getTracker call returns the same tracker.
     */
    private var tracker: Tracker? = null
    @JvmField var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * The lock is the application instance, so two threads making the first call cannot each build
     * a tracker.
     */
    @Synchronized
    fun getTracker(): Tracker? {
        if (tracker == null) {
            if (analyticsHelper != null) {
                analyticsHelper?.let {
                    synchronized(it) { tracker = it.newTracker(R.xml.app_tracker) }
                }

            }
        }
        return tracker
    }


    /**
     * Push trigger event to  tag manager
     */
    fun pushScreenEvent(
        activity: Activity,
        screen_name: String,
        container_id: String,
        customParam: String
    ) {
        // Example: pushScreenEvent(a, "Home", "home_view", "HomeScreen") logs event "home_view"
        // with item id "Home" and item name "home_view". It sets current screen "HomeScreen" and
        // pushes {event=Home, home_view=HomeScreen}.
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, screen_name)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, container_id)

        // This method never fetches the instance itself, so callers must fill the field first or
        // the Firebase calls are skipped.
        firebaseAnalytics?.logEvent(container_id, params)
        firebaseAnalytics?.setCurrentScreen(activity, customParam, customParam)

        Timber.tag("TAG_MANAGER")
        Timber.d("pushScreenEvent=>$container_id:$customParam")
        // Tag Manager errors are printed and swallowed, so a tracking failure cannot crash the
        // calling screen.
        try {
            TagManager.getInstance(activity).dataLayer.push(
                DataLayer.mapOf("event", screen_name, container_id, customParam)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Each map entry is stored as a Firebase user property before the screen event is pushed.
    fun logEventWithParams(
        activity: Activity,
        screen_name: String,
        container_id: String,
        customParam: String,
        params: HashMap<String, String>
    ) {
       if (firebaseAnalytics == null)
           firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        // HashMap iteration order is unspecified, so the properties are set in no fixed order.
        for (key in params.keys) {
            firebaseAnalytics?.setUserProperty(key, params.get(key))
        }
        pushScreenEvent(activity, screen_name, container_id, customParam)
    }


    /**
     * The arguments are passed on rotated: action becomes screen_name, category becomes
     * container_id and label becomes customParam. value reaches only the Google Analytics hit.
     * Example: ("Login","Tap","Button",1) pushes {event=Tap, Login=Button}.
     */
    fun trackEvent(activity: Activity, category: String, action: String, label: String, value: Long) {
        val t = getTracker()
        // Build and send an Event.
        if(t != null) {
            t.send(HitBuilders.EventBuilder().apply {
                setCategory(category)
                setAction(action)
                setLabel(label)
                setValue(value)
            }.build())
        }

        // Needed before pushScreenEvent, which skips Firebase while the field is null.
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity)

        pushScreenEvent(activity, action, category, label)
    }


    /**
     * Sets only the Firebase current screen, with no event and no Tag Manager push. screenName is
     * used as both the screen name and the class name.
     */
    fun trackScreen(activity: Activity, screenName: String) {
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        firebaseAnalytics?.setCurrentScreen(activity, screenName, screenName)
    }

    fun trackScreenEvent(activity: Activity, screenName: String, containerId: String, customParam: String) {
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        pushScreenEvent(activity, screenName, containerId, customParam)
    }


    // The same events under the names the screens call them by.
    fun logClickEvent(activity: Activity, category: String, action: String, label: String, value: Long) = trackEvent(activity, category, action, label, value)
    fun trackClickEvent(activity: Activity, category: String, action: String, label: String, value: Long) = trackEvent(activity, category, action, label, value)
    fun trackCdpEvent(activity: Activity, category: String, action: String, label: String, value: Long) = trackEvent(activity, category, action, label, value)
    fun logScreenEvent(activity: Activity, screenName: String, containerId: String, customParam: String) = trackScreenEvent(activity, screenName, containerId, customParam)
    fun trackUserEvent(activity: Activity, screenName: String, containerId: String, customParam: String) = trackScreenEvent(activity, screenName, containerId, customParam)
    /**
     * Unlike the other aliases, these two also set the map entries as user properties before
     * pushing.
     */
    fun trackUserEventWithAttributes(activity: Activity, screen_name: String, container_id: String, customParam: String, params: HashMap<String, String>) =
        logEventWithParams(activity, screen_name, container_id, customParam, params)
    fun trackEventWithAttributes(activity: Activity, screen_name: String, container_id: String, customParam: String, params: HashMap<String, String>) =
        logEventWithParams(activity, screen_name, container_id, customParam, params)
    fun trackScreenView(activity: Activity, screenName: String) = trackScreen(activity, screenName)
    fun postFirebaseAnalytics(activity: Activity, category: String, action: String, label: String, value: Long) = trackEvent(activity, category, action, label, value)
    fun registerTrueValueEvent(activity: Activity, category: String, action: String, label: String, value: Long) = trackEvent(activity, category, action, label, value)
    /**
     * Goes through getTracker, so it shares that method's cache and lock.
     */
    val defaultTracker: Tracker? get() = getTracker()

    override fun onCreate() {
        super.onCreate()
        // Runs before any other setup, so Koin-injected components are available once onCreate
        // returns.
        startKoin {
            // Koin 2.2.3 times module loading at INFO with a kotlin.time class that Kotlin 2.x no longer has
            androidLogger(Level.ERROR)
            androidContext(this@ApplicationController)
            modules(
                listOf(
                    viewModelModule, retrofitModule, networkModule, storageModule,
                    encryptionModule, interceptorModules, AppUtilDependency, databaseModule
                )
            )
        }
        // Obtain the shared Google Analytics instance.
        analyticsHelper = GoogleAnalytics.getInstance(this)

        // Fetched here so the tracking methods usually find the field already set.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        try {
            // Prefers a saved or downloaded container and falls back to the raw resource bundled
            // with the app.
            val pending = TagManager.getInstance(this)
                .loadContainerPreferNonDefault(
                    "GTM-XXXXXXX",
                    R.raw.default_container_binary
                )
            // The callback ignores the holder it receives, and the wait for a result is bounded at
            // 2000 ms.
            pending.setResultCallback(ResultCallback<ContainerHolder> { }, 2000, TimeUnit.MILLISECONDS)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        FacebookSdk.sdkInitialize(applicationContext)
        // Logs an app activation event to Facebook.
        AppEventsLogger.activateApp(this, null)
        // Read further down to decide whether the advertising id is collected.
        val applicationHelper = ApplicationPreference(this)
        // Set before the client is created below.
        ApiConfig.apiEndpoint = "https://in.treasuredata.com"
        // Turn on SDK logging at FINER level.
        synchronized(SdkLogging::class.java) {
            SdkLogging.initialize()
            SdkLogging.enabled = true
            LogLevelConfig.setLogLevel(java.util.logging.Level.FINER)
        }
        synchronized(AnalyticsClient::class.java) {
            // Creates the client only if none exists, under the class lock, so sharedInstance()
            // below returns this single instance.
            if (AnalyticsClient.instance == null) {
                AnalyticsClient.instance = AnalyticsClient(this, "YOUR_WRITE_KEY")
            }
        }

        // The database is named after the app_name string, and both the default and event tables
        // are trv_lifecycleevent.
        AnalyticsClient.sharedInstance().setDefaultDatabase(getString(R.string.app_name))
        AnalyticsClient.sharedInstance().defaultTable = "trv_lifecycleevent"
        AnalyticsClient.sharedInstance().setEventTable("trv_lifecycleevent")
        AnalyticsClient.sharedInstance().enableAutoAppendUniqueId()
        AnalyticsClient.sharedInstance().enableAutoAppendModelInfo()
        AnalyticsClient.sharedInstance().autoAppendAppInfo = true
        AnalyticsClient.sharedInstance().autoAppendLocaleInfo = true
        // Enable app lifecycle events and persist the setting.
        val client = AnalyticsClient.sharedInstance()
        client.appLifecycleEventEnabled = true
        // Stores the flag under app_lifecycle_event_enabled. commit() writes it synchronously, so
        // the setting is saved before the method continues.
        val preferences = client.getPreferences(client.context)
        synchronized(client) {
            preferences.edit().putBoolean("app_lifecycle_event_enabled", client.appLifecycleEventEnabled).commit()
        }
        AnalyticsClient.sharedInstance().enableAdvertisingId()
        // If the saved advertising preference is off, the id column and value are cleared so no
        // advertising id is added to events.
        if (applicationHelper.getAdvertingPreferences()) {
            AnalyticsClient.sharedInstance().enableAdvertisingId()
        } else {
            val disabledClient = AnalyticsClient.sharedInstance()
            disabledClient.advertisingIdColumn = null
            disabledClient.setAdvertisingId(null)
            // cancel(true) may interrupt a lookup that is still running. The field is then cleared
            // so it does not keep a reference to the cancelled task.
            disabledClient.advertisingIdTask?.let {
                it.cancel(true)
                disabledClient.advertisingIdTask = null
            }
        }
    }
}
