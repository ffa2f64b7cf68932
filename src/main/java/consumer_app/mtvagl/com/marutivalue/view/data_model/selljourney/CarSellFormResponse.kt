/*
 * Carries a reply's numeric code, message text and status string.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class CarSellFormResponse(
    val code: Int,
    val message: String,
    val status: String
)
