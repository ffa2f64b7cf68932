/*
 * Returns only a code, message and status, with no data payload.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class OtpVerificationSellSubmitResponse(val code : Int,val message : String,val status : String)
