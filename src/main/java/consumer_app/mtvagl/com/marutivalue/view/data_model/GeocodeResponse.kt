/*
 * Wraps a status string and a list of Geocode results; every field defaults empty.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class GeocodeResponse(
    var status: String = "",
    var results: List<Geocode> = ArrayList(),
    val error_message: String = "",
    val plus_code: PulseCode = PulseCode()
)
