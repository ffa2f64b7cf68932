package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.retrofit.createRetrofit
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import stubserver.StubServer

/**
 * Points the app's API clients (the api_base_url setting) at the backend stand-in, which tests
 * run on a free port, and does the splash screen's part: the device passed its root check.
 */
fun useStandIn(): ApplicationPreference {
    val base = StubServer.shared().baseUrl()
    loadKoinModules(module(override = true) {
        single(StringQualifier("retrofit_with_encrypt")) { createRetrofit(get(StringQualifier("okhttp_with_encrpt")), base) }
        single(StringQualifier("retrofit_without_encrypt")) { createRetrofit(get(StringQualifier("okhttp_without_encrypt")), base) }
    })
    return GlobalContext.get().get<ApplicationPreference>().apply { setDeviceIntegrity(false) }
}
