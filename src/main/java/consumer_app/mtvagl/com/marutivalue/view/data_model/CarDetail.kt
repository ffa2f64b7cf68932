/*
 * Wraps a car's _source data with its id and mutable wishlist and compare flags.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarDetail(val _id: String,
                     var wishlist: Boolean,
                     var _compared: Boolean = false,
                     val _source: CarDetailScreenData)
