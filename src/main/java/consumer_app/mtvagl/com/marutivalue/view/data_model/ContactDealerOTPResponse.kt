/*
 * Carries a numeric code alongside message and status strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ContactDealerOTPResponse(
        val code: Int,
        val message: String,
        val status: String
)
