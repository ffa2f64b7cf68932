/*
 * Handles a successful wishlist deletion by showing a fixed confirmation alert on the fragment's
 * activity, without reading the response.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse

internal class DeleteWishListSuccess(private val fragment: NavUserProfileFragment) :
    Function1<DeleteWishListResponse, Unit> {

    override fun invoke(response: DeleteWishListResponse) {
        // If the fragment has no activity at this point, nothing is shown.
        fragment.activity?.showCustomAlert("Item Removed from Wishlist")
    }
}
