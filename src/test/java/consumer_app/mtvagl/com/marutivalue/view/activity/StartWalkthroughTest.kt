/*
 * Chains real activity starts: each screen is built by Robolectric from the intent the previous
 * screen recorded. save() idles the main looper, draws the given root view into an ARGB bitmap and
 * writes it as a PNG. The consent sheet is found by its fragment tag after polling and accepted
 * before the login Skip. The test ends by checking that each file begins with the PNG signature
 * and that the screen state became SCREEN_DASHBOARD.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.dashboard
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start as README's command runs it: the backend stand-in, then the app from its launcher through
 * Skip on the splash and on the login to the home chooser's Buy and the dashboard. Each screen it
 * shows is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartWalkthroughTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The path is relative to the working directory, and the folder is not cleared between runs,
     * so each file is overwritten by its name.
     */
    private val screens = File("target/screens").apply { mkdirs() }

    private fun save(activity: Activity, name: String) = save(activity.window.decorView, name)

    private fun save(root: View, name: String) {
        // Idling first runs pending layout and posted work, so the view has its size before the
        // bitmap is made; a zero width or height would make createBitmap throw.
        ShadowLooper.idleMainLooper()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Pops the next started intent; each screen is queried once, right after the click that leaves
     * it.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun splashSkipLoginSkipAndBuyReachTheDashboard() {
        firebase()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        useStandIn()
        save(splash, "1-splash")
        splash.findViewById<View>(R.id.btnSkip).performClick()

        val login = Robolectric.buildActivity(AppLoginActivity::class.java, next(splash)).setup().get()
        // The consent sheet appears only after looper work, so its view is polled instead of being
        // read right after setup.
        waitFor("consent sheet") { login.supportFragmentManager.findFragmentByTag("ConsentFormFragment")?.view != null }
        val consent = login.supportFragmentManager.findFragmentByTag("ConsentFormFragment") as DialogFragment
        // A DialogFragment draws in its own window, which the activity's decor view does not
        // contain, so the dialog's window is captured instead.
        save(consent.dialog!!.window!!.decorView, "2-consent")
        consent.requireView().findViewById<MaterialButton>(R.id.btnYes).performClick()
        save(login, "3-login")
        login.findViewById<View>(R.id.btnSkip).performClick()

        val chooser = Robolectric.buildActivity(HomeScreenActivity::class.java, next(login)).setup().get()
        save(chooser, "4-home-chooser")
        chooser.findViewById<View>(R.id.clCarDetail).performClick()

        val board = dashboard(next(chooser)).first
        val navController = Navigation.findNavController(board, R.id.nav_host_fragment_dashboard)
        // The listing is reached only after pending looper work, so the destination is polled.
        waitFor("the buy listing") { navController.currentDestination?.id == R.id.carSearchListingFragment }
        save(board, "5-dashboard")
        for (name in listOf("1-splash", "2-consent", "3-login", "4-home-chooser", "5-dashboard"))
            // Bytes 1 to 3 of a PNG file spell PNG after its leading byte, so this confirms each
            // file was written in that format.
            assertTrue(name, File(screens, "$name.png").readBytes().copyOfRange(1, 4).decodeToString() == "PNG")
        assertEquals("SCREEN_DASHBOARD", preferences().getScreenState())
    }
}
