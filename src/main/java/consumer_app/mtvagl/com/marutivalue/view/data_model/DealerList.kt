/*
 * Holds one dealer's identity, location, contact and distance fields, all strings, plus a mutable
 * selection flag defaulting to false.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * The selection flag sits in the constructor, so it counts in equality and hashCode.
 */
data class DealerList(

	val Name: String,

	val DealerCode: String,

	val Zone: String,

	val Region: String,

	val Parent: String,

	val Address: String,

	val City: String,

	val State: String,

	val DealerMapCode: String,

	val LocCode: String,

	val Lat: String,

	val Long: String,

	val PinCode: String,

	val DealerPhone1: String,

	val DealerPhone2: String,

	val DealerEmail: String,

	val distance: String,

	var isSelected: Boolean = false

)
