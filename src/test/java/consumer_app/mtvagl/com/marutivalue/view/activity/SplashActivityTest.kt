/*
 * Runs SplashActivity both ways it can leave: by waiting out its delay on the main looper and by
 * its Skip button. nextScreen returns the class name of whatever activity it started, or null if
 * none. On a first launch it should go to login and record SCREEN_LOGIN. After setFirstLaunch,
 * Skip should follow whatever screen state the preferences hold.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * Firebase is set up before each test because every test builds a new splash.
     */
    @Before
    fun setUp() = firebase()

    @After
    fun tearDown() = stopKoin()

    private fun nextScreen(skip: Boolean): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        if (skip) splash.findViewById<android.view.View>(R.id.btnSkip).performClick()
        else ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun firstLaunchGoesToLoginAfterTheSplashDelay() {
        assertEquals(AppLoginActivity::class.java.name, nextScreen(skip = false))
        assertEquals("SCREEN_LOGIN", preferences().getScreenState())
    }

    @Test
    fun skipFollowsTheSavedScreenState() {
        preferences().setFirstLaunch()
        preferences().setScreenState("SCREEN_HOME")
        assertEquals(HomeScreenActivity::class.java.name, nextScreen(skip = true))
        // The preferences carry over into the second splash, so only the saved state differs
        // between the two runs.
        preferences().setScreenState("SCREEN_DASHBOARD")
        assertEquals(CarDashboardHomeActivity::class.java.name, nextScreen(skip = true))
    }
}
