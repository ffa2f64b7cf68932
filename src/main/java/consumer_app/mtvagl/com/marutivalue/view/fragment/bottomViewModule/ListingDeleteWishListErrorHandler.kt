package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showToast

/** Shows the error message, or a generic one when none is given. */
internal class ListingDeleteWishListErrorHandler(
    private val fragment: CarSearchListingFragment
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // A null message falls back to the generic text; no toast appears without a context.
        fragment.context?.showToast(message ?: "Something went wrong")
    }
}
