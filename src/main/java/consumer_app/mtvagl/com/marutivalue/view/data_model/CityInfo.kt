/*
 * Holds name and value strings plus a mutable firstLetter that the constructor may omit.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CityInfo (
    var firstLetter : String="",
    val name : String,
    val value: String)
