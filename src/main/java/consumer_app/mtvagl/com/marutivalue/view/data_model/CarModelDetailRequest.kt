/*
 * Wraps one CarModelData with a numeric code, a message and a status.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarModelDetailRequest (
    val code: Int,
    val message: String,
    val status: String,
    val data: CarModelData
)
