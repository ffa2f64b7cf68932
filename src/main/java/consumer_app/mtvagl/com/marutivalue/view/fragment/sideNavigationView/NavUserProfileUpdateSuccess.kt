/*
 * Saves the user data from an EditProfileResponse through the fragment's sp by calling
 * saveLoginDetails.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileResponse

internal class NavUserProfileUpdateSuccess(val fragment: NavUserProfileFragment) : Function1<EditProfileResponse, Unit> {
    override fun invoke(it: EditProfileResponse) {
        fragment.sp.saveLoginDetails(it.data.userData)
    }
}
