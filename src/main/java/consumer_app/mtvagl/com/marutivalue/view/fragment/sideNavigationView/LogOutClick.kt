/*
 * Logs a "Logout" screen event through the fragment's controller; requireActivity means it must
 * run while the fragment is attached.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

internal class LogOutClick(private val fragment: NavUserProfileFragment) : Function0<Unit> {

    override fun invoke() {
        // page view
        fragment.controller.logScreenEvent(
            fragment.requireActivity(), "15",
            "Logout", "Auto Bazaar | My Profile"
        )
    }
}
