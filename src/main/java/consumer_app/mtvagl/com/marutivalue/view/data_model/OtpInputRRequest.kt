/*
 * Carries a mobile number and OTP, and the four optional profile fields default to empty strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class OtpInputRRequest(
    val Mobile: String,
    val OTP: String,
    val SocialId: String? = "",
    val Name: String? = "",
    val Email: String? = "",
    val ImageUrl: String? = ""
)
