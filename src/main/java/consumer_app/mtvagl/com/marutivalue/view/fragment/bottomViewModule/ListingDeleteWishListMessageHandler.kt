package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showAlertDialog

/** Shows the given message in an alert dialog. */
internal class ListingDeleteWishListMessageHandler(
    private val fragment: CarSearchListingFragment
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        // The title is fixed, and nothing shows while the fragment has no activity.
        fragment.activity?.showAlertDialog("True value", message ?: "")
    }
}
