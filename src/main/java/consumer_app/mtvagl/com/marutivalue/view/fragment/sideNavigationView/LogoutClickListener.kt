/*
 * Handles the logout tap by sending three analytics events, then showing a confirmation dialog.
 * The actual logout step is handed to that dialog as LogOutClick.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.view.View
import consumer_app.mtvagl.com.marutivalue.utils.CustomAlertDialog

class LogoutClickListener(private val fragment: NavUserProfileFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.controller.logScreenEvent(fragment.requireActivity(),"15", "Profile_Logout","True Value | My Profile")
        fragment.controller.trackEvent(fragment.requireActivity(),"Profile_Logout", "Logout","True Value | Profile", 118)
        fragment.treasureTracking.logEvent("Logout", "TRV-Profile", "Profile_LogOut")
        // Ask for confirmation before logging out
        CustomAlertDialog.newInstance(
            fragment.activity!!, "LogoutDialog", "TrueValue",
            "Are you sure you want to log out?", LogOutClick(fragment)
        ).apply {
            // Not cancelable, so the dialog cannot be dismissed by a back press or an outside tap.
            isCancelable = false
            show(fragment.activity!!.supportFragmentManager, "alertDialog")
        }
    }
}
