package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 *ContactUs API response
 */
data class ContactUsResponse( val code: Int,  val message: String, val status: String)
