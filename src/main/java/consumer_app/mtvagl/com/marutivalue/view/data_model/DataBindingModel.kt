/*
 * Holds one car's display fields: totalRating is a Float, and every other field is a String.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class DataBindingModel(
        val id: String,
        val warranty: String,
        val totalRating:Float,
        val carName: String,
        val fuelType: String,
        val price: String,
        val location: String )
