/*
 * Wraps a WishListDetailA under _source, alongside its _index, _id and a wishlist flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class AccountWishlist(
    val _index: String,
    val _id: String,
    val _source: WishListDetailA,
    var wishlist: Boolean
)
