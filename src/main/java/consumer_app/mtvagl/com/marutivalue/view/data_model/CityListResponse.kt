/*
 * Wraps a single read-only id string in an immutable data class.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CityListResponse (
    val id : String)
