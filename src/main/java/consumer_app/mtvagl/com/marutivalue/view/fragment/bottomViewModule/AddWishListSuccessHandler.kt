package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse

/** Tells the user that the car was added to the wishlist. */
internal class AddWishListSuccessHandler(
    private val fragment: CarSearchListingFragment
) : (AddWishListResponse?) -> Unit {
    /**
     * The response is never read, so the alert text stays the same whatever the server returns.
     */
    override fun invoke(res: AddWishListResponse?) {
        // The activity is null once the fragment is detached, and then no alert is shown.
        fragment.activity?.showCustomAlert("Item Added to Wishlist")
    }
}
