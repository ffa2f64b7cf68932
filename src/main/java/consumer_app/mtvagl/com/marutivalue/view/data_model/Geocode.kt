/*
 * Holds one geocoding result, and every field defaults to an empty string, empty list or freshly
 * built object, so it can be built with no arguments.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Geocode(
    var types: List<String> = ArrayList(),
    var formatted_address: String = "",
    var place_id: String = "",
    var address_components: List<AddressComponent> = ArrayList(),
    var geometry: Geometry = Geometry(),
    var plus_code: PulseCode = PulseCode()
) {
}
