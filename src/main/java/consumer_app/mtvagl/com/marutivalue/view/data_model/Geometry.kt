/*
 * Groups a Location, its type string and two Area values, each defaulted.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Geometry(
    var location: Location = Location(),
    var location_type: String = "",
    var viewport: Area = Area(),
    var bounds: Area = Area()
) {
}
