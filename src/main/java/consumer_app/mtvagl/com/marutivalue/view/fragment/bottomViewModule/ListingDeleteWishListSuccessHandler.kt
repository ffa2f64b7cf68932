package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse

/** Tells the user that the car was removed from the wishlist. */
internal class ListingDeleteWishListSuccessHandler(
    private val fragment: CarSearchListingFragment
) : (DeleteWishListResponse?) -> Unit {
    /**
     * The response is never read, so the alert text stays the same whatever the server returns.
     */
    override fun invoke(res: DeleteWishListResponse?) {
        // The activity is null once the fragment is detached, and then no alert is shown.
        fragment.activity?.showCustomAlert("Item Removed from Wishlist")
    }
}
