package consumer_app.mtvagl.com.marutivalue.view.data_model

//-------------Otp verification call response----------------
data class ContactUsOtpResponse(val code: Int, val message: String, val status: String)
