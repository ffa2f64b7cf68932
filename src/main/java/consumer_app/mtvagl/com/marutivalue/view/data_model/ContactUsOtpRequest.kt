package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * Data class for Contact US OTP Request
 */
data class ContactUsOtpRequest(val Name: String, //Name
                               val Mobile: String, //Mobile
                               val Message: String,  //Message
                               val Otp: String,   //otp
                               val Email: String  // Email

)
