/*
 * Opens a new ProfileBottomSheet as a child dialog of the profile fragment on each click; the
 * clicked view itself is not used.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.view.View
import profile.ProfileBottomSheet
import consumer_app.mtvagl.com.marutivalue.showDialogFragment

internal class ProfileBottomSheetClick(private val fragment: NavUserProfileFragment) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        fragment.childFragmentManager.showDialogFragment(ProfileBottomSheet())
    }
}
