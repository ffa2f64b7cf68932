/*
 * Groups a numeric code, message and status text with CarDetailData.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class TopRatedCarRequest(
    val code: Int,
    val message: String,
    val status: String,
    val data: CarDetailData
)
