/*
 * Pairs car details with underscore-named metadata fields and a mutable wishlist flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class TopRatedCarList(
    val _index: String,
    val _type: String,
    val _id: String,
    val _score: String,
    val _source: TopRatedCarDetail,
    var wishlist: Boolean
)
