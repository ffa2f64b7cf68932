package consumer_app.mtvagl.com.marutivalue.view.activity

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.latestDialogTexts

/** The app's preferences, from the app's own Koin graph. */
fun preferences(): ApplicationPreference = GlobalContext.get().get()


/** The host's part: Firebase is set up as the google-services config would set it up. */
fun firebase() {
    val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    if (FirebaseApp.getApps(context).isEmpty()) {
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
            .setApiKey("test-key").setProjectId("test-project").setGcmSenderId("1").build())
    }
}

/** Runs the main looper until the condition holds (network replies arrive on it), or fails. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; dialog: " + dialogTexts() }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Runs the main looper until [value] gives a result, and returns it. */
fun <T> await(value: () -> T?): T {
    var result: T? = null
    waitFor("a result") { value().also { result = it } != null }
    return result!!
}

fun dialogTexts(): String {
    val d = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: return "none"
    return d.javaClass.name + " showing=" + d.isShowing + ":" + latestDialogTexts().joinToString("") { " [$it]" }
}

/** The text of the custom alert shown last. */
fun alertText() = org.robolectric.shadows.ShadowDialog.getShownDialogs()
    .lastOrNull { it.findViewById<android.widget.TextView>(consumer_app.mtvagl.com.marutivalue.R.id.textview_text) != null }
    ?.findViewById<android.widget.TextView>(consumer_app.mtvagl.com.marutivalue.R.id.textview_text)?.text?.toString()
