package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.ComponentCallbacks
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

class ConsentFormFragmentPreferenceInject(private val componentCallbacks: ComponentCallbacks,
                                          qualifier: ya.a_2?,
                                          parameters: Function0<*>?) : Function0<ApplicationPreference> {

    /**
     * Runs on first read of sp through lazy, then the fragment keeps that instance.
     */
    override fun invoke() = y0.a_2.c(componentCallbacks).b.b<ApplicationPreference>(
        ApplicationPreference::class, null, null
    )
}
