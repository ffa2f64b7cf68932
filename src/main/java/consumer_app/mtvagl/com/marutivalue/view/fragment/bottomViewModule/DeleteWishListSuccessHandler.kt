/*
 * Confirms a wishlist removal with a fixed custom alert; the response is never read, so a null
 * response gets the same message, provided the fragment has an activity.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse

class DeleteWishListSuccessHandler(
    private val fragment: BottomHomeScreenFragment
) : (DeleteWishListResponse?) -> Unit {

    override fun invoke(response: DeleteWishListResponse?) {
        fragment.activity?.let { activity ->
            showCustomAlert(
                activity = activity,
                message = "Item Removed from Wishlist"
            )
        }
    }
}
