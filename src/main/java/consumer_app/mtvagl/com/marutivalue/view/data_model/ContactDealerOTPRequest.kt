/*
 * Bundles contact details, a car id, an OTP and source_type, all as non-null strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ContactDealerOTPRequest(
        val Name: String,
        val Mobile: String,
        val Email: String,
        val CarId: String,
        val Otp: String,
        val source_type:String
)
