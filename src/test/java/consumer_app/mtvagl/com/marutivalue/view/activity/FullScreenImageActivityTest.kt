/*
 * Builds FullScreenImageActivity through Robolectric from an intent with three URLs under
 * "imageType" and 2 under "position". It then checks the ViewPager's page count and starting page,
 * and that the close view finishes the activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The photo viewer as a car photo tap opens it: the whole image list and the tapped position. */
@RunWith(RobolectricTestRunner::class)
class FullScreenImageActivityTest {
    companion object {
        /**
         * Runs once before any test in this class, so the key store is in place before the
         * activity is created.
         */
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * Stops the Koin context after each test so the next test's application can start Koin again
     * without a clash.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsEveryPhotoFromTheTappedOneAndCloses() {
        // Three entries, so position 2 is the last page and the adapter count must equal the list
        // size.
        val images = arrayListOf("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png")
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullScreenImageActivity::class.java)
            .putStringArrayListExtra("imageType", images).putExtra("position", 2)
        val activity = Robolectric.buildActivity(FullScreenImageActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager>(R.id.vpFullImage)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)

        // Finishing is checked right after the click, with no looper idling in between.
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
