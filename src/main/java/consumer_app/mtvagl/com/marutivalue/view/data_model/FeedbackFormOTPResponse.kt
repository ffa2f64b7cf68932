/*
 * Groups an Int code with message and status strings, the reply shape paired with
 * FeedbackFormOTPRequest.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class FeedbackFormOTPResponse(
    val code: Int,
    val message: String,
    val status: String
)
