/*
 * Holds one car's listing fields as strings; fitment, registration city, rating and odometer
 * reading can be reassigned, the rest are fixed.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarInfo(
val model: String,
val dealerName: String,
val variant: String,
val fuelType: String,
val mfYear: String,
val colorCode: String,
val transmissionType: String,
var external_fitment: String,
var registration_city: String,
var overallRating: String,
var odometer_reading: String,
val price: String
)
