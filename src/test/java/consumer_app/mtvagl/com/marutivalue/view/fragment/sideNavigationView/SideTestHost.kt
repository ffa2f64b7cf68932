package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import consumer_app.mtvagl.com.marutivalue.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Test host: an activity with the dashboard's nav host (nav_host_fragment_dashboard) on the
 * dashboard graph, started at the given destination.
 */
class SideTestHost(destination: Int, args: Bundle? = null) {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val navController: NavController
    init {
        activity.setContentView(FragmentContainerView(activity).apply { id = R.id.nav_host_fragment_dashboard })
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_dashboard, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.dashboard_navigation)
        // Screens of other areas that are not built yet open as blank fragments.
        graph.forEach { node ->
            if (node is FragmentNavigator.Destination &&
                runCatching { Class.forName(node.className) }.isFailure) node.setClassName(Fragment::class.java.name)
        }
        graph.startDestination = destination
        navController.setGraph(graph, args)
        idle()
    }

    val fragment: Fragment get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    fun idle() = ShadowLooper.idleMainLooper()

    /** A tap, a second after the last one (the app's buttons ignore taps closer than 500 ms). */
    fun click(view: View) = tap(view)

    /** Runs the main looper until the condition holds (replies from the stand-in come on a worker). */
    fun waitFor(condition: () -> Boolean) {
        idle()
        consumer_app.mtvagl.com.marutivalue.view.activity.waitFor("the screen", condition)
    }

    /** Taps the latest dialog's button (the alert box's positiveButton). */
    fun confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))
    }

    fun dialogTexts() = latestDialogTexts()
}

/** The texts shown in the latest dialog. */
fun latestDialogTexts(): List<String> {
    val texts = ArrayList<String>()
    fun walk(v: View) {
        if (v is TextView) texts.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    ShadowDialog.getLatestDialog()?.window?.decorView?.let { walk(it) }
    return texts
}

/** The dashboard (started with the given intent) with its drawer (the side menu fragment, tag "Notification"). */
fun dashboard(intent: Intent? = null): Pair<CarDashboardHomeActivity, SideNavigationFragment> {
    val controller = Robolectric.buildActivity(CarDashboardHomeActivity::class.java, intent)
    // Screens of other areas that are not built yet open as blank fragments.
    controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
    }
    val activity = controller.setup().get()
    ShadowLooper.idleMainLooper()
    return activity to activity.supportFragmentManager.findFragmentByTag("Notification") as SideNavigationFragment
}

/** The screen on view in the dashboard: its nav host's current fragment. */
fun CarDashboardHomeActivity.screen(): Fragment = supportFragmentManager
    .findFragmentById(R.id.nav_host_fragment_dashboard)!!.childFragmentManager.primaryNavigationFragment!!

/** A tap, a second after the last one (the app's buttons ignore taps closer than 500 ms). */
fun tap(view: View) {
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    view.performClick()
    ShadowLooper.idleMainLooper()
}

/** The host's part: the user answers the permission request on screen; returns what was asked. */
fun answerPermissionRequest(activity: Activity, answer: Int): List<String> {
    val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
    val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { answer }))
    ShadowLooper.idleMainLooper()
    return names.toList()
}
