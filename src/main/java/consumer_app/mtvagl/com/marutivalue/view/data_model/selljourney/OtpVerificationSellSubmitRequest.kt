/*
 * Pairs a mobile number and name with an OTP string.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class OtpVerificationSellSubmitRequest(val Mobile : String,val Name : String,val OTP : String)
