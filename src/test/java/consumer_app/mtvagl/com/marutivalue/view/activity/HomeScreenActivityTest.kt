/*
 * Drives the home chooser through Robolectric. Clicking the Buy or Sell card should start
 * CarDashboardHomeActivity with "dest" 3 or 4, and a dashboard built from each recorded intent
 * should open on the listing or the sell fragment. The second test follows Know More into
 * WhenToSellCarActivity and returns its RESULT_OK to the home screen through the shadow. It then
 * expects the same dashboard start as Sell.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.Navigation
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.dashboard
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Clicks the view and pops the newest unread started intent from the activity's shadow, so
     * each call sees only what its own click started.
     */
    private fun click(activity: Activity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun buyAndSellOpenTheDashboardOnTheirSection() {
        // Each card gets a fresh activity, so the second click's intent is never mixed up with the
        // first's.
        val buy = click(Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get(), R.id.clCarDetail)
        assertEquals(CarDashboardHomeActivity::class.java.name, buy.component!!.className)
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(3, buy.getIntExtra("dest", 0))
        val sell = click(Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get(), R.id.clSellYourCar)
        assertEquals(4, sell.getIntExtra("dest", 0))
        // Read after both clicks, so it shows the state the chooser saved on the way to the
        // dashboard.
        assertEquals("SCREEN_DASHBOARD", preferences().getScreenState())

        // the dashboard opens the destination each one asks for
        firebase()
        useStandIn()
        // The first of dashboard()'s pair is the activity searched for the nav host, and the check
        // reads its current destination.
        fun landing(intent: Intent) = Navigation.findNavController(dashboard(intent).first, R.id.nav_host_fragment_dashboard)
            .currentDestination?.id
        assertEquals(R.id.carSearchListingFragment, landing(buy))
        assertEquals(R.id.bottomSellCarFragment2, landing(sell))
    }

    @Test
    fun knowMoreReturnsTheChoiceAndOpensTheDashboard() {
        val home = Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get()
        val knowMore = click(home, R.id.tvDescription)
        assertEquals(WhenToSellCarActivity::class.java.name, knowMore.component!!.className)

        // The recorded intent is reused to build the next activity, the way the system would
        // deliver it.
        val whenToSell = Robolectric.buildActivity(WhenToSellCarActivity::class.java, knowMore).setup().get()
        whenToSell.findViewById<View>(R.id.btnSell).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(whenToSell).resultCode)

        // receiveResult delivers the result for the request that started knowMore to the home
        // activity, and only then is a dashboard start expected.
        shadowOf(home).receiveResult(knowMore, Activity.RESULT_OK, shadowOf(whenToSell).resultIntent)
        val dashboard = shadowOf(home).nextStartedActivity
        assertEquals(CarDashboardHomeActivity::class.java.name, dashboard.component!!.className)
        // This is the same destination Sell asks for in the first test.
        assertEquals(4, dashboard.getIntExtra("dest", 0))
    }
}
