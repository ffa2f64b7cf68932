/*
 * Holds a city name, its latitude and longitude, and a Km value, all as strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class OutletLocatorRequest(val current_City: String, val city_lat: String, val city_long: String,val Km: String)
