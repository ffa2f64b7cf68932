/*
 * Loads one web page into the wvAboutUs WebView, chosen by fragment arguments: a page loads only
 * when its key argument equals a fixed marker, and its path argument is then appended to a base
 * URL. The terms, FAQ and privacy pages also report the screen to analytics. LoadingWebViewClient
 * shows a progress bar while a page loads and sends tel: links to the dialer.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.android.gms.analytics.Tracker
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import org.koin.android.ext.android.inject
import app.cardetail.RequestHelper

class NavWebViewFragment : Fragment() {
    /**
     * Page paths read from the arguments. A null path is appended as the text null.
     */
    private var trueValueAdvantage: String? = null
    private var termOfUse: String? = null
    private var privacyPolicy: String? = null
    private var customerQuery: String? = null
    private var faq: String? = null
    /**
     * Lazy because getString needs an attached fragment; the first read is in onViewCreated.
     * customerQuery pairs with marutiBaseUrl, and the other paths pair with trueValueBaseUrl.
     */
    private val trueValueBaseUrl by lazy { getString(R.string.web_pages_base_url) }
    private val marutiBaseUrl by lazy { getString(R.string.customer_query_base_url) }
    /**
     * Null until onViewCreated. It stays null if getTracker returns null, and then the Tracker
     * steps are skipped.
     */
    private var tracker: Tracker? = null
    private val treasureTracking by inject<TreasureTracking>()
    private val applicationController by inject<ApplicationController>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker = applicationController.getTracker()
        trueValueAdvantage = arguments?.getString("trueValueAdvantage")

        val trueValueAdvantageKey = arguments?.getString("trueValueAdvantageKey")

        termOfUse = arguments?.getString("termOfUse")

        val termOfUseKey = arguments?.getString("termOfUseKey")

        faq = arguments?.getString("faq")

        val faqKey = arguments?.getString("faqKey")

        privacyPolicy = arguments?.getString("privacyPolicy")

        val privacyPolicyKey = arguments?.getString("privacyPolicyKey")

        // The client is set before any loadUrl, so its init shows the spinner and its callbacks
        // see the first page.
        view.findViewById<WebView>(R.id.wvAboutUs).settings.javaScriptEnabled = true
        view.findViewById<WebView>(R.id.wvAboutUs).webViewClient = LoadingWebViewClient()

        // These checks are separate ifs, not else-if. If several keys match, each URL is requested
        // in turn and a later load replaces an earlier one.
        if (trueValueAdvantageKey == "trueValueAdvantageValue") {
            treasureTracking.trackPageView("True Value | True Value Advantage")
            view.findViewById<WebView>(R.id.wvAboutUs).loadUrl("$trueValueBaseUrl$trueValueAdvantage")
        }

        if (termOfUseKey == "termOfUseValue") {
            // The screen is reported three ways: trackScreen, the Tracker's &cd screen-name field
            // followed by RequestHelper.applyDefaults, and a TreasureTracking page view.
            applicationController.trackScreen(requireActivity(), "True Value | Terms of Use")
            tracker?.set("&cd", "True Value | Terms of Use")
            tracker?.let { RequestHelper.applyDefaults(it) }
            treasureTracking.trackPageView("True Value | Terms of Use")
            view.findViewById<WebView>(R.id.wvAboutUs).loadUrl(trueValueBaseUrl + termOfUse)
        }

        if (faqKey == "faqValue") {
            applicationController.trackScreen(requireActivity(), "True Value | Faq's")
            tracker?.set("&cd", "True Value | Faq's")
            tracker?.let { RequestHelper.applyDefaults(it) }
            treasureTracking.trackPageView("True Value | FAQs")
            view.findViewById<WebView>(R.id.wvAboutUs).loadUrl(trueValueBaseUrl + faq)
        }

        if (privacyPolicyKey == "privacyPolicyValue") {
            applicationController.trackScreen(requireActivity(), "True Value | Privacy Policy")
            tracker?.set("&cd", "True Value | Privacy Policy")
            tracker?.let { RequestHelper.applyDefaults(it) }
            treasureTracking.trackPageView("True Value | Privacy Policy")
            view.findViewById<WebView>(R.id.wvAboutUs).loadUrl(trueValueBaseUrl + privacyPolicy)
        }

        customerQuery = arguments?.getString("customerQuery")

        // This key is compared with its own name, and the page uses marutiBaseUrl with no
        // tracking. Because this check runs last, its load wins if another key also matched.
        if (arguments?.getString("customerQueryValue") == "customerQueryValue") {

            view.findViewById<WebView>(R.id.wvAboutUs).loadUrl(marutiBaseUrl + customerQuery)
        }
    }

    inner class LoadingWebViewClient : WebViewClient() {
        init {
            view?.findViewById<ProgressBar>(R.id.progressBar)?.apply { visibility = View.VISIBLE }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The parameter named view hides the fragment's view, so the qualified this is needed.
            // The spinner hides after every finished page.
            this@NavWebViewFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.apply { visibility = View.GONE }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Example: tapping a tel: link opens the dialer with that number instead of loading
            // the link in the WebView.
            if (request.url.toString().startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(request.url.toString())
                // If no app handles ACTION_DIAL, the exception is swallowed and nothing opens.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                view.reload()
                // Returning true tells the WebView not to load the tel: URL itself.
                return true
            }
            // Any other URL is left to the WebView, which loads it once.
            return false
        }
    }

    /**
     * Inflates the layout in which onViewCreated then finds wvAboutUs and progressBar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_web_view, container, false)
}
