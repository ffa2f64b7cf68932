package consumer_app.mtvagl.com.marutivalue.view.activity

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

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

fun dialogTexts(): String {
    val d = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: return "none"
    val out = StringBuilder(d.javaClass.name + " showing=" + d.isShowing + ":")
    fun walk(v: android.view.View) { if (v is android.widget.TextView) out.append(" [" + v.text + "]"); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
    d.window?.decorView?.let { walk(it) }
    return out.toString()
}
