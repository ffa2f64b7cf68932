/*
 * Every event starts from a fresh map of the common device fields, adds its own fields and is
 * handed to AnalyticsClient. The client is then asked to upload at once. The common fields,
 * including the logged-in mobile number, are read again for each event, so a login or logout shows
 * in the very next one. ApplicationPreference is injected lazily through Koin, so Koin has to be
 * running before the first event is built.
 */
package consumer_app.mtvagl.com.marutivalue.tracking

import android.app.Application
import android.content.Context
import android.os.Build
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.AnalyticsClient

/**
 * Sends the app's click, page-view and login events to Treasure Data (database "msil_src_prd"),
 * each with the common device and user parameters. Screens call the same two events under
 * several names (track, logEvent, trackClick; trackView, logScreen).
 */
class TreasureTracking(val application: Application) : KoinComponent {
    val context: Context get() = application
    val applicationPreference: ApplicationPreference by inject()
    /**
     * A getter, not a stored value: each read rebuilds the map from the current login.
     */
    val defaultParams: Map<String, Any> get() = getCommonParams(context)

    fun getCommonParams(context: Context): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["td_app_name"] = "True Value"
        params["td_os"] = "Android"
        params["td_os_version"] = Build.VERSION.RELEASE ?: ""
        params["td_model"] = Build.MODEL ?: ""
        params["package"] = context.packageName
        // The mobile key is added only when login details exist; a stored login whose number is
        // null adds an empty string.
        applicationPreference.getLoginDetails()?.let { params["mobile"] = it.mobileNumber ?: "" }
        return params
    }

    fun buildCommonParams(context: Context) = getCommonParams(context)

    /**
     * Returns a new mutable copy, so later changes to it leave the caller's map untouched.
     */
    fun buildParams(params: Map<String, Any>): Map<String, Any> = HashMap(params)

    fun trackEvent(eventName: String, category: String, action: String) {
        // The common map is copied so the event's own keys can be added without touching the map
        // getCommonParams returned.
        val params = HashMap(getCommonParams(context))
        params["event_name"] = eventName
        params["event_category"] = category
        params["event_action"] = action
        send("event_mobile_trv", params)
    }

    fun trackPageView(pageName: String) {
        val params = HashMap(getCommonParams(context))
        params["page_name"] = pageName
        send("pageview_mobile_trv", params)
    }

    fun trackLogin(mobile: String?, name: String?, email: String?, loginVia: String?, isNewUser: String?) {
        val params = HashMap(getCommonParams(context))
        // The given mobile replaces any number from the stored login, and each null argument
        // becomes an empty string, so all five login keys are always present.
        params["mobile"] = mobile ?: ""
        params["name"] = name ?: ""
        params["email"] = email ?: ""
        params["login_via"] = loginVia ?: ""
        params["new_user"] = isNewUser ?: ""
        send("login_mobile_trv", params)
    }

    fun track(eventName: String, category: String, action: String) = trackEvent(eventName, category, action)
    fun logEvent(eventName: String, category: String, action: String) = trackEvent(eventName, category, action)
    fun trackClick(eventName: String, category: String, action: String) = trackEvent(eventName, category, action)
    fun trackView(pageName: String) = trackPageView(pageName)
    fun logScreen(pageName: String) = trackPageView(pageName)

    private fun send(table: String, params: Map<String, Any>) {
        AnalyticsClient.sharedInstance().addEvent("msil_src_prd", table, params)
        // Upload is requested straight after each event is queued, so events are not held back for
        // a batch.
        AnalyticsClient.sharedInstance().uploadEvents()
    }
}
