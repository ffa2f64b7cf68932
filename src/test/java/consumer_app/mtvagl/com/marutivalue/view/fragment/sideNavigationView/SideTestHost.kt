package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import consumer_app.mtvagl.com.marutivalue.R
import org.robolectric.Robolectric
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
        graph.startDestination = destination
        navController.setGraph(graph, args)
        idle()
    }

    val fragment: Fragment get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    fun idle() = ShadowLooper.idleMainLooper()
}
