package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showCustomAlert

/** Shows the given message as a custom alert. */
internal class ErrorAlertHandler(
    private val fragment: CarSearchListingFragment
) : (String) -> Unit {
    override fun invoke(message: String) {
        // The message is shown unchanged, and nothing appears while the fragment is detached.
        fragment.activity?.showCustomAlert(message)
    }
}
