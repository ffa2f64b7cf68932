/*
 * Pairs a latitude and longitude held as Double values.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarListLocation (
    val lat: Double,
    val lon: Double
)
