/*
 * Holds a latitude and longitude pair, and either one may be null.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CurrentCityLocation(val Lat:Double?,val Lon:Double?)
