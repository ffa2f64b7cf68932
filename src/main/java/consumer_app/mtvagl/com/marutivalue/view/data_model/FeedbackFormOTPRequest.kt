/*
 * Holds one feedback submission together with its Otp value; all seven fields are non-null
 * Strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class FeedbackFormOTPRequest(
    val Name: String,
    val Mobile: String,
    val City: String,
    val Message: String,
    val Emoji: String,
    val Otp: String,
    val Email: String
)
