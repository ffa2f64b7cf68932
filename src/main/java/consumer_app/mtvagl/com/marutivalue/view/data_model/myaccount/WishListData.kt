/*
 * Pairs a wishlist entry's String id with its WishListDetail fields.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class WishListData (
    val _id: String,
    val _source: WishListDetail
)
