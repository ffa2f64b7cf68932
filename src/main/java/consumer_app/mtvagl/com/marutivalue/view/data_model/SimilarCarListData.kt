/*
 * Wraps one car hit and its details; wishlist is a var, so it can change after construction.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class SimilarCarListData (
        val _index: String,
        val _type: String,
        val _id: String,
        val _score: String,
        val _source: CarListDetail ,
        var wishlist: Boolean
        )
