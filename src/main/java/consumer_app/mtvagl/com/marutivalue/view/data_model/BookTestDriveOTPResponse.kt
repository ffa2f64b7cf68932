/*
 * Holds the numeric code, message and status returned for the OTP booking request.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class BookTestDriveOTPResponse(
        val code:Int,
        val message:String,
        val status:String)
