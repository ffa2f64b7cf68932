/*
 * Handles the edit-profile tap. It records analytics through the fragment's controller and then
 * its treasure tracker. It then opens an EditProfileBottomSheet as a child dialog of the profile
 * fragment.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.view.View
import consumer_app.mtvagl.com.marutivalue.showDialogFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.EditProfileBottomSheet

internal class EditProfileClick(private val fragment: NavUserProfileFragment) : Function1<View, Unit> {

    /**
     * requireActivity throws when the fragment is detached, so this handler must only run while
     * the fragment is attached.
     */
    override fun invoke(view: View) {
        // page view
        fragment.controller.logScreenEvent(
            fragment.requireActivity(), "12",
            "EditProfileIconClick", "Auto Bazaar | My Profile | Edit Profile"
        )
        fragment.controller.trackEvent(
            fragment.requireActivity(), "Profile_EditProfile",
            "ProfileEditClick", "Auto Bazaar | Profile",
            113L
        )

        // A second tracking channel, which sends its own page view and event in addition to the
        // controller calls above.
        fragment.treasureTracking.trackPageView("Auto Bazaar | Profile Edit")
        fragment.treasureTracking.trackEvent(
            "Edit Profile", "ABZ-Profile",
            "Profile_EditProfile"
        )

        // The sheet is shown through childFragmentManager, so it belongs to this fragment rather
        // than to the activity.
        fragment.childFragmentManager.showDialogFragment(EditProfileBottomSheet())
    }
}
