/*
 * Groups an Int code with message and status strings, the same shape as FeedbackFormOTPResponse.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class FeedbackFormResponse(
    val code: Int,
    val message: String,
    val status: String
)
