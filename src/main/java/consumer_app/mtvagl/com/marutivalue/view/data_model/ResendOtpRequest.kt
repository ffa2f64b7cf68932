/*
 * Request body with the mobile number and name for resending an OTP.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ResendOtpRequest (
        val MobileNumber:String,
        val Name:String
       )
