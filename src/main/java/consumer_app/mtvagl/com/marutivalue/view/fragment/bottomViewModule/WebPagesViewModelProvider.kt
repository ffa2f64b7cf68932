package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.fragment.app.Fragment
import app.callbacks.WebPagesViewModel
import app.di.Qualifier
import app.viewmodel.KoinViewModelResolver

class WebPagesViewModelProvider(private val fragment: Fragment, qualifier: Qualifier?, private val ownerProducer: () -> Any?, parameters: (() -> Any?)?) : Function0<WebPagesViewModel> {

    /**
     * Resolves WebPagesViewModel through KoinViewModelResolver for the owner that ownerProducer
     * supplies, with no qualifier or parameters.
     */
    override fun invoke() =
            KoinViewModelResolver.resolve(fragment = fragment, kClass = WebPagesViewModel::class,
                    qualifier = null, owner = ownerProducer, parameters = null)
}
