/*
 * Sends a mobile number and name together with a verified flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class OtpVerificationOnSellRequest(val Mobile : String,val Name : String,val verified : Boolean)
