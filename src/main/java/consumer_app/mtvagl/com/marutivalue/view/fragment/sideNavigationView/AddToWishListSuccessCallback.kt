/*
 * Handles a successful add-to-wishlist result by showing a fixed confirmation alert; the response
 * content is ignored, and nothing shows without an activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse

class AddToWishListSuccessCallback(private val fragment: NavUserProfileFragment) :
    (AddWishListResponse) -> Unit {
    override fun invoke(response: AddWishListResponse) {
        fragment.activity?.let { showCustomAlert(it, "Item Added to Wishlist") }
    }
}
