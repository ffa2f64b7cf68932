/*
 * Wraps a car detail reply: a status code, a message, the car's details and extra data.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarDetailScreenResponse(
val code: Int,
val message: String,
val data: CarDetail,
val extradata: ExtraData
)
