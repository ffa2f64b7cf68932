/*
 * Holds the numeric code, message and status returned after an OTP resend.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ResendOtpResponse (
        val code : Int,
        val message : String,
        val status : String
       )
