/*
 * Groups the name, mobile, car id, email, OTP and source type sent in one request.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class BookTestDriveOTPRequest(
        val Name:String,
        val Mobile:String,
        val CarId:String,
        val Email:String,
        val Otp:String,
        val source_type:String)
