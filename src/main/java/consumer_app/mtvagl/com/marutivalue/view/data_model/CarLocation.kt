/*
 * Holds latitude and longitude as whole-number Long values, not Doubles.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarLocation (
    val lat: Long,
    val lon: Long
)
