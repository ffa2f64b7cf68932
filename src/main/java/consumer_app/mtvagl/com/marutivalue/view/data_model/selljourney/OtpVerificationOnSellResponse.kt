/*
 * Returns an id alongside the usual code, message and status fields.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class OtpVerificationOnSellResponse(val id : String,val code : Int,val message : String,val status : String)
