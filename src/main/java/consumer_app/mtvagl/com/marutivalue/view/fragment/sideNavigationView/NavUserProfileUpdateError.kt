/*
 * Shows an error string as a toast, with a generic text when the error is null; once the fragment
 * has no context, nothing is shown.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showToast

internal class NavUserProfileUpdateError(val fragment: NavUserProfileFragment) : Function1<String?, Unit> {
    override fun invoke(error: String?) {
        error?.let {
            fragment.context?.showToast(error)
        } ?: kotlin.run {
            fragment.context?.showToast("Something went wrong")
        }
    }
}
