/*
 * Passes any message on to the activity's custom alert; nothing appears while the fragment has no
 * activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showCustomAlert

internal class RecentCarCustomAlert(private val fragment: NavUserProfileFragment) :
    Function1<String, Unit> {

    override fun invoke(message: String) {
        fragment.activity?.showCustomAlert(message)
    }
}
