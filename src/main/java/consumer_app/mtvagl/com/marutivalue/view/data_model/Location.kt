/*
 * Holds a mutable latitude and longitude pair, both defaulting to 0.0.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Location(
    var lat: Double = 0.0,
    var lng: Double = 0.0
)
