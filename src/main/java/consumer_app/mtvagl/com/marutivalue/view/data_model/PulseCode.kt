/*
 * Holds two code strings, each of which defaults to an empty string when it is not supplied.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class PulseCode(
    val compound_code: String = "",
    val global_code: String = ""
)
