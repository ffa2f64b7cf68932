/*
 * Checks two side-menu screens through the test host. The advertising-preference buttons show a
 * stored boolean, change it, and then navigate home. The web page screen builds its URL from a
 * base string resource plus a bundle argument, and sends tel: links to the dialler. The web test
 * calls the WebView's client directly with hand-built requests. An unchanged lastLoadedUrl shows
 * which links were kept out of the page.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavAdvertisingAndWebViewTest {
    companion object {
        /**
         * Runs once for the class, before its first test.
         */
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun advertisingChoiceIsStoredShownAndLeadsHome() {
        val preference = useStandIn()
        // Storing false first makes No the selected button, so the Yes click below is a real
        // change.
        preference.saveAdvertingPreferences(false)
        var host = SideTestHost(R.id.navAdvertisingPreference)
        assertTrue(host.fragment.requireView().findViewById<MaterialButton>(R.id.btnNo).isSelected)

        // performClick runs straight on the button; idling then lets the save, the toast and the
        // navigation home take place.
        host.fragment.requireView().findViewById<MaterialButton>(R.id.btnYes).performClick()
        host.idle()
        assertTrue(preference.getAdvertingPreferences())
        assertEquals("Preferences Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.bottomHomeScreenFragment2, host.navController.currentDestination?.id)

        // A fresh host reads the stored value again. Yes being selected there proves the choice
        // was saved, not just kept in the first view.
        host = SideTestHost(R.id.navAdvertisingPreference)
        assertTrue(host.fragment.requireView().findViewById<MaterialButton>(R.id.btnYes).isSelected)
    }

    @Test
    fun webPageLoadsFromTheBaseOnceAndTelLinksDial() {
        // The faq value is appended to the base URL. The second key plays no part in any assertion
        // below.
        val host = SideTestHost(R.id.webViewFragment, Bundle().apply {
            putString("faq", "faqs-mobile")
            putString("faqKey", "faqValue")
        })
        val webView = host.fragment.requireView().findViewById<WebView>(R.id.wvAboutUs)
        val base = host.activity.getString(R.string.web_pages_base_url)
        assertEquals(base + "faqs-mobile", shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        // A minimal request for the client. Only the URL varies between calls; the other members
        // just satisfy the interface.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // an ordinary link is left to the WebView, which loads it once
        assertFalse(client.shouldOverrideUrlLoading(webView, request(base + "privacy-policy-mobile")))
        assertEquals(base + "faqs-mobile", shadowOf(webView).lastLoadedUrl)
        // tel: opens the dialler and is not loaded into the page
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:18005550100")))
        val dial = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:18005550100", dial.dataString)
        assertEquals(base + "faqs-mobile", shadowOf(webView).lastLoadedUrl)
    }
}
