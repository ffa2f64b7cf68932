/*
 * Holds a feedback submission with no Otp; a verified Boolean takes its place among the String
 * fields.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class FeedbackFormRequest(
    val Name: String,
    val Mobile: String,
    val City: String,
    val Message: String,
    val Emoji: String,
    val verified: Boolean,
    val Email: String
)
