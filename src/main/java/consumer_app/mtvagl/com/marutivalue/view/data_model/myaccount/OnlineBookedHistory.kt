/*
 * Wraps a BookingHistoryDetailA with _index and _id; only wishlist is mutable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class OnlineBookedHistory(
    val _index: String,
    val _id: String,
    val _source: BookingHistoryDetailA,
    var wishlist: Boolean
)
