/*
 * Holds a latitude and longitude pair, either of which may be null.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarDetailLocation(val lat: Double?,
							 val lon: Double?)
